/*
 * Caches one history row's date, amount and period views, stored in the row's tag by
 * BillHistoryAdapter.
 */
package com.oblatia.waimai.financeinfo;

import android.widget.TextView;

class BillHistoryViewHolder {
	final BillHistoryAdapter adapter;
	TextView dateView;
	TextView amountView;
	TextView periodView;
	
	BillHistoryViewHolder(BillHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
