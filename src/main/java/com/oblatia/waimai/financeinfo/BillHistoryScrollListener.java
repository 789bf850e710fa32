/*
 * Requests the next history page when scrolling stops with the last row visible.
 */
package com.oblatia.waimai.financeinfo;

import android.widget.AbsListView;

class BillHistoryScrollListener implements AbsListView.OnScrollListener{
	final BillHistoryActivity activity;

	BillHistoryScrollListener(BillHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// E.g. with 10 rows, the last visible position 9 equals 10 - 1; loadMore itself checks
		// hasMore.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1)
			activity.loadMore();
	}
}
