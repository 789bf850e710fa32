/*
 * Sets the activity's confirm text to the tv_green color; it touches a view, so it must run on the
 * main thread.
 */
package com.oblatia.waimai.dishes;

import com.oblatia.waimai.R;

class TitleColorRunnable implements Runnable {
    final DishesManagerActivity activity;
    
    TitleColorRunnable(DishesManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.confirmText.setTextColor(activity.getResources().getColor(R.color.tv_green));
    }
}
