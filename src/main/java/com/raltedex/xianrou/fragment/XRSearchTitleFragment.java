/*
 * Drives a search title bar with a back button, a text field and a search button, and reports user
 * actions to an optional callback. Views are looked up before listeners are attached. Text edits
 * and the search button both pass on the field's text with surrounding whitespace trimmed. Every
 * callback use is guarded by a null check, so events are dropped while no callback is set.
 */
package com.raltedex.xianrou.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raltedex.live.R;

public class XRSearchTitleFragment extends XRBaseLazyRunFragment
{
    private View mTitleLeftItem;
    private EditText mSearchEditText;
    private Button mSearchButton;

    private SearchTitleFragmentCallback mCallback;

    @Override
    protected void onViewFirstTimeCreated()
    {
        initView();
        initListener();
    }

    @Override
    protected int getContentLayoutRes()
    {
        return R.layout.xr_frag_title_search;
    }

    private void initView()
    {
        mTitleLeftItem = findViewById(R.id.fl_btn_left_xr_frag_title_search);
        mSearchEditText = (EditText) findViewById(R.id.et_xr_frag_title_search);
        mSearchButton = (Button) findViewById(R.id.btn_search_xr_frag_title_search);
    }

    private void initListener()
    {
        // The fragment itself is the click listener, and onClick tells the two views apart by id.
        mTitleLeftItem.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
        mSearchEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Fires after every edit, including text set through setSearchText. For example, a
                // field reading "  cat " reports "cat".
                if (mCallback != null)
                {
                    mCallback.onSearchTextChanged(s.toString().trim());
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // The base handling runs first, even when no callback is set.
        super.onClick(v);
        if (mCallback != null)
        {
            int id = v.getId();
            if (id == mTitleLeftItem.getId())
            {
                mCallback.onBackClick(v);
            } else if (id == mSearchButton.getId())
            {
                // An empty or whitespace-only field yields an empty string, which is passed on
                // without a check.
                String text = mSearchEditText.getText().toString().trim();
                mCallback.onSearchClick(v, text);
            }
        }
    }

    public void setSearchText(String text)
    {
        mSearchEditText.setText(text);
        // Puts the cursor after the last character so typing continues at the end.
        mSearchEditText.setSelection(mSearchEditText.getText().length());
    }

    public void setSearchTextHint(String text)
    {
        mSearchEditText.setHint(text);
    }

    public void setCallback(SearchTitleFragmentCallback callback)
    {
        mCallback = callback;
    }


    /**
     * Implemented by the host. The fragment only reports events and leaves navigation and
     * searching to the host.
     */
    public interface SearchTitleFragmentCallback
    {
        void onBackClick(View view);

        void onSearchTextChanged(String searchText);

        void onSearchClick(View view, String searchText);
    }
}
