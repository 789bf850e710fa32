/*
 * Binds order rows for the order list and runs the countdown for orders in state 29. getView fills
 * a recycled row from an Order, rebuilds its goods lines, picks buttons by order state, and
 * attaches fresh confirm and cancel listeners that hold this adapter and the order. Countdown
 * timers live in a map keyed by order id; the caller supplies the map and this adapter updates it,
 * and the constructor cancels whatever the map already holds. Listeners change the orders list
 * directly and then call refresh to redraw.
 */
package com.oblatia.waimai.order;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.GoodsItem;
import com.oblatia.waimai.entity.Order;
import com.oblatia.waimai.view.AutoListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 订单列表适配器
 *
 */
public class OrderListAdapter extends BaseAdapter{
	Activity activity;
	public  static Handler popupHandler = new Handler();
	/**
	 * Shared by every adapter instance. ConfirmOrderClickListener and CancelReasonHandler post a
	 * what 3 message carrying refresh "yes" here after changing the list.
	 */
	public static Handler refreshHandler = new Handler();
	/**
	 * This is the caller's list itself, as passed in. Listeners remove from it, and rows are read
	 * from it by position.
	 */
	List<Order> orders;
	/**
	 * Written by CancelReasonHandler right before it starts the cancel task.
	 */
	String cancelReason="";
	AutoListView listView;
	/**
	 * Passed as the first argument to every HandleOrderTask started from these rows.
	 */
	String handleOrderUrl="https://shop.example/mobile/index.php?act=wmm_order_manage&op=handle_order";
	/**
	 * Maps order id to its running timer. Each value is cast to OrderCountdownTimer when
	 * cancelled, so only that type may be stored.
	 */
	Map<String, CountDownTimer> countdownTimers;
	/**
	 * Leaves every field null; getCount and getView need the other constructor.
	 */
	public OrderListAdapter(){
		
	}
	public OrderListAdapter(Activity activity,List<Order> orders,AutoListView listView, Map<String, CountDownTimer> countdownTimers){
		this.activity = activity;
		this.orders = orders;
		this.listView = listView;
		this.countdownTimers = countdownTimers;
		// Stops timers left from an earlier adapter on the same map before new rows start fresh
		// ones; the entries themselves stay in the map.
		cancelAllCountdowns();
	}
	public void cancelAllCountdowns(){
		// A null map is allowed and means there is nothing to cancel.
		if(countdownTimers != null){
			for(String orderId:countdownTimers.keySet()){
				((OrderCountdownTimer)countdownTimers.get(orderId)).cancel();
			}
		}
	}
	/**
	 * Redraws all rows after the list has been changed in place.
	 */
	public void refresh(){
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return orders.size();
	}
	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		final Order order = orders.get(position);
		OrderViewHolder holder;
		// A new row is inflated and its views looked up only once. The holder is kept as the row's
		// tag, so recycled rows skip findViewById.
		if(convertView == null){
			holder = new OrderViewHolder(this);
			convertView = inflater.inflate(R.layout.order_list_item,null);
			holder.numberText = (TextView) (convertView.findViewById(R.id.order_number));
			holder.statusDescText = (TextView) (convertView.findViewById(R.id.order_status));
			holder.orderTimeText = (TextView) (convertView.findViewById(R.id.order_time));
			holder.contactNameText = (TextView) (convertView.findViewById(R.id.order_name));
			holder.contactTelText = (TextView) (convertView.findViewById(R.id.order_phone));
			holder.contactAddressText = (TextView) (convertView.findViewById(R.id.order_address));
			holder.orderAmountText = (TextView) (convertView.findViewById(R.id.order_price));
			holder.completedButton = (Button) (convertView.findViewById(R.id.order_received));
			holder.dealOrderLayout = (LinearLayout) (convertView.findViewById(R.id.order_countdown_container));
			holder.cancelButton = (Button) (convertView.findViewById(R.id.order_detail));
			holder.confirmButton = (Button) (convertView.findViewById(R.id.order_cancel));
			holder.goodsLayout = (LinearLayout) (convertView.findViewById(R.id.order_goods_container));
			holder.remarkLayout = (LinearLayout) (convertView.findViewById(R.id.order_note_container));
			holder.payTypeButton = (Button) (convertView.findViewById(R.id.order_payment));
			holder.remarkText = (TextView) (convertView.findViewById(R.id.order_note));
			holder.shippingFeeText = (TextView) (convertView.findViewById(R.id.order_shipping));
			holder.shippingTypeLayout=(LinearLayout) (convertView.findViewById(R.id.order_peisong_container));
			holder.shippingTypeDivider = convertView.findViewById(R.id.order_shipping_divider);
			holder.discountText = (TextView) (convertView.findViewById(R.id.order_discount));
			convertView.setTag(holder);
		}else{
			holder = (OrderViewHolder)convertView.getTag();
		}

		holder.numberText.setText(new StringBuilder(String.valueOf(order.getTodayOrdernum())).append(activity.getResources().getString(R.string.order_items_short)).toString());
		holder.statusDescText.setText(order.getStateDesc());
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		// addTime holds seconds, so it is multiplied by 1000 for Date and shown as month-day
		// hour:minute. A non-numeric addTime throws NumberFormatException.
		holder.orderTimeText.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.order_items_time))).append(format.format(new Date(Long.parseLong(order.getAddTime())*1000)).toString()).toString());
		holder.contactNameText.setText(order.getReceiptName());
		holder.contactTelText.setText(order.getReceiptTel());
		holder.contactAddressText.setText(order.getReceiptAddress().trim());
		holder.orderAmountText.setText(new StringBuilder(String.valueOf(order.getOrderAmount())).append(activity.getResources().getString(R.string.price_short)).toString());

		holder.payTypeButton.setText(order.getPaymentName());
		// The remark block shows only for a non-empty remark. The string "null" is what getString
		// yields for a JSON null, so it counts as empty.
		if(!"".equals(order.getRemark()) && !"null".equals(order.getRemark())){
			holder.remarkLayout.setVisibility(View.VISIBLE);
			holder.remarkText.setText(activity.getResources().getString(R.string.order_items_beizhu,order.getRemark()));
		}else{
			holder.remarkLayout.setVisibility(View.GONE);
		}
		// equals is called on the value of getSendType, so a null send type throws.
		if(order.getSendType().equals("0")){
			holder.shippingTypeLayout.setVisibility(View.GONE);
			holder.shippingTypeDivider.setVisibility(View.GONE);
		}else{
			holder.shippingTypeLayout.setVisibility(View.VISIBLE);
			holder.shippingTypeDivider.setVisibility(View.VISIBLE);
		}
		holder.shippingFeeText.setText(new StringBuilder(String.valueOf(order.getShippingFee())).append(activity.getResources().getString(R.string.price_short)).toString());
		holder.discountText.setText("-"+order.getOrderDiscount()+activity.getResources().getString(R.string.price_short));
		List<GoodsItem> goodsList = order.getGoodsList();
		// Recycled rows still hold the previous order's goods lines, so they are cleared first.
		// Each goods item then adds a name row and a 1-pixel divider.
		holder.goodsLayout.removeAllViews();
		for(GoodsItem item : goodsList){
			LinearLayout row = new LinearLayout(activity);
			row.setBackgroundResource(R.drawable.order_listview_items_goods_bg);
			row.setPadding(0, 10, 0, 10);
			row.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// The price view fills the rest of the row and aligns right, which puts the price at
			// the far edge.
			LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			TextView nameView = new TextView(activity);
			String goodsInfo = item.getGoodsName();
			nameView.setText(new StringBuilder(String.valueOf(goodsInfo)).append(activity.getResources().getString(R.string.order_goods_quantity)).append(item.getQuantity()).toString());
			nameView.setTextSize(12);
			nameView.setTextColor(activity.getResources().getColor(R.color.title_bar_bg));
			row.addView(nameView, nameParams);
			TextView priceView = new TextView(activity);
			priceView.setText(new StringBuilder(String.valueOf(item.getTotalPrice())).append(activity.getResources().getString(R.string.price_short)).toString());
			priceView.setTextSize(12);
			priceView.setGravity(Gravity.RIGHT);
			priceView.setTextColor(activity.getResources().getColor(R.color.title_bar_bg));
			row.addView(priceView, priceParams);
			
			LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,1);
			View divider = new View(activity);
			divider.setBackgroundColor(activity.getResources().getColor(R.color.list_divider_bg));
			
			holder.goodsLayout.addView(row);
			holder.goodsLayout.addView(divider, dividerParams);
		}
		// A "null" doTime falls back to addTime, so the countdown then runs from when the order
		// was added.
		if("null".equals(order.getDoTime())){
			order.setDoTime(order.getAddTime());
		}
		// The state decides which action views show: 29 gives the countdown and confirm_order, 30
		// a disabled confirm_got_cash, and 25 confirm_delivery. States 0, 20 and 40 hide the
		// actions, and other states set none of these views.
		if(29 == order.getOrderState()){
			// doTime is in seconds and timeOut is treated as minutes. For example, doTime 1000
			// with timeOut 25 gives deadline 2500, that is 2500000 ms, and the current time in
			// milliseconds is then subtracted.
			int deadline = Integer.parseInt(order.getDoTime()) + order.getTimeOut()*60;
			long countdownStart = Long.parseLong(new StringBuilder(String.valueOf(deadline)).toString())*1000 - System.currentTimeMillis();
			// A positive value means time is left; zero or less shows the finished text right
			// away.
			if(countdownStart > 0){
				// Each bind replaces the order's timer and cancels the old one. So one timer runs
				// per order, and it carries the row's current position.
				if (countdownTimers.get(order.getOrderId()) == null) {  
					CountDownTimer timer = new OrderCountdownTimer(this,countdownStart, 1000,position);
					timer.start();
					countdownTimers.put(order.getOrderId(), timer);
				}else{
					((OrderCountdownTimer)countdownTimers.get(order.getOrderId())).cancel();
					CountDownTimer timer = new OrderCountdownTimer(this,countdownStart, 1000,position);
					timer.start();
					countdownTimers.put(order.getOrderId(), timer);
				}
			}else{
				holder.completedButton.setText(new StringBuilder(String.valueOf(activity.getResources().getString(R.string.pre_countdown_time))).append("      ").append(activity.getResources().getString(R.string.finished_countdown_time)).toString());
			}
			holder.completedButton.setVisibility(View.VISIBLE);
			holder.dealOrderLayout.setVisibility(View.VISIBLE);
			holder.confirmButton.setText(R.string.confirm_order);
			holder.confirmButton.setEnabled(true);
		}else if(0 == order.getOrderState() || 20 == order.getOrderState() || 40 == order.getOrderState()){
			holder.completedButton.setVisibility(View.GONE);
			holder.dealOrderLayout.setVisibility(View.GONE);
		}else if(30 == order.getOrderState()){
			holder.confirmButton.setText(R.string.confirm_got_cash);
			holder.confirmButton.setEnabled(false);
			holder.completedButton.setVisibility(View.GONE);
			holder.dealOrderLayout.setVisibility(View.VISIBLE);
		}else if(25 == order.getOrderState()){
			holder.completedButton.setVisibility(View.GONE);
			holder.dealOrderLayout.setVisibility(View.VISIBLE);
			holder.confirmButton.setText(R.string.confirm_delivery);
			holder.confirmButton.setEnabled(true);
		}
		if(order.getOrderState()==0){
			holder.statusDescText.setTextColor(activity.getResources().getColor(R.color.app_font_color006));
			holder.numberText.setTextColor(activity.getResources().getColor(R.color.app_font_color006));
			holder.orderTimeText.setTextColor(activity.getResources().getColor(R.color.app_font_color006));
		}else{
			holder.statusDescText.setTextColor(activity.getResources().getColor(R.color.app_font_color007));
			holder.numberText.setTextColor(activity.getResources().getColor(R.color.app_font_color007));
			holder.orderTimeText.setTextColor(activity.getResources().getColor(R.color.app_font_color007));
		}
		// New listeners are built on every bind, so a recycled row never acts on the order it
		// showed before.
		holder.cancelButton.setOnClickListener(new OpenCancelPopupClickListener(this,order));
		holder.confirmButton.setOnClickListener(new ConfirmOrderClickListener(this,order));
		return convertView;
	}
	
}
