/*
 * SwipeRefreshLayout refresh callback that, like DeliveryRefreshListener, calls
 * OrderPszFragment.refreshFirstPage when the user pulls down.
 */
package com.oblatia.waimai.order;

import android.support.v4.widget.SwipeRefreshLayout;

class DeliverySwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final OrderPszFragment fragment;

	DeliverySwipeRefreshListener(OrderPszFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		this.fragment.refreshFirstPage();
	}
}
