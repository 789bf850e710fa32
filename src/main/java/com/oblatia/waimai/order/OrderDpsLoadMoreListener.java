/*
 * Passes each load-more callback straight to the OrderDpsFragment's loadPage, keeping no state of
 * its own.
 */
package com.oblatia.waimai.order;

import com.oblatia.waimai.view.OnLoadMoreListener;

class OrderDpsLoadMoreListener implements OnLoadMoreListener {
	final OrderDpsFragment fragment;

	OrderDpsLoadMoreListener(OrderDpsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.loadPage();
	}
}
