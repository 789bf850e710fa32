/*
 * Reloads the first page of new orders when it receives message 3 carrying "refresh" set to "yes".
 */
package com.oblatia.waimai.home;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;

class NeworderAutoRefreshHandler extends Handler {
    final NeworderFragment fragment;
    
    NeworderAutoRefreshHandler(NeworderFragment fragment) {
        this.fragment = fragment;
    }
    
    public void handleMessage(Message msg) {
        // Any other what returns at default; case 3 drops out of the switch into the code below.
        switch(msg.what) {
            default:
                return;
            case 3:
        }
        String refresh = msg.getData().getString("refresh");
        // Skipped once the list holds more than 10 orders; with 11 orders, no reload happens.
        if ("yes".equals(refresh) && (this.fragment.orders.size() <= 10)) {
            this.fragment.updateTime = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
            this.fragment.page = 1;
            new NewOrderLoadTask(this.fragment).execute(fragment.listUrl);
            this.fragment.adapter.refresh();
        }
    }
}
