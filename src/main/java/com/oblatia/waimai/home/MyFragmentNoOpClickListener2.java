/*
 * Click listener tied to a MyFragment; its onClick has an empty body, so taps have no effect.
 */
package com.oblatia.waimai.home;

import android.view.View;

class MyFragmentNoOpClickListener2 implements View.OnClickListener {
    final MyFragment fragment;
    
    MyFragmentNoOpClickListener2(MyFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onClick(View v) { }
}
