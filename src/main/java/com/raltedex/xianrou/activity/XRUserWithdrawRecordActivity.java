/*
 * Lists the user's withdraw records page by page inside a display fragment, which is attached in
 * onCreate before the first request. XRPageRequestStateHelper holds the page to ask for. A refresh
 * or retry resets it, a load-more asks for the page it holds, and each successful reply either
 * advances it or marks the last page, based on has_next. After the first load, the fragment's
 * callbacks drive every later request. The firstTime flag decides whether a failure shows the
 * error view or falls back to the list already shown.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.view.View;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.fragment.XRUserWithdrawRecordDisplayFragment;
import com.raltedex.xianrou.manager.XRPageRequestStateHelper;
import com.raltedex.xianrou.model.XRUserWithdrawRecordResponseModel;

public class XRUserWithdrawRecordActivity extends XRBaseTitleActivity
{
	private XRUserWithdrawRecordDisplayFragment mDisplayFragment;

	private XRPageRequestStateHelper mPageRequestStateHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xr_act_user_withdraw_record);
		initTitle();
		initData();
		requestUserWithdrawRecord(true, false);
	}

	private void initTitle()
	{
		mTitle.setMiddleTextTop(getString(R.string.withdraw_record));
	}

	private void initData()
	{
		// commitNow attaches the fragment synchronously, so the request started next in onCreate
		// can call the fragment's show methods at once.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_xr_act_user_withdraw_record, getDisplayFragment())
				.commitNow();
	}

	private XRPageRequestStateHelper getPageRequestStateHelper()
	{
		if (mPageRequestStateHelper == null)
		{
			mPageRequestStateHelper = new XRPageRequestStateHelper();
		}
		return mPageRequestStateHelper;
	}

	private void requestUserWithdrawRecord(final boolean firstTime, final boolean loadMore)
	{
		// Any request that is not a load-more starts the paging over from the beginning.
		if (!loadMore)
		{
			getPageRequestStateHelper().resetStates();
		}

		// Once the last page has been reached, a pull to load more only stops the fragment's
		// refresh indicator and sends nothing.
		if (loadMore && !getPageRequestStateHelper().hasNextPage())
		{
			getDisplayFragment().stopRefreshing();
			return;
		}

		XRCommonInterface.requestUserWithdrawRecord(getPageRequestStateHelper().getCurrentPage(),
				new AppRequestCallback<XRUserWithdrawRecordResponseModel>()
				{
					@Override
					protected void onStart()
					{
						super.onStart();
						getDisplayFragment().showLoading();
					}

					@Override
					protected void onSuccess(SDResponse sdResponse)
					{
						if (actModel.getStatus() == 1)
						{
							// A load-more adds the new page under the current rows. A first load,
							// refresh or retry replaces the whole list.
							if (loadMore)
							{
								getDisplayFragment().appendListData(actModel.getList());
							} else
							{
								getDisplayFragment().setListData(actModel.getList());
							}

							// A has_next of 1 moves the helper on, so the next load-more asks for
							// the following page. Any other value marks the last page, which makes
							// later load-mores return early above.
							if (actModel.getHas_next() == 1)
							{
								getPageRequestStateHelper().turnToNextPage();
							} else
							{
								getPageRequestStateHelper().setLastPage();
							}
						} else
						{
							// A reply with a status other than 1 is treated like a network
							// failure, with the same first-load rule.
							if (firstTime)
							{
								getDisplayFragment().showError();
							} else
							{
								getDisplayFragment().showContent();
							}
						}
					}

					@Override
					protected void onError(SDResponse resp)
					{
						super.onError(resp);
						// A network failure shows the error view only on a first load. A refresh or
						// load-more goes back to the list already shown.
						if (firstTime)
						{
							getDisplayFragment().showError();
						} else
						{
							getDisplayFragment().showContent();
						}
					}

					@Override
					protected void onFinish(SDResponse resp)
					{
						super.onFinish(resp);
					}
				});
	}

	/**
	 * Creates the fragment once and wires its callbacks. A swipe refresh and an empty-view retry
	 * reload from the start without the first-time flag. A pull-up loads the next page. An error
	 * retry reloads as a first load, so a new failure shows the error view again.
	 */
	public XRUserWithdrawRecordDisplayFragment getDisplayFragment()
	{
		if (mDisplayFragment == null)
		{
			mDisplayFragment = new XRUserWithdrawRecordDisplayFragment();
			mDisplayFragment.setCallback(new XRUserWithdrawRecordDisplayFragment.XRUserWithdrawDisplayFragmentCallback()
			{

				@Override
				public void onListSwipeToRefresh()
				{
					requestUserWithdrawRecord(false, false);
				}

				@Override
				public void onListPullToLoadMore()
				{
					requestUserWithdrawRecord(false, true);
				}

				@Override
				public void onEmptyRetryClick(View view)
				{
					requestUserWithdrawRecord(false, false);
				}

				@Override
				public void onErrorRetryClick(View view)
				{
					requestUserWithdrawRecord(true, false);
				}
			});
		}
		return mDisplayFragment;
	}
}
