/*
 * Pull-to-refresh callback of the custom list view that calls OrderYqrFragment.refreshFirstPage.
 */
package com.oblatia.waimai.order;

class OrderYqrRefreshListener implements
		com.oblatia.waimai.view.OnRefreshListener {
	final OrderYqrFragment fragment;

	OrderYqrRefreshListener(OrderYqrFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		this.fragment.refreshFirstPage();
	}
}
