package com.raltedex.xianrou.appview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;

/**
 * Comment input bar under a dynamic: a text box and a send button. A non-blank comment goes to
 * the callback; an empty one is refused with a toast.
 */
public class XRUserDynamicDetailCommentPublishView extends SDAppView
{
    private EditText et_content;
    private TextView tv_publish;

    private XRUserDynamicDetailCommentPublishViewCallback mCallback;

    public XRUserDynamicDetailCommentPublishView(Activity activity)
    {
        super(activity);
        init();
    }

    @Override
    protected void init()
    {
        setContentView(R.layout.xr_view_user_dynamic_detail_comment_publish);
        et_content = (EditText) find(R.id.et_content);
        tv_publish = (TextView) find(R.id.tv_publish);
        tv_publish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == tv_publish)
        {
            String content = et_content.getText().toString().trim();
            if (TextUtils.isEmpty(content))
            {
                Toast.makeText(getContext(), getContext().getString(R.string.error_empty_content_comment), Toast.LENGTH_SHORT).show();
            } else if (mCallback != null)
            {
                mCallback.onCommentPublishClick(v, content);
            }
        }
    }

    /**
     * Empties the text box (after the comment was published).
     */
    public void clearContent()
    {
        et_content.setText("");
    }

    public void setCallback(XRUserDynamicDetailCommentPublishViewCallback callback)
    {
        mCallback = callback;
    }

    public interface XRUserDynamicDetailCommentPublishViewCallback
    {
        void onCommentPublishClick(View view, String content);
    }
}
