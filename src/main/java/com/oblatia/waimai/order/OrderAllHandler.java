/*
 * On message 3 with refresh "yes" in its bundle, resets the fragment to page 1 and runs a new
 * OrderAllLoadTask with its baseUrl and orderStatus; other messages are ignored.
 */
package com.oblatia.waimai.order;

import android.os.Handler;
import android.os.Message;

class OrderAllHandler extends Handler {
	final OrderAllFragment fragment;

	OrderAllHandler(OrderAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			String refresh = msg.getData().getString("refresh");
			if ("yes".equals(refresh)) {
				fragment.page = 1;
				OrderAllLoadTask loadTask = new OrderAllLoadTask(fragment);
				loadTask.execute(fragment.baseUrl, fragment.orderStatus);
			}
		}
	}
}
