/*
 * Opens BillHistoryActivity with no extras; that screen loads its own data starting from page 1.
 */
package com.oblatia.waimai.financeinfo;

import android.content.Intent;
import android.view.View;

class OpenHistoryListener implements View.OnClickListener {
	final BillQueryActivity activity;

	OpenHistoryListener(BillQueryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(),
				BillHistoryActivity.class);
		activity.startActivity(intent);
	}
}
