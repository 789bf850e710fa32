package com.oblatia.waimai.home;

import android.view.View;

class MyFragmentNoOpClickListener implements View.OnClickListener {
    final MyFragment fragment;
    
    MyFragmentNoOpClickListener(MyFragment paramMyFragment) {
        this.fragment = paramMyFragment;
    }
    
    public void onClick(View paramView) { }
}
