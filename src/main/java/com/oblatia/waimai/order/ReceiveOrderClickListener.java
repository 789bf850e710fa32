/*
 * Handles a tap on an order's receive button. It removes the order from the adapter's list,
 * refreshes it and sends a "recieve" request through OrderStateUpdateTask, then shows a toast at
 * once without waiting for the request.
 */
package com.oblatia.waimai.order;

import android.view.View;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.Order;

class ReceiveOrderClickListener implements View.OnClickListener {
  final OrderListAdapter2 adapter;
  private final Order order;

  ReceiveOrderClickListener(OrderListAdapter2 adapter, Order order) {
    this.adapter = adapter;
    this.order = order;
  }

  @Override
  public void onClick(View v) {
    this.adapter.orders.remove(this.order);
    this.adapter.refresh();
    new OrderStateUpdateTask(this.adapter).execute(new String[] { this.adapter.handleOrderUrl, this.order.getOrderId(), "recieve" });
    Toast.makeText(this.adapter.activity , R.string.recieiopted, Toast.LENGTH_SHORT).show();
  }
}
