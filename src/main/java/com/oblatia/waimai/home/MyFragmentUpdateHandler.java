/*
 * Applies data fetched by the fragment's tasks to its views on the handler's thread. Message 1
 * sets the title from storeState, and message 2 copies the order counts into three volume items.
 * Other message codes are ignored.
 */
package com.oblatia.waimai.home;

import android.os.Handler;
import android.os.Message;

import com.oblatia.waimai.R;

class MyFragmentUpdateHandler extends Handler {
    final MyFragment fragment;
    
    MyFragmentUpdateHandler(MyFragment fragment) {
        this.fragment = fragment;
    }
    
    public void handleMessage(Message msg) {
        if (this.fragment.getActivity() == null) {
            return; // a late answer (e.g. the store state) for a fragment that has gone
        }
        if (msg.what == 1) {
            // "20" shows the opened text and "10" the closed text; any other value, null included,
            // leaves the title unchanged.
            if ("20".equals(this.fragment.storeState)) {
                this.fragment.titleText.setText(this.fragment.getResources().getString(R.string.store_opened));
            } else if ("10".equals(this.fragment.storeState)) {
                this.fragment.titleText.setText(this.fragment.getResources().getString(R.string.store_closed));
                return;
            }
        } else if (msg.what == 2) {
            // Each item gets one count as its volume and the same orderTotal as its total:
            // receive, outtime and remind counts, each measured against all orders.
            this.fragment.volumeItem1.setVolume(this.fragment.receiveTotal);
            this.fragment.volumeItem1.setTotal(this.fragment.orderTotal);
            this.fragment.volumeItem2.setVolume(this.fragment.outtimeTotal);
            this.fragment.volumeItem2.setTotal(this.fragment.orderTotal);
            this.fragment.volumeItem3.setVolume(this.fragment.remindTotal);
            this.fragment.volumeItem3.setTotal(this.fragment.orderTotal);
        }
    }
}
