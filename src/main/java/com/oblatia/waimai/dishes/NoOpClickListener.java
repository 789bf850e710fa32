/*
 * Ignores every click; the adapter sets it on its shared header button.
 */
package com.oblatia.waimai.dishes;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final DishClassAdapter adapter;

	NoOpClickListener(DishClassAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}

}
