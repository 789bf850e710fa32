/*
 * Caches one detail row's order number and amount views, kept in the row's tag by
 * BillDetailAdapter.
 */
package com.oblatia.waimai.financeinfo;

import android.widget.TextView;

class BillDetailViewHolder {
	final BillDetailAdapter adapter;
	TextView orderSnView;
	TextView amountView;
	
	BillDetailViewHolder(BillDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
