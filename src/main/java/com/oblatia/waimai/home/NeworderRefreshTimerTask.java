package com.oblatia.waimai.home;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class NeworderRefreshTimerTask extends TimerTask {
    final NeworderFragment fragment;
    private final Handler handler;
    
    NeworderRefreshTimerTask(NeworderFragment paramNeworderFragment, Handler paramHandler) {
        this.fragment = paramNeworderFragment;
        this.handler = paramHandler;
    }
    
    public void run() {
        Message localMessage = new Message();
        localMessage.what = 2;
        this.handler.sendMessage(localMessage);
    }
}
