/*
 * Reacts to fragment messages: code 3 either asks the fragment to request orders again or only
 * redraws its adapter, and any other code is ignored.
 */
package com.oblatia.waimai.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class BeforeYesterdayMessageHandler extends Handler {
	final AccountHistoricalBeforeYesterdayFragment fragment;

	BeforeYesterdayMessageHandler(AccountHistoricalBeforeYesterdayFragment fragment) {
	
		this.fragment = fragment;

	}

	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 3:
			Bundle data = msg.getData();
			// A missing "refresh" key reads as null and falls to the redraw branch.
			if ("yes".equals(data.getString("refresh"))) {
				fragment.requestOrders();
			} else {
				fragment.adapter.notifyDataSetChanged();
			}

			break;

		default:
			break;
		}

	}
}
