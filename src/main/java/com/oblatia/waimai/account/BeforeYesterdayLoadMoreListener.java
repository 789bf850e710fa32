/*
 * Forwards each load-more callback from the list to the given fragment's onLoadMore.
 */
package com.oblatia.waimai.account;

import com.oblatia.waimai.view.OnLoadMoreListener;

class BeforeYesterdayLoadMoreListener implements OnLoadMoreListener {
	final AccountHistoricalBeforeYesterdayFragment fragment;

	BeforeYesterdayLoadMoreListener(AccountHistoricalBeforeYesterdayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.onLoadMore();
	}
}
