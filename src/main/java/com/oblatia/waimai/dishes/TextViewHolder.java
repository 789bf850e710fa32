/*
 * Caches the title and count labels of one plain category row.
 */
package com.oblatia.waimai.dishes;

import android.widget.TextView;

class TextViewHolder {
	TextView titleView;
	TextView valueView;
	final DishClassAdapter adapter;
	
	TextViewHolder(DishClassAdapter adapter) {
		this.adapter = adapter;
	}
}
