/*
 * On message 1, rewrites the date line as the formatted order-count string followed by the last
 * update time.
 */
package com.oblatia.waimai.home;

import android.os.Handler;
import android.os.Message;

import com.oblatia.waimai.R;

class NeworderCountHandler extends Handler {
    final NeworderFragment fragment;
    
    NeworderCountHandler(NeworderFragment fragment) {
        this.fragment = fragment;
    }
    
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // When getActivity is null the fragment has no activity, so there are no resources to
            // read and the text is left alone.
            if ((this.fragment.orders.size() >= 0) && (this.fragment.getActivity() != null)) {
                String countText = this.fragment.getActivity().getResources().getString(R.string.item_order_update_status, Integer.valueOf(this.fragment.orders.size()));
                this.fragment.dateText.setText(countText + this.fragment.updateTime);
            }
        }
    }
}
