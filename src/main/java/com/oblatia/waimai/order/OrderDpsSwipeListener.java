/*
 * Lets a SwipeRefreshLayout swipe call the OrderDpsFragment's refreshFirstPage, the same method
 * OrderDpsRefreshListener calls.
 */
package com.oblatia.waimai.order;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderDpsSwipeListener implements SwipeRefreshLayout.OnRefreshListener {

	final OrderDpsFragment fragment;

	OrderDpsSwipeListener(OrderDpsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refreshFirstPage();
	}
}
