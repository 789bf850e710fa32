/*
 * Holds the views of one plain display row of DishListAdapter and is stored as that row's tag
 * after inflation.
 */
package com.oblatia.waimai.dishes;

import android.widget.ImageView;
import android.widget.TextView;

class DishViewHolder {
    final DishListAdapter adapter;
    TextView nameView;
    ImageView imageView;
    TextView descView;
    TextView priceView;
    TextView stateView;

    DishViewHolder(DishListAdapter adapter) {
        this.adapter = adapter;
    }
}
