/*
 * Applies a new status to the dish list adapter and footer. Status 1 hides the footer; any other
 * status shows it, resets the tabs and unchecks every item.
 */
package com.oblatia.waimai.dishes;

import com.oblatia.waimai.callback.IntCallback;

class StatusChangeListener implements IntCallback {
	final DishListActivity activity;
	StatusChangeListener(DishListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValue(int status) {

		activity.adapter.setMode(status);
		activity.adapter.notifyDataSetChanged();
		activity.adapter.notifyDataSetInvalidated();
		if (status == 1) {
			activity.footer.setVisibility(android.view.View.GONE);
		} else {
			activity.footer.setVisibility(android.view.View.VISIBLE);
			activity.resetTabs();
			activity.setAllChecked(false);
		}
	}

}
