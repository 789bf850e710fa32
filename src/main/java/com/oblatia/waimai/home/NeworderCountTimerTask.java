package com.oblatia.waimai.home;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class NeworderCountTimerTask extends TimerTask {
    final NeworderFragment fragment;
    private final Handler handler;
    
    NeworderCountTimerTask(NeworderFragment paramNeworderFragment, Handler paramHandler) {
        this.fragment = paramNeworderFragment;
        this.handler = paramHandler;
    }
    
    public void run() {
        Message localMessage = new Message();
        localMessage.what = 1;
        this.handler.sendMessage(localMessage);
    }
}
