/*
 * Caches the views of one checkable category row: check box, title, value label, drag icon and
 * action image. The adapter fills these in.
 */
package com.oblatia.waimai.dishes;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class CheckableViewHolder {
	final DishClassAdapter adapter;
	CheckBox checkBox;
	TextView titleView;
	TextView valueView;
	ImageView icon;
	ImageView actionButton;
	
	CheckableViewHolder(DishClassAdapter adapter) {
		this.adapter = adapter;
	}
}
