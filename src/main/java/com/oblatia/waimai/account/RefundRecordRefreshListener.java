/*
 * Bridges the list view's refresh event to the refund record fragment, which handles it in reload.
 */
package com.oblatia.waimai.account;

import com.oblatia.waimai.view.OnRefreshListener;

class RefundRecordRefreshListener implements OnRefreshListener {

	final AccountRefundRecordFragment fragment;

	RefundRecordRefreshListener(AccountRefundRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.reload();
	}
}
