/*
 * Keeps a category's checked flag in step with its row check box, and tells the activity to
 * recompute its select-all state after each change.
 */
package com.oblatia.waimai.dishes;

import android.widget.CompoundButton;

import com.oblatia.waimai.entity.ShopInfo;

class DishClassCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DishClassAdapter adapter;
	private final CheckableViewHolder holder;
	private final ShopInfo shopInfo;

	DishClassCheckListener(DishClassAdapter adapter,
			CheckableViewHolder holder, ShopInfo shopInfo) {
		this.adapter = adapter;
		this.holder = holder;
		this.shopInfo = shopInfo;

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		// Setting the box to the value it already holds does not fire the listener again, so this
		// call does not recurse.
		holder.checkBox.setChecked(checked);
		shopInfo.checked = checked;
		adapter.activity.updateSelectAllState();
	}

}
