/*
 * Click handler that saves the edit activity's preferences before finishing it, so values are
 * stored before the activity closes.
 */
package com.oblatia.waimai.restaurant;

import android.view.View;

class EditCloseListener implements View.OnClickListener {
	final RestaurantEditActivity activity;

	EditCloseListener(RestaurantEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.savePreferences();
		this.activity.finish();
	}
}
