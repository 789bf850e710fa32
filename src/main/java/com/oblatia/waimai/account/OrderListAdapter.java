/*
 * Binds orders to recycled rows of an AutoListView: contact details, price, goods lines, remark
 * and delivery fields, then buttons and colors chosen by the order state. An order in state 29
 * gets an OrderCountdownTimer, stored in the shared map under its order id, and each rebind
 * cancels and replaces that timer so one timer per order ticks. Row buttons hand the order to
 * click listeners that remove it from orders at once and call refresh. The background tasks put
 * the order back on failure.
 */
package com.oblatia.waimai.account;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {
	/**
	 * Used for inflation, resources and toasts, and also read by the listeners and timers in this
	 * package.
	 */
	Activity activity;
	/**
	 * The live list behind the rows. The listeners and OrderActionTask add and remove entries
	 * directly, so each change must be followed by refresh.
	 */
	List<Order> orders;
	/**
	 * Timers find their row views through this list view by child index.
	 */
	AutoListView listView;
	/**
	 * Keyed by order id. Every value must be an OrderCountdownTimer, because cancelAllTimers and
	 * getView cast to it.
	 */
	Map<String, CountDownTimer> countdownTimers;

	/**
	 * Endpoint for order actions; the listeners pass it as the first task parameter.
	 */
	String orderUrl = "https://shop.example/mobile/index.php?act=wmm_order_manage&op=handle_order";

	public OrderListAdapter() {
	}

	public OrderListAdapter(Activity activity, List<Order> orders,
			AutoListView listView, Map<String, CountDownTimer> countdownTimers) {
		this.activity = activity;
		this.orders = orders;
		this.listView = listView;
		this.countdownTimers = countdownTimers;

		// Timers from earlier bindings are stopped but stay in the map; getView cancels and
		// replaces an entry when its row is bound again.
		cancelAllTimers();
	}

	public void cancelAllTimers() {
		if (countdownTimers != null) {
			for (Iterator<String> i = countdownTimers.keySet().iterator(); i
					.hasNext();) {
				OrderCountdownTimer timer = (OrderCountdownTimer) countdownTimers
						.get(i.next());
				timer.cancel();
			}
		}
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	public static Handler handler = new Handler();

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

		OrderViewHolder holder;
		Order order = orders.get(position);

		// View lookups run only when a row is inflated; a recycled row brings its holder in the
		// tag.
		if (convertView == null) {
			holder = new OrderViewHolder(this);

			convertView = inflater.inflate(R.layout.order_list_item, null);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.order_number);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.order_status);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.order_time);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.order_name);
			holder.telView = (TextView) convertView
					.findViewById(R.id.order_phone);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.order_address);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.order_price);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.order_received);
			holder.countdownContainer = (LinearLayout) convertView
					.findViewById(R.id.order_countdown_container);
			holder.detailButton = (Button) convertView
					.findViewById(R.id.order_detail);
			holder.cancelButton = (Button) convertView
					.findViewById(R.id.order_cancel);
			holder.goodsContainer = (LinearLayout) convertView
					.findViewById(R.id.order_goods_container);
			holder.remarkContainer = (LinearLayout) convertView
					.findViewById(R.id.order_note_container);
			holder.payButton = (Button) convertView
					.findViewById(R.id.order_payment);
			holder.remarkView = (TextView) convertView
					.findViewById(R.id.order_note);
			holder.shippingView = (TextView) convertView
					.findViewById(R.id.order_shipping);
			holder.sendTypeContainer = (LinearLayout) convertView
					.findViewById(R.id.order_peisong_container);
			holder.sendTypeDivider = convertView
					.findViewById(R.id.order_shipping_divider);
			holder.discountView = (TextView) convertView
					.findViewById(R.id.order_discount);

			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		holder.numberView.setText(order.getTodayOrdernum()
				+ activity.getResources().getString(R.string.order_number));
		holder.stateView.setText(order.getStateDesc());

		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		// addTime is epoch seconds, and a non-numeric value throws NumberFormatException.
		holder.timeView.setText(activity.getResources().getString(
				R.string.order_time_desc)
				+ formatter.format(
						new Date(Long.parseLong(order.getAddTime()) * 1000))
						.toString());

		holder.nameView.setText(order.getReceiptName());
		holder.telView.setText(order.getReceiptTel());
		// trim requires a non-null address.
		holder.addressView.setText(order.getReceiptAddress().trim());

		holder.priceView.setText(String.valueOf(order.getOrderAmount())
				+ activity.getResources().getString(R.string.unit));

		holder.payButton.setText(order.getPaymentName());

		// The remark is hidden when it is empty or the literal text "null".
		if ("".equals(order.getRemark()) || "null".equals(order.getRemark())) {
			holder.remarkContainer.setVisibility(View.GONE);

		} else {
			holder.remarkContainer.setVisibility(View.VISIBLE);
			holder.remarkView.setText(activity.getResources().getString(
					R.string.order_note_desc, order.getRemark()));

		}

		// Send type "0" hides the delivery block and its divider; getSendType must not be null.
		if (order.getSendType().equals("0")) {
			holder.sendTypeContainer.setVisibility(View.GONE);
			holder.sendTypeDivider.setVisibility(View.GONE);
		} else {
			holder.sendTypeContainer.setVisibility(View.VISIBLE);
			holder.sendTypeDivider.setVisibility(View.VISIBLE);
		}

		holder.shippingView.setText(String.valueOf(order.getShippingFee())
				+ activity.getResources().getString(R.string.unit));
		holder.discountView.setText("-" + order.getOrderDiscount()
				+ activity.getResources().getString(R.string.unit));

		List<GoodsItem> goodsItems = order.getGoodsList();
		// The goods lines are rebuilt from scratch because a recycled row may still hold the lines
		// of the order it showed before.
		holder.goodsContainer.removeAllViews();
		// Each goods item adds a row (name with count, then the total price aligned right)
		// followed by a 1-pixel gray divider.
		for (GoodsItem goodsItem : goodsItems) {
			LinearLayout goodsRow = new LinearLayout(activity);
			goodsRow.setBackgroundResource(R.drawable.gd_date_bg);
			goodsRow.setPadding(0, 10, 0, 10);
			goodsRow.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView nameText = new TextView(activity);
			nameText.setText(goodsItem.getGoodsName()
					+ activity.getResources()
							.getString(R.string.goods_count_desc)
					+ String.valueOf(goodsItem.getQuantity()));
			nameText.setTextSize(12);
			nameText.setTextColor(activity.getResources().getColor(
					R.color.darker_gray));
			goodsRow.addView(nameText, nameParams);

			TextView priceText = new TextView(activity);
			priceText.setText(String.valueOf(goodsItem.getTotalPrice())
					+ activity.getResources().getString(R.string.unit));
			priceText.setTextSize(12);

			priceText.setGravity(Gravity.RIGHT);
			priceText.setTextColor(activity.getResources().getColor(
					R.color.darker_gray));
			goodsRow.addView(priceText, priceParams);

			LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			View divider = new View(activity);
			divider.setBackgroundColor(activity.getResources().getColor(R.color.gray));

			holder.goodsContainer.addView(goodsRow);
			holder.goodsContainer.addView(divider, dividerParams);

		}

		// A "null" doTime is replaced by addTime on the order itself, so later binds see the add
		// time.
		if ("null".equals(order.getDoTime())) {
			order.setDoTime(order.getAddTime());
		}
		if (29 == order.getOrderState()) {
			// the countdown timer for ordered orders
			// calculate the remaining minutes before auto cancel the order
			int clockStart = Integer.parseInt(order.getDoTime());
			int clockDuration = order.getTimeOut() * 60;

			// The deadline is doTime plus the timeout in minutes, converted to ms, minus the
			// current time. For example, doTime 5000 and timeout 10 give 5600 s, so with the clock
			// at 5,000,000 ms the timer runs for 600,000 ms.
			long countdownPeriod = Long.parseLong(String.valueOf(clockStart
					+ clockDuration)) * 1000 - System.currentTimeMillis();
			// A period of zero or less means the deadline has passed, so the button shows the zero
			// text and no timer is started.
			if (countdownPeriod > 0) {
				// Either branch ends with a new timer that holds this row's current position, and
				// any existing timer is cancelled first.
				if (countdownTimers.get(order.getOrderId()) == null) {
					OrderCountdownTimer timer = new OrderCountdownTimer(this,
							countdownPeriod, 1000, position);
					timer.start();
					countdownTimers.put(order.getOrderId(), timer);
				} else {
					OrderCountdownTimer existTimer = (OrderCountdownTimer) countdownTimers
							.get(order.getOrderId());
					existTimer.cancel();

					OrderCountdownTimer timer = new OrderCountdownTimer(this,
							countdownPeriod, 1000, position);
					timer.start();
					countdownTimers.put(order.getOrderId(), timer);
				}

			} else {
				holder.actionButton
						.setText(activity.getResources().getString(
								R.string.notify_order_cancel)
								+ "      "
								+ activity.getResources().getString(
										R.string.countdown_time_zero));
			}

			holder.actionButton.setVisibility(View.VISIBLE);
			holder.countdownContainer.setVisibility(View.VISIBLE);

			holder.cancelButton
					.setText(R.string.action_order_cancel_instantly);
			holder.cancelButton.setEnabled(true);
		} else if (order.getOrderState() == 0 || 20 == order.getOrderState()
				|| 40 == order.getOrderState()) {
			// States 0, 20 and 40 hide the action button and the countdown block and leave the
			// cancel button as last set. States matching no branch change none of these views, so
			// a recycled row keeps what it showed before.
			holder.actionButton.setVisibility(View.GONE);
			holder.countdownContainer.setVisibility(View.GONE);
		} else if (30 == order.getOrderState()) {

			// State 30 keeps the countdown block but disables the cancel button.
			holder.cancelButton.setText(R.string.action_order_cancel_deny);
			holder.cancelButton.setEnabled(false);

			holder.actionButton.setVisibility(View.GONE);
			holder.countdownContainer.setVisibility(View.VISIBLE);

		} else if (25 == order.getOrderState()) {

			// State 25 hides the action button and enables cancel with the agree text.
			holder.actionButton.setVisibility(View.GONE);
			holder.countdownContainer.setVisibility(View.VISIBLE);

			holder.cancelButton.setText(R.string.action_order_cancel_agree);
			holder.cancelButton.setEnabled(true);
		}
		
		// State 0 rows are gray and all other states orange.
		if (order.getOrderState() == 0) {
			holder.stateView.setTextColor(activity.getResources().getColor(
					R.color.darker_gray));
			holder.numberView.setTextColor(activity.getResources().getColor(
					R.color.darker_gray));
			holder.timeView.setTextColor(activity.getResources().getColor(
					R.color.darker_gray));
		} else {
			holder.stateView.setTextColor(activity.getResources().getColor(
					R.color.orange));
			holder.numberView.setTextColor(activity.getResources().getColor(
					R.color.orange));
			holder.timeView.setTextColor(activity.getResources().getColor(
					R.color.orange));
		}

		// The detail button opens the cancel-reason popup for this order. Listeners are created on
		// every bind, so they always refer to the order the row now shows.
		holder.detailButton.setOnClickListener(new OrderCancelClickListener(
				this, order));
		// The cancel button posts "handle" for orders in state 25 and "send" for all others.
		holder.cancelButton.setOnClickListener(new OrderActionClickListener(
				this, order));

		return convertView;
	}

}
