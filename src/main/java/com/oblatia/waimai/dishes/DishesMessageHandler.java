/*
 * Applies results from the background tasks to the goods editing screen, keyed by message code.
 * Code 1 updates the toggle text and status label from onlineState. Code 2 selects the spinner row
 * that matches categoryId. Code 3 does the same for goodsUnitId, but only in edit mode.
 */
package com.oblatia.waimai.dishes;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.oblatia.waimai.R;

class DishesMessageHandler extends Handler {
    final DishesManagerActivity activity;
    
    DishesMessageHandler(DishesManagerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // "0" shows the closed text, plus the status label in edit mode only; "1" hides the
            // label; any other value changes nothing.
            if("0".equals(activity.onlineState)) {
                activity.toggleText.setText(activity.getResources().getString(
                        R.string.shop_closed_enter));
                if(activity.isEditMode){
                    activity.stateText.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(activity.onlineState)) {
                activity.toggleText.setText(activity.getResources().getString(
                        R.string.dish_display));
                activity.stateText.setVisibility(View.GONE);
            }
        } else if (msg.what == 2) {
            if (activity.goodsClassIds.size() > 0) {
                // The loop does not stop at a match, so with duplicate ids the last matching row
                // wins; with no match the current selection stays.
                for (int i = 0; i < activity.goodsClassIds.size(); i++) {
                    if (activity.categoryId.equals(activity.goodsClassIds.get(i))) {
                        activity.goodsClassSpinner.setSelection(i);
                    }
                }
            }
        } else if (msg.what == 3) {
            if (activity.goodsUnitIds.size() > 0 && activity.isEditMode) {
                for (int i = 0; i < activity.goodsUnitIds.size(); i++) {
                    if (activity.goodsUnitId.equals(activity.goodsUnitIds.get(i))) {
                        activity.goodsUnitSpinner.setSelection(i);
                    }
                }
            }
        }
    }
}
