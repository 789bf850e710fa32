/*
 * Opens BillDetailActivity with the query screen's period and amount fields as string extras,
 * under the keys BillDetailActivity.initData reads.
 */
package com.oblatia.waimai.financeinfo;

import android.content.Intent;
import android.view.View;

class OpenDetailListener implements View.OnClickListener {
	final BillQueryActivity activity;

	OpenDetailListener(BillQueryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(),
				BillDetailActivity.class);
		// Fields are read at click time, so a click before the load task finishes passes nulls, or
		// "0.00" for rebateCount.
		intent.putExtra("settlePeriod", activity.settlePeriod);
		intent.putExtra("settleCount", activity.settleCount);
		intent.putExtra("allOrderAmount", activity.allOrderAmount);
		intent.putExtra("rebateCount", activity.rebateCount);
		intent.putExtra("allRefundAmount", activity.allRefundAmount);
		intent.putExtra("receiveAmount", activity.receiveAmount);
		activity.startActivity(intent);
	}
}
