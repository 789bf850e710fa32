/*
 * Handles the confirm button of one order row. It starts a HandleOrderTask for the order, removes
 * the order from the adapter's list at once, redraws, shows a toast and posts a what 3 refresh
 * message.
 */
package com.oblatia.waimai.order;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.Order;

/**
 * 确认订单监听器
 *
 */
class ConfirmOrderClickListener implements View.OnClickListener{
	final OrderListAdapter adapter;
	private final Order order;
	ConfirmOrderClickListener(final OrderListAdapter adapter,Order order) {
		this.adapter = adapter;
		this.order = order;
	}
	@Override
	public void onClick(View v) {
		HandleOrderTask task = new HandleOrderTask(adapter);
		// State 25 sends action "handle"; every other state sends "send".
		if(25 == order.getOrderState()){
			task.execute(adapter.handleOrderUrl,order.getOrderId(),"handle");
		}else{
			task.execute(adapter.handleOrderUrl,order.getOrderId(),"send");
		}
		// List.remove(Object) drops the first element equal to this order.
		adapter.orders.remove(order);
		adapter.refresh();
		Toast.makeText(adapter.activity, R.string.refresh_order_list_tip, Toast.LENGTH_SHORT).show();
		Message msg = new Message(); 		
		Bundle data = new Bundle();
		data.putString("refresh", "yes");
		msg.what = 3;
		msg.setData(data);
		OrderListAdapter.refreshHandler.sendMessage(msg);
	}
}
