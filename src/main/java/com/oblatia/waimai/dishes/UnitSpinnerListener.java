/*
 * Keeps the activity's goodsUnitId in step with the unit spinner; SaveGoodsTask sends that value
 * as unit_id.
 */
package com.oblatia.waimai.dishes;

import android.view.View;
import android.widget.AdapterView;

class UnitSpinnerListener implements AdapterView.OnItemSelectedListener {
    final DishesManagerActivity activity;
    
    UnitSpinnerListener(DishesManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes goodsUnitIds directly, so that list must hold one id per spinner
        // row, in the same order.
        activity.goodsUnitId = activity.goodsUnitIds.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
