/*
 * Timer task that, on each tick, sends an empty what-1 message from the Timer's thread to the
 * handler it was given, which BoundsHandler answers.
 */
package com.oblatia.waimai.order;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
	final OrderStatusPopup popup;
	private final Handler uiHandler;

	RefreshTask(OrderStatusPopup popup, Handler uiHandler) {
		this.popup = popup;
		this.uiHandler = uiHandler;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		this.uiHandler.sendMessage(message);
	}
}
