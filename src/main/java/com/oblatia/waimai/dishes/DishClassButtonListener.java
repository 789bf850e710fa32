/*
 * Handles clicks on a category row's action image by asking the adapter's activity to open the
 * category at the position captured when the row was built.
 */
package com.oblatia.waimai.dishes;

import android.view.View;

class DishClassButtonListener implements View.OnClickListener {
	final DishClassAdapter adapter;
	private final int position;
	DishClassButtonListener(DishClassAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.openCategory(position);

	}

}
