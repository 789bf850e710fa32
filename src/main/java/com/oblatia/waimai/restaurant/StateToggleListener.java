/*
 * Click handler that flips the activity's business state between "20" and "10", updating the
 * status view before storing the value. Any value other than "20", including null, becomes "20".
 */
package com.oblatia.waimai.restaurant;

import android.view.View;

class StateToggleListener implements View.OnClickListener {
	final LoadBusinessStateTask owner;

	StateToggleListener(LoadBusinessStateTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if ("20".equals(this.owner.activity.businessState)) {
			this.owner.activity.updateStatusView("10");
			this.owner.activity.businessState = "10";
		} else {
			this.owner.activity.updateStatusView("20");
			this.owner.activity.businessState = "20";
		}
	}
}
