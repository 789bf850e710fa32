/*
 * Load-more callback for the custom list view that calls OrderYqrFragment.loadPage each time it
 * fires.
 */
package com.oblatia.waimai.order;

class OrderYqrLoadMoreListener implements
		com.oblatia.waimai.view.OnLoadMoreListener {
	final OrderYqrFragment fragment;

	OrderYqrLoadMoreListener(OrderYqrFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		this.fragment.loadPage();
	}
}
