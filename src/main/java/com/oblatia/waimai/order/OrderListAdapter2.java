package com.oblatia.waimai.order;

import android.app.Activity;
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
import com.oblatia.waimai.util.NotificationPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Lists orders with cancel and receive buttons. The list is shared with the click listeners, which
 * remove orders from it before posting the state change.
 */
public class OrderListAdapter2 extends BaseAdapter {

  /**
   * Set by CancelReasonHandler2 just before a cancel request is sent.
   */
  String reason = "";
  Activity activity;
  List<Order> orders;
  String handleOrderUrl = "https://shop.example/mobile/index.php?act=wmm_order_manage&op=handle_order";
  private NotificationPlayer loadingDialog;

  public OrderListAdapter2() {
  }

  public OrderListAdapter2(Activity paramActivity, List<Order> paramList) {
    this.activity = paramActivity;
    this.orders = paramList;
  }

  public void refresh() {
    notifyDataSetChanged();
    // The notification player is released once the list is empty, so the sound stops when no
    // orders remain.
    if ((this.orders.size() == 0) && (this.loadingDialog != null)) {
      this.loadingDialog.releasePlayer();
      this.loadingDialog = null;
    }
  }

  public void dismissLoading() {
    if (this.loadingDialog != null) {
      this.loadingDialog.releasePlayer();
      this.loadingDialog = null;
    }
  }

  /**
   * The player is created lazily and plays a notification whenever at least one order exists;
   * getView calls this method for every row it binds.
   */
  public void showLoading() {
    if (this.loadingDialog == null) {
      this.loadingDialog = NotificationPlayer.getInstance(this.activity);
    }
    if ((this.orders.size() > 0) && (this.loadingDialog != null))
      this.loadingDialog.playNotification();

  }

  @Override
  public int getCount() {
    return this.orders.size();
  }

  @Override
  public Object getItem(int paramInt) {
    return this.orders.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt) {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    showLoading();
    OrderViewHolder localOrderViewHolder;
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.activity);
    Order localOrder = this.orders.get(paramInt);
    // The holder is created only for a freshly inflated view; recycled views reuse the holder
    // stored in their tag.
    if (paramView == null) {
      localOrderViewHolder = new OrderViewHolder(this);
      paramView = localLayoutInflater.inflate(
        R.layout.order_item, null);
      localOrderViewHolder.todayOrderNumText = ((TextView) paramView.findViewById(R.id.order_shopping_num_text));
      localOrderViewHolder.stateText = ((TextView) paramView.findViewById(R.id.order_text));
      localOrderViewHolder.timeText = ((TextView) paramView.findViewById(R.id.order_time_text));
      localOrderViewHolder.receiptNameText = ((TextView) paramView.findViewById(R.id.order_people_text));
      localOrderViewHolder.receiptTelText = ((TextView) paramView.findViewById(R.id.order_phone_text));
      localOrderViewHolder.addressText = ((TextView) paramView.findViewById(R.id.order_address_text));
      localOrderViewHolder.totalText = ((TextView) paramView.findViewById(R.id.order_selected_goods_total_text));
      localOrderViewHolder.goodsLayout = ((LinearLayout) paramView.findViewById(R.id.order_good_list_detail));
      localOrderViewHolder.cancelButton = ((Button) paramView.findViewById(R.id.order_cancel_btn));
      localOrderViewHolder.receiveButton = ((Button) paramView.findViewById(R.id.order_collect_btn));
      localOrderViewHolder.remarksLayout = ((LinearLayout) paramView.findViewById(R.id.order_remarks_layout));
      localOrderViewHolder.paymentButton = ((Button) paramView.findViewById(R.id.order_pay_only_one_btn));
      localOrderViewHolder.remarksText = ((TextView) paramView.findViewById(R.id.order_remarks_detail));
      localOrderViewHolder.shippingFeeText = ((TextView) paramView.findViewById(R.id.order_shopping_come_extra_image_image));
      localOrderViewHolder.shippingDivider = paramView.findViewById(R.id.order_linearlayout_gone);
      localOrderViewHolder.shippingLayout = ((LinearLayout) paramView.findViewById(R.id.order_dbb_layout));
      localOrderViewHolder.discountText = ((TextView) paramView.findViewById(R.id.order_zekou));

      paramView.setTag(localOrderViewHolder);
    } else {
      localOrderViewHolder = (OrderViewHolder) paramView.getTag();
    }

    localOrderViewHolder.todayOrderNumText.setText(localOrder.getTodayOrdernum() + this.activity.getResources().getString(2131165310));
    localOrderViewHolder.stateText.setText(localOrder.getStateDesc());

    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    // add_time is a Unix timestamp in seconds
    localOrderViewHolder.timeText.setText(this.activity.getResources().getString(2131165306) + localSimpleDateFormat.format(new Date(1000L * Long.parseLong(localOrder.getAddTime()))).toString());
    localOrderViewHolder.receiptNameText.setText(localOrder.getReceiptName());
    localOrderViewHolder.receiptTelText.setText(localOrder.getReceiptTel());
    localOrderViewHolder.addressText.setText(localOrder.getReceiptAddress().trim());
    localOrderViewHolder.totalText.setText(localOrder.getOrderAmount() + this.activity.getResources().getString(2131165307));
    localOrderViewHolder.paymentButton.setText(localOrder.getPaymentName());
    // The server sends a missing remark as the text "null", so both that and an empty string hide
    // the remarks row.
    if ((("".equals(localOrder.getRemark())) || ("null".equals(localOrder.getRemark())))) {
      localOrderViewHolder.remarksLayout.setVisibility(View.GONE);
    } else {
      localOrderViewHolder.remarksLayout.setVisibility(View.VISIBLE);
      localOrderViewHolder.remarksText.setText(this.activity.getResources().getString(2131165308, new Object[] { localOrder.getRemark() }));
    }
    // A send_type of "0" hides the shipping row and its divider; getSendType must not be null.
    if (localOrder.getSendType().equals("0")) {
      localOrderViewHolder.shippingLayout.setVisibility(View.GONE);
      localOrderViewHolder.shippingDivider.setVisibility(View.GONE);
    } else {
      localOrderViewHolder.shippingLayout.setVisibility(View.VISIBLE);
      localOrderViewHolder.shippingDivider.setVisibility(View.VISIBLE);
    }
    localOrderViewHolder.shippingFeeText.setText(localOrder.getShippingFee() + this.activity.getResources().getString(2131165307));

    localOrderViewHolder.discountText.setText("-" + localOrder.getOrderDiscount() + this.activity.getResources().getString(2131165307));
    List<GoodsItem> localList = localOrder.getGoodsList();
    // Goods rows are rebuilt from scratch because a recycled view still holds the previous order's
    // rows.
    localOrderViewHolder.goodsLayout.removeAllViews();

    Iterator<GoodsItem> localIterator = localList.iterator();
    while (true) {
      if (!localIterator.hasNext()) {
        // Listeners are rebound on every bind so a recycled row acts on its current order, not on
        // the one it was first built for.
        localOrderViewHolder.cancelButton.setOnClickListener(new CancelOrderClickListener(this, localOrder));

        localOrderViewHolder.receiveButton.setOnClickListener(new ReceiveOrderClickListener(this, localOrder));

        return paramView;
      }
      GoodsItem localGoodsItem = localIterator.next();

      LinearLayout localLinearLayout1 = new LinearLayout(this.activity);
      localLinearLayout1.setBackgroundResource(R.drawable.listview_item_bg);
      localLinearLayout1.setPadding(0, 10, 0, 10);
      // 0 is horizontal orientation; layout params of -2 and -1 are wrap_content and match_parent.
      localLinearLayout1.setOrientation(0);
      LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);

      LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -2);
      // A gravity of 5 is Gravity.RIGHT, which pushes the price to the row's end.
      localLayoutParams2.gravity = 5;

      TextView localTextView1 = new TextView(this.activity);
      localTextView1.setText(localGoodsItem.getGoodsName() + this.activity.getResources().getString(R.string.x) + localGoodsItem.getQuantity());
      localTextView1.setTextSize(12.0F);
      localTextView1.setTextColor(this.activity.getResources().getColor(R.color.tab_text_color));
      localLinearLayout1.addView(localTextView1, localLayoutParams1);

      TextView localTextView2 = new TextView(this.activity);
      localTextView2.setGravity(5);

      localTextView2.setText(String.valueOf(localGoodsItem.getTotalPrice()) + this.activity.getResources().getString(R.string.yuanjinefu));
      localTextView2.setTextSize(12.0F);
      localTextView2.setTextColor(this.activity.getResources().getColor(R.color.tab_text_color));

      localLinearLayout1.addView(localTextView2, localLayoutParams2);

      // Each goods row is followed by a divider line 1 pixel tall.
      LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-2, 1);

      View linearLine = new View(this.activity);
      linearLine.setBackgroundColor(this.activity.getResources().getColor(R.color.tab_item_mask_color));
      localOrderViewHolder.goodsLayout.addView(localLinearLayout1);
      localOrderViewHolder.goodsLayout.addView(linearLine, localLayoutParams3);
    }
  }
}
