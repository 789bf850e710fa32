/*
 * Bridges the list view's load-more event to the refund record fragment by calling its loadMore.
 * It keeps no state of its own.
 */
package com.oblatia.waimai.account;

import com.oblatia.waimai.view.OnLoadMoreListener;

class RefundRecordLoadMoreListener implements OnLoadMoreListener {

	final AccountRefundRecordFragment fragment;

	RefundRecordLoadMoreListener(AccountRefundRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.loadMore();
	}
}
