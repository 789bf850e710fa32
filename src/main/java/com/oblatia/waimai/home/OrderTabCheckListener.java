/*
 * Switches the fragment between two header views from a two-button radio group. The checked side's
 * header becomes visible and its label turns light green. The other header is hidden and its label
 * turns black3. Any other checked id does nothing.
 */
package com.oblatia.waimai.home;

import android.view.View;
import android.widget.RadioGroup;

import com.oblatia.waimai.R;

class OrderTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MyFragment fragment;
    
    OrderTabCheckListener(MyFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch(checkedId) {
            default:
                return;
            case R.id.radio_left:
                this.fragment.headerLeft.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so the hidden header takes no layout space.
                this.fragment.headerRight.setVisibility(View.GONE);
                // Colours are read through the fragment's activity field rather than getActivity.
                this.fragment.radioLeft.setTextColor(this.fragment.activity.getResources().getColor(R.color.light_green));
                this.fragment.radioRight.setTextColor(this.fragment.activity.getResources().getColor(R.color.black3));
                return;
            case R.id.radio_right:
                this.fragment.headerLeft.setVisibility(View.GONE);
                this.fragment.headerRight.setVisibility(View.VISIBLE);
                this.fragment.radioLeft.setTextColor(this.fragment.activity.getResources().getColor(R.color.black3));
                this.fragment.radioRight.setTextColor(this.fragment.activity.getResources().getColor(R.color.light_green));
                return;
        }
    }
}
