/*
 * Receives the cancel reason from the popup and cancels the order: it stores the reason on the
 * adapter, drops the order from the shown list and sends a "cancel" request through
 * OrderStateUpdateTask.
 */
package com.oblatia.waimai.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.oblatia.waimai.entity.Order;

class CancelReasonHandler2 extends Handler {
  final CancelOrderClickListener parent;
  private final Order order;

  CancelReasonHandler2(CancelOrderClickListener parent, Order order) {
    this.parent = parent;
    this.order = order;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 11) {
      Bundle data = msg.getData();
      String reason = data.getString("yuanyin");
      this.parent.adapter.reason = reason;
      // The row is removed and the list redrawn before the request is sent.
      this.parent.adapter.orders.remove(this.order);
      this.parent.adapter.refresh();
      new OrderStateUpdateTask(this.parent.adapter).execute(
        new String[] { this.parent.adapter.handleOrderUrl, this.order.getOrderId(), "cancel" });
    }
  }
}
