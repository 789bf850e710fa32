/*
 * Opens an OrderStatusPopup seeded with the fragment's selectedKey, dropped down under the order
 * list header, and turns the filter button red with an up arrow while it is open. The popup's
 * dismiss listener gets this object so it can reach the same fragment and undo the styling.
 */
package com.oblatia.waimai.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.order.OrderStatusPopup;

class FilterClickListener implements View.OnClickListener {
	
	final OldProcessedFragment fragment;
	
	FilterClickListener(OldProcessedFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onClick(View v) {
        //show the popup window
        OrderStatusPopup statusPopup = new OrderStatusPopup(fragment.getActivity(), 
        		fragment.selectedKey);

        statusPopup.showAsDropDown(fragment.getActivity().findViewById(R.id.order_list_hr));

        statusPopup.setOnDismissListener(new FilterDismissListener(this));

        //change the color and pattern of the button
        TextView orderFilter = (TextView) fragment.getActivity().findViewById(R.id.order_filter_btn);
        orderFilter.setTextColor(Color.RED);
        // setBounds is required because setCompoundDrawables draws nothing for a drawable without
        // bounds; the minimum size is used here.
        Drawable drawable = fragment.getActivity().getResources().getDrawable(R.drawable.arrow_up_float);
        drawable.setBounds(0, 0,drawable.getMinimumWidth(),
        	    drawable.getMinimumHeight());
        orderFilter.setCompoundDrawables(null, null, drawable, null);
    }

}
