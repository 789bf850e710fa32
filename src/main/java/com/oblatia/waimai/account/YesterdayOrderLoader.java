/*
 * Fetches one page of orders filtered by order_state "recently" and date "yesterday", and turns
 * the JSON reply into Order objects for an AccountHistoricalYesterdayFragment. doInBackground runs
 * requestOrders on a worker thread, which posts to the URL given to execute and stores the reply
 * in a field. onPostExecute then calls parseOrders on the main thread, which works from that
 * stored reply. Parsing updates the fragment's hasMore, pageEmpty and orders, then its adapter,
 * list footer, list handler and countdown timers.
 */
package com.oblatia.waimai.account;

import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.GoodsItem;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.entity.Order;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

class YesterdayOrderLoader extends AsyncTask {

    /**
     * The fragment that receives the parsed state; orders are added straight to fragment.orders.
     */
    final AccountHistoricalYesterdayFragment fragment;
    /**
     * Written by requestOrders in the background and read later by parseOrders; a null reply keeps
     * it null, and parsing then only logs.
     */
    private JSONObject response;

    YesterdayOrderLoader(AccountHistoricalYesterdayFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * params[0] must hold the URL; other entries are ignored, and an empty array throws before any
     * request. Always returns null because the reply is kept in response.
     */
    protected String requestOrders(String... params) {
        List<NameValuePair> list = new ArrayList<>();
        // The member's login key is read at call time and sent as "key"; the two filters that
        // follow are fixed strings.
        list.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
        list.add(new BasicNameValuePair("order_state",
                "recently"));
        list.add(new BasicNameValuePair("date",
                "yesterday"));

        HttpJsonRequest jsonRequest = new HttpJsonRequest();
        // Replaces any earlier reply, and AsyncTask allows execute only once per instance.
        response = jsonRequest.requestJson(params[0], "POST", list);
        return null;
    }

    /**
     * Ignores its argument. A reply lacking a "datas" array or a "hasmore" boolean jumps to the
     * catch before pageEmpty or the footer change.
     */
    protected void parseOrders(String result) {
        if (response == null) {
            Log.e("shoppinginfo", "the return info is null");
        } else {
            try {
                JSONArray array = response.getJSONArray("datas");
                // Updated before any order is parsed, so hasMore changes even if a later order
                // throws.
                this.fragment.hasMore = response.getBoolean("hasmore");
                // On page 1 the old orders are cleared so this page replaces them; later pages
                // append to the list.
                if (this.fragment.page == 1) {
                    fragment.orders.clear();
                }
                if (response.get("datas") instanceof JSONArray) {
                    // pageEmpty is true only for an empty page and is combined with hasMore for the
                    // list footer.
                    if (array.length() == 0) fragment.pageEmpty = true;
                    else fragment.pageEmpty = false;
                    // Set from the page size before orders are built, so the footer follows the
                    // reply even if parsing an order later fails.
                    fragment.listView.setLoadFull(fragment.hasMore, fragment.pageEmpty);

                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            String orderId = jsonObject.getString("order_id");
                            String orderSn = jsonObject.getString("order_sn");
                            String paySn = jsonObject.getString("pay_sn");
                            String merchantId = jsonObject.getString("merchant_id");
                            String buyerId = jsonObject.getString("buyer_id");
                            String buyerName = jsonObject.getString("buyer_name");
                            String buyerEmail = jsonObject.getString("buyer_email");
                            String paymentCode = jsonObject.getString("payment_code");
                            String paymentName = jsonObject.getString("payment_name");
                            double goodsAmount = jsonObject.getDouble("goods_amount");
                            double orderAmount = jsonObject.getDouble("order_amount");
                            int orderType = jsonObject.getInt("order_type");
                            int evaluationState = jsonObject.getInt("evaluation_state");
                            int orderState = jsonObject.getInt("order_state");
                            String stateDesc = jsonObject.getString("state_desc");
                            // State 20 with payment code "offline" takes the local
                            // status_dofftimepay text in place of the server's state_desc.
                            // getActivity() is null once the fragment detaches, and the exception
                            // that follows ends in the catch.
                            if (orderState == 20 && "offline".equals(paymentCode))
                                stateDesc = fragment.getActivity().getResources().getString(R.string.status_dofftimepay);
                            // A missing field stops the loop. Earlier orders stay in the list
                            // and the catch below notifies the adapter.
                            int refundState = jsonObject.getInt("refund_state");
                            double refundAmount = jsonObject.getDouble("refund_amount");
                            String addTime = jsonObject.getString("add_time");
                            String receiveTime = jsonObject.getString("receive_time");
                            String doTime = jsonObject.getString("do_time");
                            String sendTime = jsonObject.getString("send_time");
                            String finnshedTime = jsonObject.getString("finnshed_time");
                            String paymentTime = jsonObject.getString("payment_time");
                            double shippingFee = jsonObject.getDouble("shipping_fee");
                            String sendType = jsonObject.getString("send_type");
                            String receiptName = jsonObject.getString("receipt_name");
                            String receiptTel = jsonObject.getString("receipt_tel");
                            String receiptAddress = jsonObject.getString("receipt_address");
                            String remark = jsonObject.getString("remark");
                            String todayOrdernum = jsonObject.getString("today_ordernum");
                            String orderDiscount = jsonObject.getString("order_discount");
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
                            order.setRefundAmount(refundAmount);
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

                            //解析并设置订单商品详情
                            JSONArray arrayGoods = jsonObject.getJSONArray("extend_order_goods");
                            // Each order gets a goods list, which is empty if extend_order_goods
                            // has no entries.
                            List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
                            if (arrayGoods.length() > 0) {
                                // Total of goods_timeout times quantity over the items. Example:
                                // "12" × 2 and "6" × 1 give 12*2 + 6*1 = 30.
                                int totalTimeOut = 0;
                                for (int j = 0; j < arrayGoods.length(); j++) {
                                    JSONObject jsonObjectGoods = arrayGoods.getJSONObject(j);
                                    String recId = jsonObjectGoods.getString("rec_id");
                                    String orderIdGoods = jsonObjectGoods.getString("order_id");
                                    String goodsId = jsonObjectGoods.getString("goods_id");
                                    String goodsName = jsonObjectGoods.getString("goods_name");
                                    double goodsPrice = jsonObjectGoods.getDouble("goods_price");
                                    int goodsNum = jsonObjectGoods.getInt("goods_num");
                                    String goodsTimeOut = jsonObjectGoods.getString("goods_timeout");
                                    String goodsImage = jsonObjectGoods.getString("goods_image");
                                    double goodsPayPrice = jsonObjectGoods.getDouble("goods_pay_price");
                                    // goods_timeout must parse as a whole int; otherwise
                                    // NumberFormatException stops this order and all later ones.
                                    totalTimeOut = totalTimeOut + (Integer.parseInt(goodsTimeOut) * goodsNum);
                                    GoodsItem goods = new GoodsItem();
                                    goods.setRecId(recId);
                                    goods.setGoodsId(goodsId);
                                    goods.setGoodsImage(goodsImage);
                                    goods.setGoodsName(goodsName);
                                    goods.setQuantity(goodsNum);
                                    goods.setTotalPrice(goodsPayPrice);
                                    goods.setUnitPrice(goodsPrice);
                                    goods.setOrderId(orderIdGoods);
                                    goods.setGoodsTimeout(goodsTimeOut);
                                    goodsList.add(goods);
                                }
                                // Set only for orders with goods; others keep the timeout Order
                                // starts with.
                                order.setTimeOut(totalTimeOut);
                            }
                            order.setGoodsList(goodsList);
                            fragment.orders.add(order);
                        }
                    }
                    // Called once after the whole page is in the list, so the list redraws a
                    // single time.
                    fragment.adapter.notifyDataSetChanged();
                    // Queues message 0 on the list view's handler with a one-second delay; the
                    // handler decides what it does.
                    fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000);

                    // Cancels every countdown timer in the fragment's map without removing the
                    // entries.
                    for (String key : fragment.countDownTimers.keySet()) {
                        CountDownTimer timer = fragment.countDownTimers.get(key);
                        timer.cancel();
                    }
                }
            } catch (Exception e) {
                // Any parsing failure ends here. Refreshing the adapter shows the orders added
                // before the failure, or an empty list after a page-1 clear.
                fragment.adapter.notifyDataSetChanged();
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Copies AsyncTask's Object[] into String[]; any non-String argument throws
        // ArrayStoreException.
        return requestOrders(Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        // The task result is always null, so parseOrders works only from the stored response
        // field.
        parseOrders((String)result);
    }
}
