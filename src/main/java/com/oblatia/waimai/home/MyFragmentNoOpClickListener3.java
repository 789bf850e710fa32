package com.oblatia.waimai.home;

import android.view.View;

class MyFragmentNoOpClickListener3 implements View.OnClickListener {
    final MyFragment fragment;
    
    MyFragmentNoOpClickListener3(MyFragment paramMyFragment) {
        this.fragment = paramMyFragment;
    }
    
    public void onClick(View paramView) { }
}
