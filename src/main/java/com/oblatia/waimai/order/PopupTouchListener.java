/*
 * Forwards every touch on the popup's content view to OrderStatusPopup.handleTouch, whose true
 * result marks each event consumed.
 */
package com.oblatia.waimai.order;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final OrderStatusPopup popup;

	PopupTouchListener(OrderStatusPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return this.popup.handleTouch(event);
	}
}
