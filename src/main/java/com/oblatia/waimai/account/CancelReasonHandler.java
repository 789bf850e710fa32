/*
 * Takes the cancel reason posted back from the popup and turns it into a background cancel request
 * for one order, dropping its row from the list at once.
 */
package com.oblatia.waimai.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.Order;

class CancelReasonHandler extends Handler {
	final OrderCancelClickListener listener;

	private final Order order;

	CancelReasonHandler(OrderCancelClickListener listener, Order order) {
		this.listener = listener;
		this.order = order;
	}

	public void handleMessage(Message msg) {
		// Only code 11 carries a reason; other messages are ignored.
		if (msg.what == 11) {
			Bundle data = msg.getData();
			String reason = data.getString("yuanyin");

			OrderActionTask task = new OrderActionTask(listener.adapter);
			task.order = order;
			// The index is read before the row is removed so the task can put the order back in
			// the same slot.
			task.index = listener.adapter.orders.indexOf(order);
			// The third parameter selects the action and the fourth is sent as the cancel reason.
			task.execute(new String[] { listener.adapter.orderUrl,
					order.getOrderId(), "cancel", reason });

			// The row is removed without waiting for the server reply. A failed request or an
			// error reply puts it back (OrderActionTask).
			listener.adapter.orders.remove(order);
			listener.adapter.refresh();
			Toast.makeText(listener.adapter.activity, R.string.toast_order_cancelled,
					Toast.LENGTH_SHORT).show();

		}
	}
}
