package com.oblatia.waimai.order;

/**
 * Reaching the end of this list asks the fragment for the next page.
 */
class WxLoadMoreListener implements
		com.oblatia.waimai.view.OnLoadMoreListener {
	final OrderWxFragment fragment;

	WxLoadMoreListener(OrderWxFragment paramOrderWxFragment) {
		this.fragment = paramOrderWxFragment;
	}

	@Override
	public void onLoadMore() {
		this.fragment.loadPage();
	}
}
