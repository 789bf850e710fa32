/*
 * Maps the shop switch to onlineState: on stores "1" and off stores "0", the values that
 * SaveGoodsTask sends as goods_states and DishesMessageHandler reads.
 */
package com.oblatia.waimai.dishes;

import com.oblatia.waimai.widget.SwitchListener;

class ShopStateListener implements SwitchListener {
    final DishesManagerActivity activity;
    
    ShopStateListener(DishesManagerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSwitchChanged(boolean isOn) {
        if (isOn) {
            activity.onlineState = "1";
        } else {
            activity.onlineState = "0";
        }
    }
}
