/*
 * Click handler for the business screen's back button: it swaps the button image, starts a
 * StateAdjustTask with the activity's current businessState as text, and closes the activity.
 */
package com.oblatia.waimai.restaurant;

import android.view.View;

import com.oblatia.waimai.R;

class BusinessClickListener implements View.OnClickListener {
	final RestaurantBusinessActivity activity;
	BusinessClickListener(RestaurantBusinessActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// back image logic and set image
		activity.stateBackButton
				.setImageResource(R.drawable.back_button);
		StateAdjustTask saveTask = new StateAdjustTask(activity);
		saveTask.execute(new String[] { ""+activity.businessState });
		// The task has already been started, so closing the screen here does not wait for the
		// save.
		activity.finish();
	}
}
