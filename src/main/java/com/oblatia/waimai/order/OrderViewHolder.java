/*
 * Field holder for the views of one order row, filled in from outside after construction. The
 * constructors set no field, so every reference stays null until the creating adapter assigns it.
 */
package com.oblatia.waimai.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 订单行的控件缓存，OrderListAdapter 和 OrderListAdapter2 共用
 *
 */
class OrderViewHolder {
	// OrderListAdapter
	TextView numberText;
	TextView statusDescText;
	TextView orderTimeText;
	TextView contactNameText;
	TextView contactTelText;
	TextView contactAddressText;
	TextView orderAmountText;
	TextView remarkText;
	Button completedButton;
	Button confirmButton;
	Button payTypeButton;
	LinearLayout dealOrderLayout;
	LinearLayout remarkLayout;
	LinearLayout shippingTypeLayout;
	View shippingTypeDivider;

	// OrderListAdapter2
	TextView todayOrderNumText;
	TextView stateText;
	TextView timeText;
	TextView receiptNameText;
	TextView receiptTelText;
	TextView addressText;
	TextView totalText;
	TextView remarksText;
	Button receiveButton;
	Button paymentButton;
	LinearLayout remarksLayout;
	LinearLayout shippingLayout;
	View shippingDivider;

	// 两者共用
	TextView shippingFeeText;
	TextView discountText;
	Button cancelButton;
	LinearLayout goodsLayout;

	/**
	 * Both constructors ignore their adapter argument; the overload only has to match the caller's
	 * adapter type.
	 */
	OrderViewHolder(OrderListAdapter adapter) {
	}

	OrderViewHolder(OrderListAdapter2 adapter) {
	}
}
