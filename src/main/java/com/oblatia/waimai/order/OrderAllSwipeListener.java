/*
 * Lets a SwipeRefreshLayout swipe call the OrderAllFragment's refreshFirstPage, the same method
 * OrderAllRefreshListener calls.
 */
package com.oblatia.waimai.order;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderAllSwipeListener implements SwipeRefreshLayout.OnRefreshListener {

	final OrderAllFragment fragment;

	OrderAllSwipeListener(OrderAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refreshFirstPage();
	}
}
