/*
 * Click handler for the opening-time view: it starts AdvanceOrderTimeActivity from the activity it
 * was built with, using a plain startActivity call.
 */
package com.oblatia.waimai.news;

import android.content.Intent;
import android.view.View;

class AdvanceOrderOpenTimeListener implements View.OnClickListener {

	final AdvanceOrderActivity activity;

	AdvanceOrderOpenTimeListener(final AdvanceOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AdvanceOrderTimeActivity.class);
		activity.startActivity(intent);

	}

}
