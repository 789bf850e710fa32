/*
 * Load-more callback for the custom list view that calls OrderPszFragment.loadPage each time it
 * fires.
 */
package com.oblatia.waimai.order;

class DeliveryLoadMoreListener implements
		com.oblatia.waimai.view.OnLoadMoreListener {
	final OrderPszFragment fragment;

	DeliveryLoadMoreListener(OrderPszFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		this.fragment.loadPage();
	}
}
