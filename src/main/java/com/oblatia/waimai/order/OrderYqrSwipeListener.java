/*
 * SwipeRefreshLayout refresh callback that, like OrderYqrRefreshListener, calls
 * OrderYqrFragment.refreshFirstPage on a pull.
 */
package com.oblatia.waimai.order;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderYqrSwipeListener implements SwipeRefreshLayout.OnRefreshListener {
	final OrderYqrFragment fragment;

	OrderYqrSwipeListener(OrderYqrFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		this.fragment.refreshFirstPage();
	}
}
