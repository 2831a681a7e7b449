/*
 * Runs the search screen. A title fragment holds the input, and one content container switches
 * between a suggest fragment (hot tags and local history) and a result fragment. Every new search,
 * whether typed, tapped from a tag or history entry, retried or refreshed, goes through searchNew,
 * which resets paging; load-more keeps the paging state and appends. Each executed search records
 * the keyword in local history, sets the title text and shows results. Paging advances from the
 * server's hasNextPage flag after each success. Follow clicks update the result row and post the
 * new focus count.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.model.App_followActModel;
import com.raltedex.live.model.UserModel;
import com.raltedex.xianrou.activity.base.XRBaseActivity;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.event.EUserFocusCountChangedEvent;
import com.raltedex.xianrou.fragment.XRSearchResultDisplayFragment;
import com.raltedex.xianrou.fragment.XRSearchSuggestFragment;
import com.raltedex.xianrou.fragment.XRSearchTitleFragment;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.manager.XRLocalSearchRecordManager;
import com.raltedex.xianrou.manager.XRPageRequestStateHelper;
import com.raltedex.xianrou.model.XRLocalSearchRecordItemModel;
import com.raltedex.xianrou.model.XRRequestSearchHotTagResponseModel;
import com.raltedex.xianrou.model.XRSearchResponseModel;
import com.sunday.eventbus.SDEventManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 搜索界面
 */
public class XRSearchActivity extends XRBaseActivity {

	/**
	 * Created lazily by the getters below, which also attach the callbacks. Use the getters, not
	 * these fields, so a callback is always set.
	 */
	private XRSearchTitleFragment mTitleFragment;
	private XRSearchSuggestFragment mSuggestFragment;
	private XRSearchResultDisplayFragment mResultDisplayFragment;

	/**
	 * 辅助翻页分页请求的工具类
	 */
	private XRPageRequestStateHelper mPageRequestHelper;

	/**
	 * Keyword of the latest executed search, reused by retry, refresh and load-more. It stays null
	 * until the first search runs.
	 */
	private String mLastSearchKeyWord;

	@Override
	protected int onCreateContentView() {
		return R.layout.xr_act_search;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		initData();
	}

	private void initData() {
		// Created before any search, because both searchNew and load-more read it.
		mPageRequestHelper = new XRPageRequestStateHelper(1);
		// commitNow attaches the title fragment synchronously, so it exists before toggleContent
		// and the requests below reach the fragments.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_container_title_xr_act_search, getTitleFragment())
				.commitNow();
		// Starts on the suggest panel. The result fragment has not been added yet, so nothing is
		// hidden and only the suggest fragment is added.
		toggleContent(false);

		requestSearchTagData();

		// History loads off the main thread, independently of the hot-tag request above.
		querySearchHistoryData();
	}

	private void searchNew(String keyword) {
		// Reset first so the page state left from the previous keyword is not reused by this
		// search.
		mPageRequestHelper.resetStates();
		search(keyword, false);
	}

	/**
	 * 请求数据
	 *
	 * @param loadMore 是否是加载更多
	 * @param keyword  搜索的关键词
	 */
	private void search(String keyword, boolean loadMore) {
		// A load-more past the last page only stops the refresh indicator. No request is made and
		// history is not touched.
		if (loadMore
				&& !mPageRequestHelper.hasNextPage()) {
			getResultDisplayFragment().stopRefreshing();
		} else {
			closeKeyboard();
			mLastSearchKeyWord = keyword;
			// Every executed search, including load-more and retry, adds the keyword to history
			// again and re-reads the list on the calling thread.
			addSearchHistoryRecord(keyword);
			updateSearchHistoryList(querySearchHistoryRecords());
			getTitleFragment().setSearchText(keyword);
			toggleContent(true);

			// The page index is read now but advanced only in the success callback, so a failed
			// load-more requests the same page next time.
			requestSearch(loadMore, keyword, mPageRequestHelper.getCurrentPage());
		}
	}

	/**
	 * 查询数据库中的历史记录数据
	 */
	private void querySearchHistoryData() {
		// The query runs on the io scheduler, and the resulting list reaches the suggest fragment
		// on the main thread.
		Observable.create(new ObservableOnSubscribe<List<XRLocalSearchRecordItemModel>>() {
			@Override
			public void subscribe(ObservableEmitter<List<XRLocalSearchRecordItemModel>> e) throws Exception {
				List<XRLocalSearchRecordItemModel> records = querySearchHistoryRecords();
				e.onNext(records);
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<List<XRLocalSearchRecordItemModel>>() {
					@Override
					public void accept(List<XRLocalSearchRecordItemModel> xrSearchHistoryModels) throws Exception {
						updateSearchHistoryList(xrSearchHistoryModels);
					}
				});

	}

	private void requestSearchTagData() {
		XRCommonInterface.requestSearchHotTag(new AppRequestCallback<XRRequestSearchHotTagResponseModel>() {
			@Override
			protected void onStartBefore() {
				super.onStartBefore();
				// The dialog opened here is closed in onFinish.
				showLoadingDialog();
			}

			@Override
			protected void onSuccess(SDResponse sdResponse) {
				getSuggestFragment().setSearchTagData(actModel.getList_label());
			}

			@Override
			protected void onFinish(SDResponse sdResponse) {
				super.onFinish(sdResponse);
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * 请求后台搜索
	 *
	 * @param loadMore  是否是加载更多
	 * @param keyword   搜索的关键词
	 * @param page_idex 页码
	 */
	private void requestSearch(final boolean loadMore, String keyword, int page_idex) {
		XRCommonInterface.requestSearch(keyword, page_idex, new AppRequestCallback<XRSearchResponseModel>() {
			@Override
			protected void onStartBefore() {
				super.onStartBefore();
				getResultDisplayFragment().showLoading();
			}

			@Override
			protected void onSuccess(SDResponse sdResponse) {
				dismissLoadingDialog();
				// The server's hasNextPage drives paging. True moves the helper forward for the
				// next load-more; false marks the last page, so search skips the next load-more.
				if (actModel.hasNextPage()) {
					mPageRequestHelper.turnToNextPage();
				} else {
					mPageRequestHelper.setLastPage();
				}
				// The first page replaces the list; a load-more appends to it.
				if (loadMore) {
					getResultDisplayFragment().appendListData(actModel.getList());
				} else {
					getResultDisplayFragment().setListData(actModel.getList());
				}
			}

			@Override
			protected void onError(SDResponse resp) {
				super.onError(resp);
				dismissLoadingDialog();
				// The fragment shows its error state, and its retry reruns the last keyword
				// through searchNew.
				getResultDisplayFragment().showError();
			}
		});
	}


	/**
	 * 切换显示内容的Fragment
	 *
	 * @param showResult 切换显示搜索结果
	 */
	private void toggleContent(boolean showResult) {
		// Both fragments share one container. Showing results hides suggestions, and showing
		// suggestions hides results.
		toggleFragment(R.id.fl_container_search_content_xr_act_search,
				showResult ? getResultDisplayFragment() : getSuggestFragment(),
				showResult ? getSuggestFragment() : getResultDisplayFragment());
	}

	private void toggleFragment(@IdRes int containerId, @NonNull Fragment fragmentToShow, @NonNull Fragment fragmentToHide) {
		// Hiding happens first and only for a fragment already added. Without this check, hide
		// would act on a fragment the manager does not hold.
		if (fragmentToHide.isAdded()) {
			getSupportFragmentManager().beginTransaction()
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
					.hide(fragmentToHide)
					.commitNow();
		}
		// A target that is not yet added is added. One that is already added but hidden is shown
		// again instead of being re-added, so it keeps its state and list.
		if (!fragmentToShow.isAdded()) {
			getSupportFragmentManager().beginTransaction()
					.add(containerId, fragmentToShow)
					.commitNow();
		} else if (fragmentToShow.isHidden()) {
			getSupportFragmentManager().beginTransaction()
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
					.show(fragmentToShow)
					.commitNow();
		}
	}

	/*-----------------------------------搜索历史记录数据相关----------------------------*/
	private List<XRLocalSearchRecordItemModel> querySearchHistoryRecords() {
		return XRLocalSearchRecordManager.getInstance().queryAll();
	}

	private void addSearchHistoryRecord(String keyword) {
		// Each record stores the keyword together with the current time in milliseconds.
		XRLocalSearchRecordManager.getInstance().add(new XRLocalSearchRecordItemModel(keyword,
				System.currentTimeMillis()));
	}

	private void removeSearchHistoryRecord(XRLocalSearchRecordItemModel model) {
		XRLocalSearchRecordManager.getInstance().remove(model);
	}

	private void clearSearchHistoryRecords() {
		XRLocalSearchRecordManager.getInstance().clear();
	}

	private void updateSearchHistoryList(List<XRLocalSearchRecordItemModel> xrSearchHistoryModels) {
		getSuggestFragment().setSearchHistoryData(xrSearchHistoryModels);
	}

	/*-----------------------------------

	各Fragment获取方法

	-----------------------------------*/
	private XRSearchTitleFragment getTitleFragment() {
		// Lazy creation keeps one instance for the activity, and its callback is attached only
		// once, here.
		if (mTitleFragment == null) {
			mTitleFragment = new XRSearchTitleFragment();
			mTitleFragment.setCallback(new XRSearchTitleFragment.SearchTitleFragmentCallback() {
				@Override
				public void onBackClick(View view) {
					onBackPressed();
				}

				@Override
				public void onSearchClick(View view, String keyword) {
					// Empty input shows a toast and leaves the current panel as it is.
					if (TextUtils.isEmpty(keyword)) {
						SDToast.showToast(getString(R.string.error_empty_search_keyword));
					} else {
						searchNew(keyword);
					}
				}

				@Override
				public void onSearchTextChanged(String keyword) {
					// Clearing the text returns to the suggest panel. Non-empty changes do nothing
					// until search is clicked.
					if (TextUtils.isEmpty(keyword)) {
						toggleContent(false);
					}
				}
			});
		}
		return mTitleFragment;
	}

	private XRSearchSuggestFragment getSuggestFragment() {
		if (mSuggestFragment == null) {
			mSuggestFragment = new XRSearchSuggestFragment();
			mSuggestFragment.setCallback(new XRSearchSuggestFragment.XRSearchSuggestFragmentCallback() {

				@Override
				public void onTagClick(View view, String model) {
					searchNew(model);
				}

				@Override
				public void onHistoryClick(View view, XRLocalSearchRecordItemModel model, int position) {
					searchNew(model.getKeyWord());
				}

				@Override
				public void onHistoryRemoveClick(View view, XRLocalSearchRecordItemModel model, int position) {

					// The record is removed from storage first, then from the fragment's list by
					// position, so both stay in step.
					removeSearchHistoryRecord(model);
					mSuggestFragment.removeSearchHistory(position);
				}

				@Override
				public void onHistoryClearClick(View view) {
					clearSearchHistoryRecords();
					mSuggestFragment.clearSearchHistory();
				}
			});
		}
		return mSuggestFragment;
	}

	private XRSearchResultDisplayFragment getResultDisplayFragment() {
		if (mResultDisplayFragment == null) {
			mResultDisplayFragment = new XRSearchResultDisplayFragment();
			mResultDisplayFragment.setCallback(new XRSearchResultDisplayFragment.XRSearchResultListFragmentCallback() {
				@Override
				public void onEmptyRetryClick(View view) {
					// Empty retry, error retry and swipe refresh all restart paging with the last
					// keyword; only pull-up continues to the next page.
					searchNew(mLastSearchKeyWord);
				}

				@Override
				public void onErrorRetryClick(View view) {
					searchNew(mLastSearchKeyWord);
				}

				@Override
				public void onListSwipeToRefresh() {
					searchNew(mLastSearchKeyWord);
				}

				@Override
				public void onListPullToLoadMore() {
					search(mLastSearchKeyWord, true);
				}

				@Override
				public void onFollowClick(View view, final UserModel entity, int position) {
					requestFollow(entity);
				}

				@Override
				public void onItemClick(View itemView, UserModel entity, int position) {
					XRActivityLauncher.launchUserCenterOthers(XRSearchActivity.this,
							entity.getUser_id());
				}
			});
		}
		return mResultDisplayFragment;
	}

	private void requestFollow(final UserModel entity) {
		CommonInterface.requestFollow(entity.getUser_id(),
				0,
				new AppRequestCallback<App_followActModel>() {
					@Override
					protected void onStart() {
						super.onStart();
						showLoadingDialog();
					}

					@Override
					protected void onSuccess(SDResponse sdResponse) {
						if (actModel.isOk()) {
							// has_focus equal to 1 means the user is now followed. The row's
							// follow state and fan count come from the response.
							boolean isFollow = actModel.getHas_focus() == 1;
							getResultDisplayFragment().updateFollowState(entity.getUser_id(),
									isFollow,
									actModel.getFans_count());
							// The updated following count is posted on the event bus.
							EUserFocusCountChangedEvent event = new EUserFocusCountChangedEvent();
							event.focusCount = actModel.getFocus_count();
							SDEventManager.post(event);
						} else {
							// When the result is not ok, the server's error text is shown in a
							// toast.
							Toast.makeText(getApplicationContext(), actModel.getError(),
									Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					protected void onFinish(SDResponse resp) {
						super.onFinish(resp);
						dismissLoadingDialog();
					}
				});
	}

	@Override
	public void onBackPressed() {
		// Back from the result panel returns to suggestions; only from the suggest panel does it
		// leave the screen.
		if (getResultDisplayFragment().isVisible()) {
			toggleContent(false);
		} else {
			super.onBackPressed();
		}
	}
}
