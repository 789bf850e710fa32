/*
 * Runs on the looper of the thread that constructs it. For message 3 it reloads the fragment's
 * orders when the bundle's "refresh" value is "yes" and otherwise only refreshes the adapter; it
 * ignores any other message code.
 */
package com.oblatia.waimai.account;

import android.os.Handler;
import android.os.Message;

class TodayMessageHandler extends Handler {
    final AccountHistoricalTodayFragment fragment;

    TodayMessageHandler(AccountHistoricalTodayFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                if ("yes".equals(msg.getData().getString("refresh"))) {
                    fragment.requestOrders();
                } else{
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
