/*
 * Fetches one page of orders for an order state and turns the JSON reply into Order and GoodsItem
 * objects in the fragment's list. doWork posts the login key and the state to the URL and keeps
 * the parsed reply in a field. onResult, which must run after it, reads that field and updates the
 * fragment's list, adapter, refresh spinner, the list view's load-full state and the paging flags.
 * Every outcome ends by stopping the refresh and sending message 0 to the list view's handler
 * after one second.
 */
package com.oblatia.waimai.order;

import android.util.Log;
import android.view.View;

import com.oblatia.waimai.R;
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

class OrderLoadTask extends LoadingTask
{
  /**
   * Its fields are read and written directly: orders, adapter, listView, swipeLayout,
   * footerLayout, page, loading and loadingMore.
   */
  final OrderDzzFragment fragment;
  /**
   * Written by doWork and read by onResult; a null value is handled there as a failed load.
   */
  private JSONObject response;

  OrderLoadTask(OrderDzzFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  protected String doWork(String... params)
  {
    super.doWork(params);
    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    // params[0] is the URL and params[1] the order_state value; fewer than two params throws
    // ArrayIndexOutOfBoundsException.
    nameValuePairs.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
    nameValuePairs.add(new BasicNameValuePair("order_state", params[1]));
    HttpJsonRequest httpJsonRequest = new HttpJsonRequest();
    response = httpJsonRequest.requestJson(params[0], "POST", nameValuePairs);
    // The parsed reply is kept in the response field rather than returned, so onResult reads it from
    // there and value is always null.
    return null;
  }

  @Override
  protected void onResult(String value)
  {
    super.onResult(value);
    // With no reply, setLoadFull gets false and true, the same values as an empty page with
    // nothing more to load.
    if (response == null) {
      fragment.orders.clear();
      fragment.listView.setLoadFull(false, true);
      fragment.adapter.notifyDataSetChanged();
      fragment.swipeLayout.setRefreshing(false);
      fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000L);
      Log.e("shoppinginfo", "the return info is null");
      return;
    }
    try {
      JSONArray datas = response.getJSONArray("datas");
      // A missing "datas" array or "hasmore" flag throws and lands in the catch below, leaving the
      // list as it was; the catch ends the refresh.
      fragment.loadingMore = response.getBoolean("hasmore");
      // The clear happens before any order is parsed, so a throw further down on page 1 leaves the
      // list partly filled.
      if (fragment.page == 1) {
        fragment.orders.clear();
      }
      if (!(response.get("datas") instanceof JSONArray)) return;

      // An empty page sets loading true and a non-empty one sets it false; both go with hasmore
      // into setLoadFull.
      if (datas.length() == 0)
        fragment.loading = true;
      else {
        fragment.loading = false;
      }
      fragment.listView.setLoadFull(fragment.loadingMore, fragment.loading);
      if ((datas != null) && (datas.length() > 0))
        for (int i = 0; i < datas.length(); i++) {
          JSONObject orderObj = datas.getJSONObject(i);
          // Every key read with getString, getInt or getDouble is required. A missing one throws
          // and jumps to the catch, dropping this order and the rest of the page.
          String orderId = orderObj.getString("order_id");
          String orderSn = orderObj.getString("order_sn");
          String paySn = orderObj.getString("pay_sn");
          String merchantId = orderObj.getString("merchant_id");
          String buyerId = orderObj.getString("buyer_id");
          String buyerName = orderObj.getString("buyer_name");
          String buyerEmail = orderObj.getString("buyer_email");
          String paymentCode = orderObj.getString("payment_code");
          String paymentName = orderObj.getString("payment_name");
          double goodsAmount = orderObj.getDouble("goods_amount");
          double orderAmount = orderObj.getDouble("order_amount");
          int orderType = orderObj.getInt("order_type");
          int evaluationState = orderObj.getInt("evaluation_state");
          int orderState = orderObj.getInt("order_state");
          String stateDesc = orderObj.getString("state_desc");
          // State 20 paid offline gets the local order_yqr string in place of the server's
          // state_desc.
          if ((orderState == 20) && ("offline".equals(paymentCode)))
            stateDesc = fragment.getActivity().getResources().getString(R.string.order_yqr);

          int refundState = orderObj.getInt("refund_state");
          String addTime = orderObj.getString("add_time");
          String receiveTime = orderObj.getString("receive_time");
          String doTime = orderObj.getString("do_time");
          String sendTime = orderObj.getString("send_time");
          String finnshedTime = orderObj.getString("finnshed_time");
          String paymentTime = orderObj.getString("payment_time");
          double shippingFee = orderObj.getDouble("shipping_fee");
          String sendType = orderObj.getString("send_type");
          String receiptName = orderObj.getString("receipt_name");
          String receiptTel = orderObj.getString("receipt_tel");
          String receiptAddress = orderObj.getString("receipt_address");
          String remark = orderObj.getString("remark");
          String todayOrdernum = orderObj.getString("today_ordernum");

          // Kept as a string; OrderListAdapter2 shows it after a minus sign.
          String orderDiscount = orderObj.getString("order_discount");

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
          JSONArray goodsArray = orderObj.getJSONArray("extend_order_goods");
          // A raw list, filled only with GoodsItem objects.
          List goodsList = new ArrayList();
          if (goodsArray.length() > 0) {
            // sum of goods_timeout weighted by quantity
            int totalTimeout = 0;
            for (int j = 0; j < goodsArray.length(); j++) {
              JSONObject goodsObj = goodsArray.getJSONObject(j);
              // Entries without rec_id are skipped and add nothing to the total timeout.
              if (goodsObj.has("rec_id")) {
                String recId = goodsObj.getString("rec_id");
                String goodsOrderId = goodsObj.getString("order_id");
                String goodsId = goodsObj.getString("goods_id");
                String goodsName = goodsObj.getString("goods_name");
                double goodsPrice = goodsObj.getDouble("goods_price");
                int goodsNum = goodsObj.getInt("goods_num");
                String goodsTimeout;
                // A goods_timeout of the text "null" counts as "0", so parseInt below doesn't fail
                // on it; other non-numeric text still throws.
                goodsTimeout = "null".equals(goodsObj.getString("goods_timeout")) ? "0" : goodsObj.getString("goods_timeout");

                String goodsImage = goodsObj.getString("goods_image");
                double goodsPayPrice = goodsObj.getDouble("goods_pay_price");
                // Example: items with timeouts 15 and 10 and quantities 2 and 1 give 15*2 + 10*1 =
                // 40.
                totalTimeout += Integer.parseInt(goodsTimeout) * goodsNum;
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
                goodsItem.setOrderId(goodsOrderId);
                goodsItem.setGoodsTimeout(goodsTimeout);
                goodsList.add(goodsItem);
              }
            }
            // Set only when the goods array is non-empty; an order without goods keeps Order's
            // default.
            order.setTimeOut(totalTimeout);
          }
          order.setGoodsList(goodsList);

          fragment.orders.add(order);
        }
      // These three steps run after every successful parse, even when this page added nothing.
      fragment.adapter.notifyDataSetChanged();
      fragment.swipeLayout.setRefreshing(false);
      fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000L);
      // An empty order list shows swipeLayout and hides footerLayout; any orders swap the two.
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
