package com.oblatia.waimai.order;

import android.util.Log;
import android.view.View;

import com.oblatia.waimai.entity.GoodsItem;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.entity.Order;
import com.oblatia.waimai.util.HttpJsonRequest;
import com.oblatia.waimai.util.LoadingTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of orders for OrderDzzFragment and rebuilds its order list on the UI side; doWork
 * does the network call, onResult fills fragment.orders and the list view.
 */
class OrderLoadTask extends LoadingTask
{
  final OrderDzzFragment fragment;
  private JSONObject result;

  OrderLoadTask(OrderDzzFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  protected String doWork(String... params)
  {
    super.doWork(params);
    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    nameValuePairs.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
    nameValuePairs.add(new BasicNameValuePair("order_state", params[1]));
    HttpJsonRequest httpJsonRequest = new HttpJsonRequest();
    result = httpJsonRequest.requestJson(params[0], "POST", nameValuePairs);
    // The parsed reply is kept in the result field rather than returned, so onResult reads it from
    // there and value is always null.
    return null;
  }

  @Override
  protected void onResult(String value)
  {
    super.onResult(value);
    // A null reply empties the list and marks the list view as not loading more, so stale orders
    // never stay on screen after a failed request.
    if (result == null) {
      fragment.orders.clear();
      fragment.listView.setLoadFull(false, true);
      fragment.adapter.notifyDataSetChanged();
      fragment.swipeLayout.setRefreshing(false);
      fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000L);
      Log.e("shoppinginfo", "the return info is null");
      return;
    }
    try {
      JSONArray datas = result.getJSONArray("datas");
      // A missing "datas" array or "hasmore" flag throws and lands in the catch below, leaving the
      // list as it was; the catch ends the refresh.
      fragment.loadingMore = result.getBoolean("hasmore");
      // Only page 1 replaces the list; later pages append to what is already shown.
      if (fragment.page == 1) {
        fragment.orders.clear();
      }
      if (!(result.get("datas") instanceof JSONArray)) return;

      // An empty page sets loading true, which is passed to setLoadFull together with hasmore.
      if (datas.length() == 0)
        fragment.loading = true;
      else {
        fragment.loading = false;
      }
      fragment.listView.setLoadFull(fragment.loadingMore, fragment.loading);
      if ((datas != null) && (datas.length() > 0))
        for (int i = 0; i < datas.length(); i++) {
          JSONObject orderobj = datas.getJSONObject(i);
          String orderId = orderobj.getString("order_id");
          String orderSn = orderobj.getString("order_sn");
          String paySn = orderobj.getString("pay_sn");
          String merchantId = orderobj.getString("merchant_id");
          String buyerId = orderobj.getString("buyer_id");
          String buyerName = orderobj.getString("buyer_name");
          String buyerEmail = orderobj.getString("buyer_email");
          String paymentCode = orderobj.getString("payment_code");
          String paymentName = orderobj.getString("payment_name");
          double goodsAmount = orderobj.getDouble("goods_amount");
          double orderAmount = orderobj.getDouble("order_amount");
          int orderType = orderobj.getInt("order_type");
          int evaluationState = orderobj.getInt("evaluation_state");
          int orderState = orderobj.getInt("order_state");
          String stateDesc = orderobj.getString("state_desc");
          // Orders in state 20 paid with the "offline" payment code get a local string in place of
          // the server's state_desc.
          if ((orderState == 20) && ("offline".equals(paymentCode)))
            stateDesc = fragment.getActivity().getResources().getString(2131165315);

          int refundState = orderobj.getInt("refund_state");
          String addTime = orderobj.getString("add_time");
          String receiveTime = orderobj.getString("receive_time");
          String doTime = orderobj.getString("do_time");
          String sendTime = orderobj.getString("send_time");
          String finnshedTime = orderobj.getString("finnshed_time");
          String paymentTime = orderobj.getString("payment_time");
          double shippingFee = orderobj.getDouble("shipping_fee");
          String sendType = orderobj.getString("send_type");
          String receiptName = orderobj.getString("receipt_name");
          String receiptTel = orderobj.getString("receipt_tel");
          String receiptAddress = orderobj.getString("receipt_address");
          String remark = orderobj.getString("remark");
          String todayOrdernum = orderobj.getString("today_ordernum");

          String orderDiscount = orderobj.getString("order_discount");

          Order order = new Order();
          order.setOrderDiscount(orderDiscount);
          order.setTodayOrdernum(todayOrdernum);
          order.setOrderId(orderId);
          order.setOrderSn(orderSn);
          order.setPaySn(paySn);
          order.setMerchantId(merchantId);
          order.setBuyerId(buyerId);
          order.setBuyerName(buyerName);
          order.setBuyerEmail(buyerEmail);
          order.setPaymentCode(paymentCode);
          order.setPaymentName(paymentName);
          order.setGoodsAmount(goodsAmount);
          order.setOrderAmount(orderAmount);
          order.setOrderType(orderType);
          order.setEvaluationState(evaluationState);
          order.setOrderState(orderState);
          order.setStateDesc(stateDesc);
          order.setRefundState(refundState);
          order.setAddTime(addTime);
          order.setReceiveTime(receiveTime);
          order.setDoTime(doTime);
          order.setSendTime(sendTime);
          order.setFinnshedTime(finnshedTime);
          order.setPaymentTime(paymentTime);
          order.setShippingFee(shippingFee);
          order.setSendType(sendType);
          order.setReceiptName(receiptName);
          order.setReceiptTel(receiptTel);
          order.setReceiptAddress(receiptAddress);
          order.setRemark(remark);
          JSONArray extend_order_goods = orderobj.getJSONArray("extend_order_goods");
          // Stays empty when extend_order_goods is empty or no entry has rec_id; the order then
          // keeps its default timeout.
          List goodsList = new ArrayList();
          if (extend_order_goods.length() > 0) {
            // sum of goods_timeout weighted by quantity
            int min = 0;
            for (int z = 0; z < extend_order_goods.length(); z++) {
              JSONObject extend_order_goodsobj = extend_order_goods.getJSONObject(z);
              if (extend_order_goodsobj.has("rec_id")) {
                String recId = extend_order_goodsobj.getString("rec_id");
                String orderId2 = extend_order_goodsobj.getString("order_id");
                String goodsId = extend_order_goodsobj.getString("goods_id");
                String goodsName = extend_order_goodsobj.getString("goods_name");
                double goodsPrice = extend_order_goodsobj.getDouble("goods_price");
                int goodsNum = extend_order_goodsobj.getInt("goods_num");
                String goodsTimeout;
                // A JSON null reads back as the text "null" through getString, so it counts as 0;
                // any other non-integer text makes parseInt throw and aborts the whole page.
                goodsTimeout = "null".equals(extend_order_goodsobj.getString("goods_timeout")) ? "0" : extend_order_goodsobj.getString("goods_timeout");

                String goodsImage = extend_order_goodsobj.getString("goods_image");
                double goodsPayPrice = extend_order_goodsobj.getDouble("goods_pay_price");
                min += Integer.parseInt(goodsTimeout) * goodsNum;
                GoodsItem goodsItem = new GoodsItem();
                // Each field of the goods line goes into the GoodsItem field of its name (rec_id
                // into recId, goods_timeout into goodsTimeout); the adapters show the name, the
                // quantity and the paid price.
                goodsItem.setRecId(recId);
                goodsItem.setGoodsId(goodsId);
                goodsItem.setGoodsImage(goodsImage);
                goodsItem.setGoodsName(goodsName);
                goodsItem.setQuantity(goodsNum);
                goodsItem.setTotalPrice(goodsPayPrice);
                goodsItem.setUnitPrice(goodsPrice);
                goodsItem.setOrderId(orderId2);
                goodsItem.setGoodsTimeout(goodsTimeout);
                goodsList.add(goodsItem);
              }
            }
            order.setTimeOut(min);
          }
          order.setGoodsList(goodsList);

          fragment.orders.add(order);
        }
      fragment.adapter.notifyDataSetChanged();
      fragment.swipeLayout.setRefreshing(false);
      fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000L);
      // With no orders the footer is hidden and the swipe layout is shown; otherwise the footer is
      // shown and the swipe layout is hidden.
      if (fragment.orders.size() == 0) {
        fragment.footerLayout.setVisibility(View.GONE);
        fragment.swipeLayout.setVisibility(View.VISIBLE);
      } else {
        fragment.footerLayout.setVisibility(View.VISIBLE);
        fragment.swipeLayout.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
      fragment.adapter.notifyDataSetChanged();
      fragment.swipeLayout.setRefreshing(false);
      fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000L);
    }
  }
}
