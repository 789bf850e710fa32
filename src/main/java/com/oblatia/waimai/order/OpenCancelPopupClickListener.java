/*
 * Opens the cancel-reason popup and puts a CancelReasonHandler bound to this row's order in
 * PopupActivity's static handler.
 */
package com.oblatia.waimai.order;

import android.content.Intent;
import android.view.View;

import com.oblatia.waimai.entity.Order;

/**
 * 打开取消点击监听器
 *
 */
class OpenCancelPopupClickListener implements View.OnClickListener{
	final OrderListAdapter adapter;
	private final Order order;
	OpenCancelPopupClickListener(final OrderListAdapter adapter,Order order) {
		this.adapter = adapter;
		this.order = order;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, PopupActivity.class);
		adapter.activity.startActivity(intent);
		// This is assigned after startActivity but is still in time, because the popup only
		// appears after this click returns.
		PopupActivity.handler = new CancelReasonHandler(this,order);
	}
}
