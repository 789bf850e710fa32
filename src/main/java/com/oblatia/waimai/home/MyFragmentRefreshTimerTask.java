/*
 * Timer task that sends message 1 to the fragment's UI handler, so the title is redrawn from the
 * last stored store state without making a new request.
 */
package com.oblatia.waimai.home;

import android.os.Message;

import java.util.TimerTask;

class MyFragmentRefreshTimerTask extends TimerTask {
    final MyFragment fragment;
    
    MyFragmentRefreshTimerTask(MyFragment fragment) {
        this.fragment = fragment;
    }
    
    public void run() {
        Message message = new Message();
        message.what = 1;
        this.fragment.uiHandler.sendMessage(message);
    }
}
