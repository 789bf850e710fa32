/*
 * Handles a tap on an order's button by posting an action for that order in the background and
 * removing its row at once. OrderActionTask reinserts the row if the request fails or the reply
 * carries datas.
 */
package com.oblatia.waimai.account;

import android.view.View;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.Order;

class OrderActionClickListener implements View.OnClickListener {
	private final Order order;

	final OrderListAdapter adapter;

	OrderActionClickListener(OrderListAdapter adapter, Order order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		OrderActionTask orderActionTask = new OrderActionTask(adapter);
		orderActionTask.order = order;
		// The index is read before removal so the task can restore the order to its old slot.
		orderActionTask.index = adapter.orders.indexOf(order);

		// State 25 sends "handle"; every other state sends "send".
		if (25 == order.getOrderState()) {
			orderActionTask.execute(new String[] { adapter.orderUrl, order.getOrderId(), "handle" });
		} else {
			orderActionTask.execute(new String[] { adapter.orderUrl, order.getOrderId(), "send" });
		}

		adapter.orders.remove(order);
		adapter.refresh();
		Toast.makeText(adapter.activity, R.string.toast_order_cancelled,
				Toast.LENGTH_SHORT).show();
	}
}
