/*
 * Click listener holding a MyFragment reference whose onClick ignores every tap and changes no
 * state.
 */
package com.oblatia.waimai.home;

import android.view.View;

class MyFragmentNoOpClickListener implements View.OnClickListener {
    final MyFragment fragment;
    
    MyFragmentNoOpClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onClick(View v) { }
}
