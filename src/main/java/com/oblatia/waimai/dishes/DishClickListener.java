/*
 * Listener set on each sticky header's button; its onClick takes no action and only holds the
 * adapter.
 */
package com.oblatia.waimai.dishes;

import android.view.View;

class DishClickListener implements View.OnClickListener {
    final DishListAdapter adapter;
    
    DishClickListener(DishListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
