/*
 * When the status popup closes, turns the filter button back to black text with a down arrow,
 * undoing what the click listener set on open. It reaches the activity through the click
 * listener's fragment, so that fragment's getActivity must still return the activity.
 */
package com.oblatia.waimai.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatia.waimai.R;

class FilterDismissListener implements PopupWindow.OnDismissListener {
	
	final FilterClickListener clickListener;
	
	FilterDismissListener(FilterClickListener clickListener) {
		this.clickListener = clickListener;
	}

    @Override
    public void onDismiss() {
    	TextView orderFilter = (TextView) clickListener.fragment.getActivity().findViewById(R.id.order_filter_btn);
        orderFilter.setTextColor(Color.BLACK);
        Drawable drawable = clickListener.fragment.getActivity().getResources().getDrawable(R.drawable.arrow_down_float);
        drawable.setBounds(0, 0,drawable.getMinimumWidth(),
        	    drawable.getMinimumHeight());
        orderFilter.setCompoundDrawables(null, null, drawable, null);
    }

}
