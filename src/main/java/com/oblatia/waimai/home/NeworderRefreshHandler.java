/*
 * On message 2, restarts the new-order list from page 1. It updates the timer label and count
 * line, then starts a NewOrderLoadTask on the fragment's list URL.
 */
package com.oblatia.waimai.home;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;

import com.oblatia.waimai.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class NeworderRefreshHandler extends Handler {
    final NeworderFragment fragment;
    
    NeworderRefreshHandler(NeworderFragment fragment) {
        this.fragment = fragment;
    }
    
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            String time = new SimpleDateFormat("HH:mm").format(new Date());
            this.fragment.page = 1;
            // getActivity is used without a null check, so the fragment must still be attached
            // when message 2 arrives.
            this.fragment.timeText.setText(this.fragment.getActivity().getResources().getString(R.string.text_timer, time));
            // The count is taken before the load task runs, so a list of 5 orders still shows 5
            // until the load changes it.
            String countText = this.fragment.getActivity().getResources().getString(R.string.item_order_update_status, Integer.valueOf(this.fragment.orders.size()));
            this.fragment.updateTime = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
            this.fragment.dateText.setText(countText + this.fragment.updateTime);
            new NewOrderLoadTask(this.fragment).execute(this.fragment.listUrl);
        }
    }
}
