/*
 * Load-more callback that asks RestaurantEvalActivity to fetch its next page of evaluations.
 */
package com.oblatia.waimai.restaurant;

import com.oblatia.waimai.view.OnLoadMoreListener;

class EvalRetryListener implements OnLoadMoreListener {
	final RestaurantEvalActivity activity;

	EvalRetryListener(RestaurantEvalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		this.activity.loadNextPage();
	}
}
