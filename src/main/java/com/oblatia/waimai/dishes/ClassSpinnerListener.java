/*
 * Keeps the activity's categoryId in step with the category spinner; SaveGoodsTask sends that
 * value as gc_id.
 */
package com.oblatia.waimai.dishes;

import android.view.View;
import android.widget.AdapterView;

class ClassSpinnerListener implements AdapterView.OnItemSelectedListener {
    final DishesManagerActivity activity;
    
    ClassSpinnerListener(DishesManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes goodsClassIds directly, so that list must match the spinner rows
        // one to one and in the same order.
        activity.categoryId = activity.goodsClassIds.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
