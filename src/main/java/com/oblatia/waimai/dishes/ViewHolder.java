/*
 * Holds a category row's name and count views so the adapter finds them once per inflated row.
 */
package com.oblatia.waimai.dishes;

import android.widget.TextView;

class ViewHolder {
	TextView nameText;
	TextView countText;
	final DishCategoryAdapter adapter;
	ViewHolder(DishCategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
