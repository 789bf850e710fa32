/*
 * Load-more callback for the custom list view that calls OrderWxFragment.loadPage each time it
 * fires.
 */
package com.oblatia.waimai.order;

class WxLoadMoreListener implements
		com.oblatia.waimai.view.OnLoadMoreListener {
	final OrderWxFragment fragment;

	WxLoadMoreListener(OrderWxFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		this.fragment.loadPage();
	}
}
