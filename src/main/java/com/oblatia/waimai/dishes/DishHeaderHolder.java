/*
 * Caches the title and button of a sticky header view and is stored as that view's tag.
 */
package com.oblatia.waimai.dishes;

import android.widget.Button;
import android.widget.TextView;

class DishHeaderHolder {
    final DishListAdapter adapter;
    TextView title;
    Button button;
    
    DishHeaderHolder(DishListAdapter adapter) {
        this.adapter = adapter;
    }
}
