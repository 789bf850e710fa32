/*
 * Holds the name label and action button of one inflated header row so the row can be reused.
 */
package com.oblatia.waimai.dishes;

import android.widget.Button;
import android.widget.TextView;

class ButtonViewHolder {
	final DishClassAdapter adapter;
	TextView nameView;
	Button actionButton;
	ButtonViewHolder(DishClassAdapter adapter) {
		this.adapter = adapter;
	}
}
