/*
 * Timer task that, on each tick of its Timer's background thread, posts a message with what 1 to
 * the given handler, so the handler's thread does the screen update.
 */
package com.oblatia.waimai.home;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * 需要客户端定期更新的时候，通过该定时器触发通知，从而刷新显示
 */
class CountRefreshTask extends TimerTask {
	
	final OldProcessedFragment fragment;

	private final Handler handler;
	
	CountRefreshTask(OldProcessedFragment fragment, Handler handler) {
		this.fragment = fragment;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		this.handler.sendMessage(message);
	}
}
