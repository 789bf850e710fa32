/*
 * Checks or unchecks every category row when the select-all state changes, then invalidates the
 * adapter so the rows redraw.
 */
package com.oblatia.waimai.dishes;

import com.oblatia.waimai.callback.BooleanCallback;

class EditModeListener implements BooleanCallback{
	final DishClassActivity activity;
	
	EditModeListener(DishClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean isChecked) {
		activity.setAllChecked(isChecked);
		activity.adapter.notifyDataSetInvalidated();
	}

}
