/*
 * Opens the popup and registers a CancelReasonHandler for this order, so that a reason posted back
 * with code 11 cancels this order.
 */
package com.oblatia.waimai.account;

import android.content.Intent;
import android.view.View;

import com.oblatia.waimai.entity.Order;
import com.oblatia.waimai.order.PopupActivity;

class OrderCancelClickListener implements View.OnClickListener {
	private final Order order;

	final OrderListAdapter adapter;

	OrderCancelClickListener(OrderListAdapter adapter, Order order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		Intent actionIntent = new Intent(adapter.activity, PopupActivity.class);
		adapter.activity.startActivity(actionIntent);
		// The field is static, so a later click replaces it.
		PopupActivity.handler = new CancelReasonHandler(this, order);

	}

}
