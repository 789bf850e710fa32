/*
 * Handler for the one-second count tick (what 1). It rewrites the filter title as the current
 * state title followed by the order count formatted into a string resource, e.g. the all-orders
 * title plus the count of 12 loaded orders.
 */
package com.oblatia.waimai.home;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.oblatia.waimai.R;

/** 定时在筛选标题中显示当前订单数量 */
class OrderCountHandler extends Handler {
	
	final OldProcessedFragment fragment;
	
	OrderCountHandler(OldProcessedFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// getActivity is null once the fragment is detached, and then the tick is skipped.
			if (fragment.orders.size() >= 0 && fragment.getActivity() != null) {
				String countText = fragment.getActivity()
						.getResources()
						.getString(R.string.order_dsd,
								fragment.orders.size());
				TextView filterTitle = (TextView) fragment
						.getActivity().findViewById(
								R.id.filter_tv);
				// The title view may be absent from the activity's current layout.
				if (filterTitle != null) {
					filterTitle.setText(fragment.stateTitle + countText);
				}
			}
			break;
		default:
			break;
		}
	}
}
