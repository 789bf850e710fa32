/*
 * SwipeRefreshLayout refresh callback that, like WxRefreshListener, calls
 * OrderWxFragment.refreshFirstPage on a pull.
 */
package com.oblatia.waimai.order;

import android.support.v4.widget.SwipeRefreshLayout;

class WxSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final OrderWxFragment fragment;

	WxSwipeRefreshListener(OrderWxFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		this.fragment.refreshFirstPage();
	}
}
