package com.raltedex.library.pulltorefresh;

/**
 * A pull-to-refresh container and the states its header goes through.
 */
public interface ISDPullToRefreshView
{
	enum State
	{
		/** header hidden */
		RESET,
		/** being pulled, not far enough to refresh on release */
		PULL_TO_REFRESH,
		/** pulled far enough: releasing starts a refresh */
		RELEASE_TO_REFRESH,
		/** refreshing */
		REFRESHING,
		/** refresh done, header about to hide */
		REFRESH_FINISH
	}

	interface OnRefreshCallback
	{
		void onRefreshingFromHeader(SDPullToRefreshView view);
	}

	State getState();

	void setOnRefreshCallback(OnRefreshCallback callback);

	void startRefreshingFromHeader();

	void stopRefreshing();
}
