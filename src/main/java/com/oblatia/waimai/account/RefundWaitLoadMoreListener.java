/*
 * Bridges the list view's load-more event to the refund wait fragment by calling its loadMore. It
 * keeps no state of its own.
 */
package com.oblatia.waimai.account;

import com.oblatia.waimai.view.OnLoadMoreListener;

class RefundWaitLoadMoreListener implements OnLoadMoreListener {

	final AccountRefundWaitFragment fragment;

	RefundWaitLoadMoreListener(AccountRefundWaitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.loadMore();
	}
}
