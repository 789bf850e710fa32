/*
 * Holds the views of one editable dish row, filled in by DishListAdapter.getView; imageView is
 * bound to the drag handle view.
 */
package com.oblatia.waimai.dishes;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class DishEditHolder {
    final DishListAdapter adapter;
    CheckBox checkBox;
    TextView nameView;
    ImageView imageView;
    TextView descView;
    TextView priceView;
    TextView stateView;

    DishEditHolder(DishListAdapter adapter) {
        this.adapter = adapter;
    }
}
