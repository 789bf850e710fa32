/*
 * Click handler that closes the given DishesManagerPrevActivity by calling its finish whenever the
 * view is clicked.
 */
package com.oblatia.waimai.dishes;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DishesManagerPrevActivity activity;
    
    BackClickListener(DishesManagerPrevActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
