/*
 * Handles a tap on an order's cancel button by opening PopupActivity. It then hands PopupActivity,
 * through its static handler field, a CancelReasonHandler2 bound to this adapter and the tapped
 * order.
 */
package com.oblatia.waimai.order;

import android.content.Intent;
import android.view.View;

import com.oblatia.waimai.entity.Order;

class CancelOrderClickListener implements View.OnClickListener {
  final OrderListAdapter2 adapter;
  private final Order order;

  CancelOrderClickListener(OrderListAdapter2 adapter, Order order) {
    this.adapter = adapter;
    this.order = order;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(this.adapter.activity, PopupActivity.class);
    this.adapter.activity.startActivity(intent);

    PopupActivity.handler = new CancelReasonHandler2(this, this.order);
  }
}
