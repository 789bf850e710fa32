/*
 * Pull-to-refresh handler that resets the activity to page 1, then reloads evaluations for its
 * current filter from the first page.
 */
package com.oblatia.waimai.restaurant;

import android.support.v4.widget.SwipeRefreshLayout;

class EvalRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final RestaurantEvalActivity activity;

	EvalRefreshListener(RestaurantEvalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		this.activity.page = 1;
		this.activity.loadEvalsByType(this.activity.filter);
	}
}
