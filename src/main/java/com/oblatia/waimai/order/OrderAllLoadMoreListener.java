/*
 * Passes each load-more callback straight to the OrderAllFragment's loadPage, keeping no state of
 * its own.
 */
package com.oblatia.waimai.order;

import com.oblatia.waimai.view.OnLoadMoreListener;

class OrderAllLoadMoreListener implements OnLoadMoreListener {
	final OrderAllFragment fragment;

	OrderAllLoadMoreListener(OrderAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.loadPage();
	}
}
