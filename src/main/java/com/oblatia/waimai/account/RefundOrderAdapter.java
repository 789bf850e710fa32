/*
 * Binds refund requests to rows showing the receiver, the amount, the buyer's message, a nested
 * goods list and two decision buttons. Each button gets a listener that removes the record and
 * runs RefundOperateTask against refundUrl. getView inflates a new row on every call, and the view
 * fields refer only to the row built last.
 */
package com.oblatia.waimai.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.OrderDetail;
import com.oblatia.waimai.order.OrderGoodsAdapter;
import com.oblatia.waimai.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 退货订单列表
 */
public class RefundOrderAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * The live list that the click listeners and RefundOperateTask change directly; each change
	 * must be followed by refresh.
	 */
	List<OrderDetail> items;

	private TextView numberView;
	private TextView timeView;
	private TextView nameView;

	private TextView telView;
	private TextView addressView;
	private TextView paymentView;

	private TextView priceView;
	private MyListView goodsList;
	private OrderGoodsAdapter goodsAdapter;

	private Button rejectButton, acceptButton;

	/**
	 * Endpoint that RefundOperateTask posts decisions to.
	 */
	String refundUrl = "https://shop.example/mobile/index.php?act=wmm_order_refund_manage&op=operate_refund";

	/**
	 * Leaves activity and items null, so getCount and getView need the two-argument constructor.
	 */
	public RefundOrderAdapter() {
		super();
	}

	public RefundOrderAdapter(Activity activity, List<OrderDetail> items) {
		this.activity = activity;
		this.items = items;
	}

	public void refresh() {

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// No view recycling: each call inflates and binds a fresh row.
		View view = LayoutInflater.from(activity).inflate(R.layout.refund_order_list_item, null);

		OrderDetail item = items.get(position);

		numberView = (TextView) view.findViewById(R.id.order_number);
		numberView.setText(item.getRefundId()
				+ activity.getResources().getString(R.string.order_number));

		timeView = (TextView) view.findViewById(R.id.order_time);
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		// addTime is epoch seconds, and non-numeric text throws NumberFormatException.
		timeView.setText(activity.getResources().getString(R.string.order_time_desc)
				+ formatter.format(new Date(Long.parseLong(item.getAddTime()) * 1000))
						.toString());

		nameView = (TextView) view.findViewById(R.id.order_name); // 收货人
		nameView.setText(item.getReceiverName());

		telView = (TextView) view.findViewById(R.id.order_phone);
		telView.setText(item.getReceiverPhone());

		addressView = (TextView) view.findViewById(R.id.order_address);
		addressView.setText(item.getReceiverAddress());

		priceView = (TextView) view.findViewById(R.id.order_price);
		priceView.setText(item.getRefundAmount()
				+ activity.getResources().getString(R.string.unit));

		paymentView = (TextView) view.findViewById(R.id.refund_order_payment);
		// The payment view shows the buyer's message.
		paymentView.setText(item.getBuyerMessage());

		goodsList = (MyListView) view.findViewById(R.id.refund_order_goods_list);
		// Each row gets its own OrderGoodsAdapter over the record's goods.
		goodsAdapter = new OrderGoodsAdapter(activity, item.getGoodsList());
		goodsList.setAdapter(goodsAdapter);

		// The button with id order_detail rejects (is_agree "0"), and the one with id order_cancel
		// accepts ("1").
		rejectButton = (Button) view.findViewById(R.id.order_detail);
		rejectButton.setOnClickListener(new RefundRejectClickListener(this, item));

		acceptButton = (Button) view.findViewById(R.id.order_cancel);
		acceptButton.setOnClickListener(new RefundAcceptClickListener(this, item));

		return view;
	}

}
