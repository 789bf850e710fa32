/*
 * Loads one page of orders for the fragment and turns the JSON reply into Order and GoodsItem
 * objects. doWork posts the login key and the requested order state and keeps the reply in a
 * field; onResult reads that field afterwards. Page 1 replaces the fragment's orders, and later
 * pages append to them. The success, null and error paths all then notify the adapter, stop the
 * swipe refresh and send message 0 to the list view's handler one second later. A null reply also
 * empties the list, and a parse error keeps the orders read before it.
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

/**
 * 订单列表加载任务
 *
 */
class OrderListLoadTask extends LoadingTask{
	/**
	 * Set by doWork; onResult treats null as a failed load.
	 */
	private JSONObject response;
	final OrderYqrFragment fragment;
	OrderListLoadTask(final OrderYqrFragment fragment){
		this.fragment = fragment;
	}
	@Override
	protected String doWork(String... params) {
		super.doWork(params);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// params[0] is the URL and params[1] the order_state filter; the key comes from the
		// logged-in member.
		pairs.add(new BasicNameValuePair("key",MemberInfo.getInstance().getLoginKey()));
		pairs.add(new BasicNameValuePair("order_state",params[1]));
		response = new HttpJsonRequest().requestJson(params[0], "POST", pairs);
		// Returns null, because the result travels through the response field instead of the
		// return value.
		return null;
	}
	@Override
	protected void onResult(String result) {
		super.onResult(result);
		if(this.response == null){
			// A failed load shows an empty list rather than stale orders.
			fragment.orders.clear();
        	fragment.listView.setLoadFull(false,true);
        	fragment.adapter.notifyDataSetChanged();
        	fragment.swipeLayout.setRefreshing(false);
        	fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000);
			Log.e("shoppinginfo", "the return info is null");
		}else{
	        try {
				// datas must be an array; otherwise getJSONArray throws before the list is
				// touched.
				JSONArray datas = this.response.getJSONArray("datas");
				// hasmore tells the list view whether more pages exist; a missing key throws into
				// the catch below.
				fragment.loadingMore = this.response.getBoolean("hasmore");

				// 如果是第一页，需要清空已有列表
	            if (fragment.page == 1) {
	            	fragment.orders.clear();
	            }

	            // 没有数据
	            if (!(this.response.get("datas") instanceof JSONArray)) {
	                return;
	            }
	            // loading is true exactly when this page came back empty.
	            if(datas.length() == 0){
	            	fragment.loading = true;
	            }else{
	            	fragment.loading = false;
	            }
	            fragment.listView.setLoadFull(fragment.loadingMore,fragment.loading);
	            if(datas != null && datas.length()>0){
	            	for(int i=0;i<datas.length();i++){
	            		JSONObject orderObj = datas.getJSONObject(i);
	            		// getString, getDouble and getInt throw on a missing key. So one
	            		// incomplete order aborts the loop and leaves the earlier orders of this
	            		// page in the list.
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
	            		// order_state picks the adapter's row buttons and, for 29, its countdown.
	            		int orderState = orderObj.getInt("order_state");
	            		String stateDesc = orderObj.getString("state_desc");
	                    // An offline payment in state 20 swaps the server's state text for a local
	                    // string.
	                    if(orderState == 20 && "offline".equals(paymentCode)){
	                        stateDesc = fragment.getActivity().getResources().getString(R.string.offline_state_desc);
	                    }
	            		int refundState = orderObj.getInt("refund_state");
	            		// Time fields stay as strings; the adapter parses addTime and doTime as
	            		// seconds and compares them with "null".
	            		String addTime = orderObj.getString("add_time");
	            		String receiveTime = orderObj.getString("receive_time");
	            		String doTime = orderObj.getString("do_time");
	            		String sendTime = orderObj.getString("send_time");
	            		String finnshedTime = orderObj.getString("finnshed_time");
	            		String paymentTime = orderObj.getString("payment_time");
	            		double shippingFee = orderObj.getDouble("shipping_fee");
	            		String sendType=orderObj.getString("send_type");
	            		String receiptName = orderObj.getString("receipt_name");
	            		String receiptTel = orderObj.getString("receipt_tel");
	            		String receiptAddress = orderObj.getString("receipt_address");
	            		String remark = orderObj.getString("remark");
	            		String todayOrdernum = orderObj.getString("today_ordernum");
	            		// order_discount is kept as text, and the adapter prints it after a minus
	            		// sign.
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
	            		// getJSONArray throws if extend_order_goods is missing or is not an array.
	            		JSONArray goodsArray = orderObj.getJSONArray("extend_order_goods");
	            		List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
	            		if(goodsArray.length()>0){
	            			// Starts at zero for each order, so timeouts never carry over between
	            			// orders.
	            			int totalTimeout=0;
	            			for(int j=0;j<goodsArray.length();j++){
	            				JSONObject goodsObj = goodsArray.getJSONObject(j);
	            				// Goods entries without rec_id are skipped and add nothing to the
	            				// timeout.
	            				if(goodsObj.has("rec_id")){
	            					String recId = goodsObj.getString("rec_id");
		            				String goodsOrderId = goodsObj.getString("order_id");
		            				String goodsId = goodsObj.getString("goods_id");
		            				String goodsName = goodsObj.getString("goods_name");
		            				double goodsPrice = goodsObj.getDouble("goods_price");
		            				int goodsNum = goodsObj.getInt("goods_num");
		            				String goodsTimeout;
		            				// A JSON null timeout reads as the string "null" and counts as
		            				// 0.
		            				if("null".equals(goodsObj.getString("goods_timeout"))){
			            				goodsTimeout = "0";
		            				}else{
			            				goodsTimeout = goodsObj.getString("goods_timeout");
		            				}
		            				// Timeout is summed per unit: timeouts 10 and 5 with
		            				// quantities 2 and 1 give 25, which the adapter adds to doTime
		            				// as 1500 seconds.
		            				totalTimeout += Integer.parseInt(goodsTimeout)*goodsNum;
		            				String goodsImage = goodsObj.getString("goods_image");
		            				double goodsPayPrice = goodsObj.getDouble("goods_pay_price");
		            				GoodsItem goodsItem = new GoodsItem();
		            				goodsItem.setRecId(recId);
		            				goodsItem.setGoodsId(goodsId);
		            				goodsItem.setGoodsImage(goodsImage);
		            				goodsItem.setGoodsName(goodsName);
		            				goodsItem.setQuantity(goodsNum);
		            				// TotalPrice takes goods_pay_price, and UnitPrice takes
		            				// goods_price.
		            				goodsItem.setTotalPrice(goodsPayPrice);
		            				goodsItem.setUnitPrice(goodsPrice);
		            				goodsItem.setOrderId(goodsOrderId);
		            				goodsItem.setGoodsTimeout(goodsTimeout);
		            				goodsList.add(goodsItem);
	            				}
	            			}
	            			// totalTimeout is set only when the goods array is non-empty; otherwise the
	            			// order keeps its default.
	            			order.setTimeOut(totalTimeout);
	            		}
	            		order.setGoodsList(goodsList);
	            		// Appends to the existing list, which for page 1 was cleared above.
	            		fragment.orders.add(order);
	            	}
	            }
	            fragment.adapter.notifyDataSetChanged();
	            fragment.swipeLayout.setRefreshing(false);
	            // Message 0 goes to the list view's handler one second later, on both success and
	            // failure.
	            fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000);
	            // An empty list hides footerLayout and shows swipeLayout; a non-empty list does
	            // the reverse.
	            if(fragment.orders.size() ==0){
	            	fragment.footerLayout.setVisibility(View.GONE);
	            	fragment.swipeLayout.setVisibility(View.VISIBLE);
	            }else{
	            	fragment.footerLayout.setVisibility(View.VISIBLE);
	            	fragment.swipeLayout.setVisibility(View.GONE);
	            }
			}catch (Exception e) {
				// A parse error still stops the refresh spinner and notifies the adapter, but
				// leaves the layout visibility as it was.
				e.printStackTrace();
				fragment.adapter.notifyDataSetChanged();
				fragment.swipeLayout.setRefreshing(false);
				fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000L);
			}
        
		}
	}
}
