/*
 * Pull-to-refresh handler that clears the fragment's hasMore flag and then asks the fragment to
 * request its orders again.
 */
package com.oblatia.waimai.account;

import com.oblatia.waimai.view.OnRefreshListener;

class BeforeYesterdayRefreshListener implements OnRefreshListener {
	final AccountHistoricalBeforeYesterdayFragment fragment;

	BeforeYesterdayRefreshListener(AccountHistoricalBeforeYesterdayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.hasMore = false;
		fragment.requestOrders();
	}
}
