/*
 * Bound to the looper of the thread that creates it. For message 3 it calls the fragment's
 * requestOrders when the bundle's "refresh" value is "yes" and otherwise only refreshes the
 * adapter; it ignores other codes.
 */
package com.oblatia.waimai.account;

import android.os.Handler;
import android.os.Message;

class YesterdayMessageHandler extends Handler {
    final AccountHistoricalYesterdayFragment fragment;

    YesterdayMessageHandler(AccountHistoricalYesterdayFragment fragment) {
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
