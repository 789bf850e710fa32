/*
 * Timer task that sends message 1 to the handler it was given; 1 is the code NeworderCountHandler
 * acts on to redraw the order-count line.
 */
package com.oblatia.waimai.home;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class NeworderCountTimerTask extends TimerTask {
    final NeworderFragment fragment;
    private final Handler handler;
    
    NeworderCountTimerTask(NeworderFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }
    
    public void run() {
        Message message = new Message();
        message.what = 1;
        this.handler.sendMessage(message);
    }
}
