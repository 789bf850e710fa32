package com.oblatia.waimai.order;

/**
 * Pull-to-refresh on this list reloads from page one.
 */
class WxRefreshListener implements
		com.oblatia.waimai.view.OnRefreshListener {
	final OrderWxFragment fragment;

	WxRefreshListener(OrderWxFragment paramOrderWxFragment) {
		this.fragment = paramOrderWxFragment;
	}

	@Override
	public void onRefresh() {
		this.fragment.refreshFirstPage();
	}
}
