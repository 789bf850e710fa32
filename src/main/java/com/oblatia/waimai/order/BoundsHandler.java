package com.oblatia.waimai.order;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that built the popup. It receives the periodic what = 1 ticks from
 * RefreshTask.
 */
class BoundsHandler extends Handler {
	final OrderStatusPopup popup;

	BoundsHandler(OrderStatusPopup popup) {
		this.popup = popup;
	}

	// Takes the list area below the title once it has a width, then stops polling
	@Override
	public void handleMessage(Message msg) {
		// A zero width means the list has not been laid out yet, so the tick is ignored and
		// polling continues.
		if ((msg.what == 1) && (this.popup.listLayout.getWidth() != 0)) {
			// The area starts below the title height. With a title of 120 px and a list 900 px
			// tall, the area spans y values 120 to 900.
			this.popup.touchBounds = new Rect(0,
					this.popup.titleLayout.getMeasuredHeight(),
					this.popup.listLayout.getWidth(),
					this.popup.listLayout.getMeasuredHeight());
			this.popup.timer.cancel();
		}
	}
}
