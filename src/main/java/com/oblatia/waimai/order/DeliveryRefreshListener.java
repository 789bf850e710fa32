/*
 * Pull-to-refresh callback of the custom list view, routed to OrderPszFragment.refreshFirstPage.
 */
package com.oblatia.waimai.order;

class DeliveryRefreshListener implements  com.oblatia.waimai.view.OnRefreshListener {
	final OrderPszFragment fragment;

	DeliveryRefreshListener(OrderPszFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		this.fragment.refreshFirstPage();
	}
}
