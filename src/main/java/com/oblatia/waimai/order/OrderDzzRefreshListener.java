/*
 * Passes each refresh callback from the custom view package to the OrderDzzFragment's
 * refreshFirstPage, with no state of its own.
 */
package com.oblatia.waimai.order;

import com.oblatia.waimai.view.OnRefreshListener;

class OrderDzzRefreshListener implements OnRefreshListener {
	final OrderDzzFragment fragment;

	OrderDzzRefreshListener(OrderDzzFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refreshFirstPage();
	}
}
