package com.oblatia.waimai.account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one order row, kept in the row's tag by OrderListAdapter.
 */
class OrderViewHolder {
	TextView numberView, stateView, timeView, nameView, telView, addressView, priceView;
	Button actionButton, detailButton, cancelButton, payButton;
	LinearLayout countdownContainer, goodsContainer, remarkContainer, sendTypeContainer;
	TextView remarkView, shippingView, discountView;
	View sendTypeDivider;
	/**
	 * Only the adapter is set at construction; every view field starts null and is assigned from
	 * outside this class.
	 */
	final OrderListAdapter adapter;

	OrderViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
}
