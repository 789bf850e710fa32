/*
 * Switches the dish list into or out of edit mode. Every item's check state follows the new mode,
 * the adapter is invalidated so rows rebuild, and the tabs are either refreshed against the items
 * or reset.
 */
package com.oblatia.waimai.dishes;

import com.oblatia.waimai.callback.BooleanCallback;

class DishListEditModeListener implements BooleanCallback {
	final DishListActivity activity;
	DishListEditModeListener(DishListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean editMode) {

		activity.setAllChecked(editMode);
		activity.editMode = editMode;
		activity.setAllChecked(activity.editMode);
		activity.adapter.notifyDataSetInvalidated();

		if (editMode) {
			activity.refreshTabState(activity.items);
		} else {
			activity.resetTabs();
		}

	}
}
