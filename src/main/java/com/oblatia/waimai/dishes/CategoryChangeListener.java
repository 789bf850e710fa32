/*
 * Switches the category list to a new view type when told an integer value. Type 1 hides the
 * footer and unchecks every row, and any other value shows the footer again.
 */
package com.oblatia.waimai.dishes;

import android.view.View;

import com.oblatia.waimai.callback.IntCallback;

class CategoryChangeListener implements IntCallback {
	final DishClassActivity activity;
	
	CategoryChangeListener(DishClassActivity activity) {
		this.activity = activity;  
	}
	
	@Override
	public void onValue(int value) {
		activity.adapter.setViewType(value);
		activity.adapter.notifyDataSetChanged();
		activity.adapter.notifyDataSetInvalidated();
		if( value == 1 ) {
			activity.footer.setVisibility(View.GONE);
			activity.setAllChecked(false);
		} else {
			activity.footer.setVisibility(View.VISIBLE);
		}
	}
}
