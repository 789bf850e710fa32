package com.oblatia.waimai.order;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * A swipe on the SwipeRefreshLayout reloads the delivery list from page one.
 */
class DeliverySwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final OrderPszFragment fragment;

	DeliverySwipeRefreshListener(OrderPszFragment paramOrderPszFragment) {
		this.fragment = paramOrderPszFragment;
	}

	@Override
	public void onRefresh() {
		this.fragment.refreshFirstPage();
	}
}
