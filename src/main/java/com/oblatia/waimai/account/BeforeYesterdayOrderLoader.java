/*
 * Fetches one page of orders filtered by order_state "recently" and date "beforeY", and turns the
 * JSON reply into Order objects shown by an AccountHistoricalBeforeYesterdayFragment.
 * doInBackground runs requestOrders on a worker thread, which posts to the URL given to execute
 * and stores the reply in a field. onPostExecute then calls parseOrders on the main thread, which
 * reads that field rather than the task's result. Parsing writes straight into the fragment:
 * hasMore, pageEmpty, the orders list, the adapter, the list view's footer and handler, and its
 * countdown timers.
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

class BeforeYesterdayOrderLoader extends AsyncTask {

    /**
     * The fragment whose fields are read and written during parsing; the loader keeps no list of
     * its own, so every parsed order lands in fragment.orders.
     */
    final AccountHistoricalBeforeYesterdayFragment fragment;
    /**
     * Hand-off between the two threads: requestOrders sets it in the background and parseOrders
     * reads it afterwards. A null reply from the request leaves it null, and parsing then only
     * logs.
     */
    private JSONObject response;

    BeforeYesterdayOrderLoader(AccountHistoricalBeforeYesterdayFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Expects params[0] to be the request URL; extra entries are ignored, and an empty array
     * throws before any request is made. Returns null because the reply travels through the
     * response field instead.
     */
    protected String requestOrders(String... params) {
        List<NameValuePair> list = new ArrayList<>();
        // The login key from the sign-in reply is sent as the key that identifies the account.
        list.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
        // Both filter values are fixed strings; the key is the only parameter read at call time.
        list.add(new BasicNameValuePair("order_state",
                "recently"));
        list.add(new BasicNameValuePair("date",
                "beforeY"));

        HttpJsonRequest jsonRequest = new HttpJsonRequest();
        // Each run overwrites the field, so it holds only the latest reply; AsyncTask also allows
        // execute only once per instance.
        response = jsonRequest.requestJson(params[0], "POST", list);
        return null;
    }

    /**
     * The result parameter is not read. A reply without a "datas" array or a "hasmore" boolean
     * throws into the catch before pageEmpty or the footer are touched.
     */
    protected void parseOrders(String result) {
        if (response == null) {
            Log.e("shoppinginfo", "the return info is null");
        } else {
            try {
                JSONArray array = response.getJSONArray("datas");
                // hasMore is taken from the reply before any order is parsed, so it is updated
                // even if a later order fails.
                this.fragment.hasMore = response.getBoolean("hasmore");
                // Page 1 is a fresh load, so the old orders are dropped and this page replaces
                // them; any other page number appends to what is already shown.
                if (this.fragment.page == 1) {
                    fragment.orders.clear();
                }
                if (response.get("datas") instanceof JSONArray) {
                    // pageEmpty is true only when this page came back empty, and the list view uses
                    // it together with hasMore to decide its footer.
                    if (array.length() == 0) fragment.pageEmpty = true;
                    else fragment.pageEmpty = false;
                    // The footer is set from the page size before the orders are built, so it
                    // reflects the reply even when parsing an order later throws.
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
                            // For state 20 paid with the "offline" payment code, the server's
                            // state_desc is replaced with the local status_dofftimepay text.
                            // getActivity() returns null once the fragment is detached, and the
                            // exception that follows lands in the catch.
                            if (orderState == 20 && "offline".equals(paymentCode))
                                stateDesc = fragment.getActivity().getResources().getString(R.string.status_dofftimepay);
                            // Any missing or mistyped field throws and stops the loop. Orders
                            // already added stay in the list, and the catch below notifies the adapter.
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
                            // Each order gets a goods list, which is empty when extend_order_goods
                            // has no entries.
                            List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
                            if (arrayGoods.length() > 0) {
                                // Sum over items of goods_timeout times quantity. Example: items
                                // with timeout "15" × 2 and "10" × 1 give 15*2 + 10*1 = 40.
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
                                    // goods_timeout arrives as text and must parse as a whole int.
                                    // Anything else throws NumberFormatException, which aborts
                                    // this order and all later ones.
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
                                // Set only when the order has goods, so an order without any keeps
                                // whatever timeout Order starts with.
                                order.setTimeOut(totalTimeOut);
                            }
                            order.setGoodsList(goodsList);
                            fragment.orders.add(order);
                        }
                    }
                    // Runs once after the whole page has been added rather than once per order, so
                    // the list redraws a single time.
                    fragment.adapter.notifyDataSetChanged();
                    // Posts message 0 to the list view's handler with a one-second delay; what it
                    // triggers depends on that handler.
                    fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000);

                    // Stops every countdown timer stored in the fragment; the map entries
                    // themselves are left in place.
                    for (String key : fragment.countDownTimers.keySet()) {
                        CountDownTimer timer = fragment.countDownTimers.get(key);
                        timer.cancel();
                    }
                }
            } catch (Exception e) {
                // Reached on any failure during parsing. Refreshing the adapter shows whatever
                // orders were added before the failure, including a list that was just cleared for
                // page 1.
                fragment.adapter.notifyDataSetChanged();
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // AsyncTask hands over an Object[]; copying it into a String[] throws ArrayStoreException
        // if any argument is not a String.
        return requestOrders(Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        // result is always null because requestOrders returns null.
        parseOrders((String)result);
    }
}
