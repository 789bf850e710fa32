/*
 * Receives the chosen cancel reason from the popup and carries out the cancel for one order. It
 * stores the reason on the adapter, starts a HandleOrderTask with action "cancel", drops the order
 * from the shown list and posts a refresh request.
 */
package com.oblatia.waimai.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.oblatia.waimai.entity.Order;

/**
 * 封装消息处理者
 *
 */
class CancelReasonHandler extends Handler {
	final OpenCancelPopupClickListener clickListener;
	private final Order order;
	CancelReasonHandler(final OpenCancelPopupClickListener clickListener,Order order) {
		this.clickListener = clickListener;
		this.order = order;
	}
	@Override
	public void handleMessage(Message msg) {
		// Only message 11 acts, which is the one ReasonSubmitClickListener sends; any other what
		// value is ignored.
		if(msg.what==11){
			Bundle data = msg.getData();
			clickListener.adapter.cancelReason=data.getString("yuanyin");
			new HandleOrderTask(clickListener.adapter).execute(clickListener.adapter.handleOrderUrl,order.getOrderId(),"cancel");
			clickListener.adapter.orders.remove(order);
			clickListener.adapter.refresh();
			Message refreshMsg = new Message(); 		
			Bundle refreshData = new Bundle();
			refreshData.putString("refresh", "yes");
			refreshMsg.what = 3;
			refreshMsg.setData(refreshData);
			OrderListAdapter.refreshHandler.sendMessage(refreshMsg);
		}
	}
}
