package com.oblatia.waimai.home;

import android.os.Message;

import java.util.TimerTask;

class MyFragmentRefreshTimerTask extends TimerTask {
    final MyFragment fragment;
    
    MyFragmentRefreshTimerTask(MyFragment paramMyFragment) {
        this.fragment = paramMyFragment;
    }
    
    public void run() {
        Message localMessage = new Message();
        localMessage.what = 1;
        this.fragment.uiHandler.sendMessage(localMessage);
    }
}
