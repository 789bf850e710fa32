/*
 * Counts down from 60 to 0, sending each value as the message's what to the handler and sleeping
 * one second between sends, for 61 messages in all.
 */
package com.oblatia.waimai.util;

import android.os.Handler;

/**
 * 计数60s
**/

public class CountdownRunnable implements Runnable {
	
	private Handler handler;
	
	public CountdownRunnable(Handler handler) {
		this.handler = handler;
	}
	
	public void run() {
		for(int i = 60; i>=0; i--) {
			handler.sendEmptyMessage(i);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
