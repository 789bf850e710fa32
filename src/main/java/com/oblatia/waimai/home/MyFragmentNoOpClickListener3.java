/*
 * Another MyFragment click listener whose onClick does nothing, leaving views and fields unchanged
 * on every tap.
 */
package com.oblatia.waimai.home;

import android.view.View;

class MyFragmentNoOpClickListener3 implements View.OnClickListener {
    final MyFragment fragment;
    
    MyFragmentNoOpClickListener3(MyFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onClick(View v) { }
}
