/*
 * Handler for message what 3, posted through OrderListAdapter's static popupHandler. It redraws
 * the fragment's list from the rows it already holds, whatever the "refresh" extra says, including
 * when it is missing.
 */
package com.oblatia.waimai.home;

import android.os.Handler;
import android.os.Message;

/**
 * 收到通知后刷新订单列表显示
 */
class OrderNotifyHandler extends Handler {
	
	final OldProcessedFragment fragment;
	
	OrderNotifyHandler(OldProcessedFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			// 需要刷新最新列表的情况下
			String refresh = msg.getData().getString("refresh");

			// Both branches only notify the adapter; nothing is fetched from the server.
			if ("yes".equals(refresh)) {
				fragment.adapter.notifyDataSetChanged();
			} else {
				fragment.adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
