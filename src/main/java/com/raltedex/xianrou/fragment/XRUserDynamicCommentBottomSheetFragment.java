/*
 * A bottom-sheet dialog for writing a comment on a user's post, with an optional line showing who
 * is being replied to. Pressing publish trims the text and either warns that it is empty or passes
 * it to the host callback. The reply target is stored when it is set and applied to the views in a
 * deferred step, so it can be set before the sheet's views exist.
 */
package com.raltedex.xianrou.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.live.R;
import com.raltedex.xianrou.util.ViewUtil;

/**
 * 用户动态评论底部弹窗
 */
public class XRUserDynamicCommentBottomSheetFragment extends XRBaseBottomSheetDialogFragment
{
    private TextView mPublishTextView;
    private EditText mContentEditText;

    private LinearLayout mReplayInfoLayout;
    private TextView mReplayToNameTextView;// 回复对象名字

    /**
     * Kept so init can apply a name that was set before the layout was inflated.
     */
    private String mReplayToName;
    private XRUserDynamicCommentBottomSheetFragmentCallback mCallback;

    @Override
    protected int getLayout()
    {
        return R.layout.xr_frag_bottom_sheet_user_dynamic_comment;
    }

    @Override
    protected void init()
    {
        mReplayInfoLayout = (LinearLayout) getRootLayout().findViewById(R.id.ll_reply_info_xr_frag_bottom_sheet_user_dynamic_comment);
        mReplayToNameTextView = (TextView) getRootLayout().findViewById(R.id.tv_name_reply_to_xr_frag_bottom_sheet_user_dynamic_comment);
        mPublishTextView = (TextView) getRootLayout().findViewById(R.id.tv_publish_xr_frag_bottom_sheet_user_dynamic_comment);
        mContentEditText = (EditText) getRootLayout().findViewById(R.id.et_content_xr_frag_bottom_sheet_user_dynamic_comment);
        mPublishTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Trimming means input made only of whitespace counts as empty and is rejected
                // with the toast.
                String content = mContentEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content))
                {
                    Toast.makeText(getContext(), getString(R.string.error_empty_content_comment), Toast.LENGTH_SHORT).show();
                } else
                {
                    getCallback().onCommentPublishClick(view, content);
                }
            }
        });
        // Re-applies any name stored before init ran, because the views were not available when
        // setReplayToName was first called.
        setReplayToName(mReplayToName);
    }

    private XRUserDynamicCommentBottomSheetFragmentCallback getCallback()
    {
        if (mCallback == null)
        {
            mCallback = new XRUserDynamicCommentBottomSheetFragmentCallback()
            {
                @Override
                public void onCommentPublishClick(View v, String content)
                {

                }
            };
        }
        return mCallback;
    }

    /**
     * Can be called at any time: the view update waits for runOnResume, and a null or empty name
     * hides the reply-info row.
     */
    public void setReplayToName(final String replayToName)
    {
        mReplayToName = replayToName;
        runOnResume(new Runnable()
        {
            @Override
            public void run()
            {
                // TextUtils.isEmpty treats null as empty, so passing null clears the reply target
                // instead of failing.
                ViewUtil.setViewVisibleOrGone(mReplayInfoLayout, !TextUtils.isEmpty(replayToName));
                ViewUtil.setText(mReplayToNameTextView, replayToName);
            }
        });
    }

    public void setCallback(XRUserDynamicCommentBottomSheetFragmentCallback callback)
    {
        mCallback = callback;
    }

    public interface XRUserDynamicCommentBottomSheetFragmentCallback
    {
        void onCommentPublishClick(View v, String content);
    }
}
