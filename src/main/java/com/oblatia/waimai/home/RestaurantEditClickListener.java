/*
 * Opens RestaurantEditActivity when tapped. The intent uses the fragment's activity as its context
 * and is started through the fragment itself.
 */
package com.oblatia.waimai.home;

import android.content.Intent;
import android.view.View;

import com.oblatia.waimai.restaurant.RestaurantEditActivity;

class RestaurantEditClickListener implements View.OnClickListener {
    final MyFragment fragment;
    
    RestaurantEditClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), RestaurantEditActivity.class);
        fragment.startActivity(intent);
    }
}
