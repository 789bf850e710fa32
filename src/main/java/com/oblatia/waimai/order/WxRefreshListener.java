/*
 * Pull-to-refresh callback of the custom list view, routed to OrderWxFragment.refreshFirstPage.
 */
package com.oblatia.waimai.order;

class WxRefreshListener implements
		com.oblatia.waimai.view.OnRefreshListener {
	final OrderWxFragment fragment;

	WxRefreshListener(OrderWxFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		this.fragment.refreshFirstPage();
	}
}
