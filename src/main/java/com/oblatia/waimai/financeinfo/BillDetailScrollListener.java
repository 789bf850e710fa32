/*
 * Triggers the next detail page when the list's last row comes into view.
 */
package com.oblatia.waimai.financeinfo;

import android.widget.AbsListView;

class BillDetailScrollListener implements AbsListView.OnScrollListener {
	final BillDetailActivity activity;

	BillDetailScrollListener(BillDetailActivity billDetailActivity) {
		this.activity = billDetailActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// E.g. with rows 5 to 9 of 10 visible, 5 + 5 == 10, so the end is reached; totalItemCount
		// > 0 excludes the empty list, where 0 + 0 == 0.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			if (activity.hasMore) {
				activity.loadNextPage();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
