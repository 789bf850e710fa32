/*
 * Binds each Order to a recycled list row and builds that row's goods lines in code. Each row's
 * cancel and receive buttons get listeners that share this adapter's orders list, activity, URL
 * and reason field. Those listeners remove orders from the list and call refresh, which redraws
 * the list and releases the notification player once the list is empty. Binding a row also calls
 * playNotification, which plays only while orders remain.
 */
package com.oblatia.waimai.order;

import android.app.Activity;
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
import com.oblatia.waimai.util.NotificationPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class OrderListAdapter2 extends BaseAdapter {

  /**
   * Written by CancelReasonHandler2 before it sends the cancel request; empty until a reason
   * arrives.
   */
  String reason = "";
  Activity activity;
  /**
   * Shared with the click listeners, which remove entries from it directly; getCount and getView
   * read it on every redraw.
   */
  List<Order> orders;
  /**
   * Passed as the first parameter of each OrderStateUpdateTask started by the cancel and receive
   * listeners.
   */
  String handleOrderUrl = "https://shop.example/mobile/index.php?act=wmm_order_manage&op=handle_order";
  /**
   * Created lazily by playNotification and set back to null once released, so a later call fetches
   * a new instance.
   */
  private NotificationPlayer notificationPlayer;

  public OrderListAdapter2() {
  }

  public OrderListAdapter2(Activity activity, List<Order> orders) {
    this.activity = activity;
    this.orders = orders;
  }

  /**
   * Called by the listeners after removing an order; when the list is then empty, the player is
   * released and cleared.
   */
  public void refresh() {
    notifyDataSetChanged();
    if ((this.orders.size() == 0) && (this.notificationPlayer != null)) {
      this.notificationPlayer.releasePlayer();
      this.notificationPlayer = null;
    }
  }

  public void releasePlayer() {
    if (this.notificationPlayer != null) {
      this.notificationPlayer.releasePlayer();
      this.notificationPlayer = null;
    }
  }

  /**
   * With no orders nothing plays, though the player is still obtained.
   */
  public void playNotification() {
    if (this.notificationPlayer == null) {
      this.notificationPlayer = NotificationPlayer.getInstance(this.activity);
    }
    if ((this.orders.size() > 0) && (this.notificationPlayer != null))
      this.notificationPlayer.playNotification();

  }

  @Override
  public int getCount() {
    return this.orders.size();
  }

  @Override
  public Object getItem(int position) {
    return this.orders.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so they shift when an order above is removed.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Runs on every row bind, including rebinds while scrolling or after refresh, so
    // playNotification is called again on each bind while orders exist.
    playNotification();
    OrderViewHolder holder;
    LayoutInflater inflater = LayoutInflater.from(this.activity);
    Order order = this.orders.get(position);
    // The view lookups happen once per inflated row, and the holder travels with the view as its
    // tag. Every field below must be set on each bind, because recycled rows keep the last order's
    // values.
    if (convertView == null) {
      holder = new OrderViewHolder(this);
      convertView = inflater.inflate(
        R.layout.order_item, null);
      holder.todayOrderNumText = ((TextView) convertView.findViewById(R.id.order_shopping_num_text));
      holder.stateText = ((TextView) convertView.findViewById(R.id.order_text));
      holder.timeText = ((TextView) convertView.findViewById(R.id.order_time_text));
      holder.receiptNameText = ((TextView) convertView.findViewById(R.id.order_people_text));
      holder.receiptTelText = ((TextView) convertView.findViewById(R.id.order_phone_text));
      holder.addressText = ((TextView) convertView.findViewById(R.id.order_address_text));
      holder.totalText = ((TextView) convertView.findViewById(R.id.order_selected_goods_total_text));
      holder.goodsLayout = ((LinearLayout) convertView.findViewById(R.id.order_good_list_detail));
      holder.cancelButton = ((Button) convertView.findViewById(R.id.order_cancel_btn));
      holder.receiveButton = ((Button) convertView.findViewById(R.id.order_collect_btn));
      holder.remarksLayout = ((LinearLayout) convertView.findViewById(R.id.order_remarks_layout));
      holder.paymentButton = ((Button) convertView.findViewById(R.id.order_pay_only_one_btn));
      holder.remarksText = ((TextView) convertView.findViewById(R.id.order_remarks_detail));
      holder.shippingFeeText = ((TextView) convertView.findViewById(R.id.order_shopping_come_extra_image_image));
      holder.shippingDivider = convertView.findViewById(R.id.order_linearlayout_gone);
      holder.shippingLayout = ((LinearLayout) convertView.findViewById(R.id.order_dbb_layout));
      holder.discountText = ((TextView) convertView.findViewById(R.id.order_zekou));

      convertView.setTag(holder);
    } else {
      holder = (OrderViewHolder) convertView.getTag();
    }

    holder.todayOrderNumText.setText(order.getTodayOrdernum() + this.activity.getResources().getString(R.string.hao));
    holder.stateText.setText(order.getStateDesc());

    // Formats with the device's default locale and time zone. A non-numeric add_time makes
    // Long.parseLong throw out of getView.
    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

    // add_time is a Unix timestamp in seconds
    holder.timeText.setText(this.activity.getResources().getString(R.string.order_addtime) + format.format(new Date(1000L * Long.parseLong(order.getAddTime()))).toString());
    holder.receiptNameText.setText(order.getReceiptName());
    holder.receiptTelText.setText(order.getReceiptTel());
    holder.addressText.setText(order.getReceiptAddress().trim());
    holder.totalText.setText(order.getOrderAmount() + this.activity.getResources().getString(R.string.RMB));
    holder.paymentButton.setText(order.getPaymentName());
    // A remark that is empty or the text "null" hides the remark area. Visibility is set both ways
    // because the row may be recycled.
    if ((("".equals(order.getRemark())) || ("null".equals(order.getRemark())))) {
      holder.remarksLayout.setVisibility(View.GONE);
    } else {
      holder.remarksLayout.setVisibility(View.VISIBLE);
      holder.remarksText.setText(this.activity.getResources().getString(R.string.takeout_remark, order.getRemark()));
    }
    // Send type "0" hides the shipping block and its divider; any other value shows them.
    if (order.getSendType().equals("0")) {
      holder.shippingLayout.setVisibility(View.GONE);
      holder.shippingDivider.setVisibility(View.GONE);
    } else {
      holder.shippingLayout.setVisibility(View.VISIBLE);
      holder.shippingDivider.setVisibility(View.VISIBLE);
    }
    holder.shippingFeeText.setText(order.getShippingFee() + this.activity.getResources().getString(R.string.RMB));

    // The discount is shown with a leading minus, so "5" becomes "-5" plus the currency string.
    holder.discountText.setText("-" + order.getOrderDiscount() + this.activity.getResources().getString(R.string.RMB));
    List<GoodsItem> goodsList = order.getGoodsList();
    // Clears goods lines left from the order this recycled row last showed; without it, lines
    // would pile up on every bind.
    holder.goodsLayout.removeAllViews();

    Iterator<GoodsItem> iterator = goodsList.iterator();
    while (true) {
      // Once every goods item has a line, new listeners bound to this order replace any from the
      // row's previous use, and the row is returned.
      if (!iterator.hasNext()) {
        holder.cancelButton.setOnClickListener(new CancelOrderClickListener(this, order));

        holder.receiveButton.setOnClickListener(new ReceiveOrderClickListener(this, order));

        return convertView;
      }
      GoodsItem goodsItem = iterator.next();

      // One line per goods item, built in code rather than inflated.
      LinearLayout row = new LinearLayout(this.activity);
      row.setBackgroundResource(R.drawable.listview_item_bg);
      row.setPadding(0, 10, 0, 10);
      // A horizontal row: the name wraps its text and the price fills the rest of the width.
      row.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

      LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      // Gravity.RIGHT pushes the price to the row's end.
      priceParams.gravity = Gravity.RIGHT;

      TextView nameView = new TextView(this.activity);
      nameView.setText(goodsItem.getGoodsName() + this.activity.getResources().getString(R.string.x) + goodsItem.getQuantity());
      nameView.setTextSize(12.0F);
      nameView.setTextColor(this.activity.getResources().getColor(R.color.tab_text_color));
      row.addView(nameView, nameParams);

      TextView priceView = new TextView(this.activity);
      priceView.setGravity(Gravity.RIGHT);

      priceView.setText(String.valueOf(goodsItem.getTotalPrice()) + this.activity.getResources().getString(R.string.yuanjinefu));
      priceView.setTextSize(12.0F);
      priceView.setTextColor(this.activity.getResources().getColor(R.color.tab_text_color));

      row.addView(priceView, priceParams);

      // The divider is 1 pixel high.
      LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 1);

      View divider = new View(this.activity);
      divider.setBackgroundColor(this.activity.getResources().getColor(R.color.tab_item_mask_color));
      // Each line is followed by a divider, the last one included.
      holder.goodsLayout.addView(row);
      holder.goodsLayout.addView(divider, dividerParams);
    }
  }
}
