package com.oblatia.waimai.home;

import android.content.Intent;
import android.view.View;

import com.oblatia.waimai.restaurant.RestaurantEditActivity;

class RestaurantEditClickListener implements View.OnClickListener {
    final MyFragment fragment;
    
    RestaurantEditClickListener(MyFragment paramMyFragment) {
        this.fragment = paramMyFragment;
    }
    
    public void onClick(View paramView) {
        Intent localIntent = new Intent(this.fragment.getActivity(), RestaurantEditActivity.class);
        fragment.startActivity(localIntent);
    }
}
