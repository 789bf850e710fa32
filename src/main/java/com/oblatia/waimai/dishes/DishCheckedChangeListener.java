/*
 * Reacts to a dish row's check box. It stores the new state on the Dish so that getView can
 * restore it when the row is rebuilt. It then asks the list activity to recompute its select-all
 * box and tab state from the whole item list.
 */
package com.oblatia.waimai.dishes;

import android.widget.CompoundButton;

import com.oblatia.waimai.entity.Dish;

class DishCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DishListAdapter adapter;
    private final DishEditHolder holder;
    private final Dish item;

    DishCheckedChangeListener(DishListAdapter adapter, DishEditHolder holder, Dish item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holder.checkBox.setChecked(isChecked);
        item.checked = isChecked;
        adapter.activity.updateSelectAllState();
        adapter.activity.refreshTabState(adapter.items);
    }
}
