/*
 * Fetches one page of orders for OrderPszFragment and turns the JSON reply into Order objects in
 * the fragment's shared orders list. doWork posts the login key and an order_state filter to the
 * given URL and keeps the reply in the response field. onResult reads that field, so it depends on
 * doWork having run first. onResult writes straight into the fragment's orders, adapter, list
 * view, swipe layout and paging flags, replacing the list on page 1 and appending otherwise. The
 * no-reply, parsed and error paths each end by notifying the adapter, stopping the swipe spinner
 * and posting a delayed message to the list view's handler.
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

class DeliveryOrderLoadTask extends LoadingTask {
	/**
	 * Hand-off from doWork to onResult; it is null when requestJson returned no object, which
	 * onResult treats as a failed load.
	 */
	private JSONObject response;
	final OrderPszFragment fragment;

	DeliveryOrderLoadTask(OrderPszFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doWork(String... params) {
		super.doWork(params);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", MemberInfo
				.getInstance().getLoginKey()));
		// params[0] is the URL and params[1] the order_state value, so callers must pass at least
		// two strings or this throws ArrayIndexOutOfBoundsException.
		nameValuePairs.add(new BasicNameValuePair("order_state", params[1]));
		this.response = new HttpJsonRequest().requestJson(params[0], "POST",
				nameValuePairs);

		// The parsed reply travels through the response field, so onResult takes its data from
		// there rather than from this return value.
		return null;
	}

	@Override
	protected void onResult(String result) {
		super.onResult(result);
		if (this.response == null) {
			// With no reply the list is emptied whatever the page, and setLoadFull gets (false,
			// true), the same pair a last, empty page would produce.
			this.fragment.orders.clear();
			this.fragment.listView.setLoadFull(false, true);

			this.fragment.adapter.notifyDataSetChanged();
			this.fragment.swipeLayout.setRefreshing(false);
			// This is the same one-second what-0 message the other two exits send, so the list
			// view's handler receives it on every path.
			this.fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000L);
			Log.e("shoppinginfo", "the return info is null");
			return;
		}

		// Any missing key or type mismatch inside this block aborts the rest of the page. Orders
		// already added stay in the list, and the catch notifies the adapter and ends the refresh.
		try {
			JSONArray datas = this.response.getJSONArray("datas");
			// A reply missing datas or hasmore throws here, before page 1 clears the old orders,
			// so the previous list stays on screen.
			this.fragment.loadingMore = this.response.getBoolean("hasmore");
			// Page 1 replaces the list and later pages append, e.g. 10 orders already shown plus a
			// page-2 reply of 10 gives 20.
			if (this.fragment.page == 1) {
				this.fragment.orders.clear();
			}
			if ((this.response.get("datas") instanceof JSONArray)) {
				// loading is true only for an empty page: 0 items gives true, 3 items gives false.
				if (datas.length() == 0) {
					this.fragment.loading = true;
				} else {
					this.fragment.loading = false;
				}
				// The list view gets (hasmore, empty page), e.g. (true, false) for a non-empty
				// page with more to come.
				this.fragment.listView.setLoadFull(this.fragment.loadingMore,
						this.fragment.loading);
				if ((datas != null) && (datas.length() > 0)) {
					for (int i = 0; i < datas.length(); ++i) {
						JSONObject orderObj = datas
								.getJSONObject(i);
						String orderId = orderObj.getString("order_id");
						String orderSn = orderObj.getString("order_sn");
						String paySn = orderObj.getString("pay_sn");
						String merchantId = orderObj
								.getString("merchant_id");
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
						// An order in state 20 whose payment_code is offline shows the
						// R.string.dfktg text instead of the server's state_desc; every other
						// combination keeps state_desc.
						if ((orderState == 20) && ("offline".equals(paymentCode))) {
							stateDesc = this.fragment.getActivity().getResources()
									.getString(R.string.dfktg);
						}
						int refundState = orderObj.getInt("refund_state");
						String addTime = orderObj.getString("add_time");
						String receiveTime = orderObj.getString("receive_time");
						String doTime = orderObj.getString("do_time");
						String sendTime = orderObj.getString("send_time");
						String finnshedTime = orderObj
								.getString("finnshed_time");
						String paymentTime = orderObj
								.getString("payment_time");
						double shippingFee = orderObj.getDouble("shipping_fee");
						String sendType = orderObj.getString("send_type");
						String receiptName = orderObj.getString("receipt_name");
						String receiptTel = orderObj.getString("receipt_tel");
						String receiptAddress = orderObj
								.getString("receipt_address");
						String remark = orderObj.getString("remark");
						String todayOrdernum = orderObj
								.getString("today_ordernum");
						String orderDiscount = orderObj
								.getString("order_discount");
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

						JSONArray goodsArray = orderObj
								.getJSONArray("extend_order_goods");
						List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
						// An empty extend_order_goods leaves the order with an empty goods list
						// and setTimeOut is never called for it.
						if (goodsArray.length() > 0) {
							// Sum of goods_timeout weighted by quantity
							int totalTimeout = 0;
							int j = 0;
							while (true) {
								if (j >= goodsArray.length()) {
									order.setTimeOut(totalTimeout);
									break;
								}
								JSONObject goodsObj = goodsArray
										.getJSONObject(j);
								String recId;
								String goodsOrderId;
								String goodsId;
								String goodsName;
								String goodsTimeout;
								int goodsNum;
								String goodsImage;
								double goodsPayPrice;
								GoodsItem goodsItem;
								// Entries without rec_id are skipped entirely: no GoodsItem is
								// built and nothing is added to totalTimeout.
								if (goodsObj.has("rec_id")) {
									recId = goodsObj.getString("rec_id");
									goodsOrderId = goodsObj.getString("order_id");
									goodsId = goodsObj.getString("goods_id");
									goodsName = goodsObj.getString("goods_name");
									double goodsPrice = goodsObj
											.getDouble("goods_price");
									goodsNum = goodsObj.getInt("goods_num");
									// A goods_timeout read as the text null counts as 0, so it
									// adds nothing to the total and is stored on the item as "0".
									if ("null".equals(goodsObj.getString("goods_timeout")))
										goodsTimeout = "0";
									else {
										goodsTimeout = goodsObj
												.getString("goods_timeout");
									}
									goodsImage = goodsObj
											.getString("goods_image");
									goodsPayPrice = goodsObj
											.getDouble("goods_pay_price");
									// Weighted sum, e.g. timeouts 10 × 2 and 5 × 1 give 25. A
									// non-integer timeout such as 1.5 throws NumberFormatException
									// into the catch below, and a very large total wraps in int
									// arithmetic.
									totalTimeout += Integer.parseInt(goodsTimeout) * goodsNum;
									goodsItem = new GoodsItem();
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
								++j;
							}
						}
						order.setGoodsList(goodsList);
						this.fragment.orders.add(order);
					}
				}
				// Runs for empty pages too, so the refresh spinner stops whether or not any orders
				// were added.
				this.fragment.adapter.notifyDataSetChanged();
				this.fragment.swipeLayout.setRefreshing(false);
				this.fragment.listView.getHandler().sendEmptyMessageDelayed(0,
						1000L);
				// The switch looks at the whole accumulated list, not just this page: with no
				// orders footerLayout is hidden and swipeLayout shown, otherwise the reverse.
				if (this.fragment.orders.size() == 0) {
					this.fragment.footerLayout.setVisibility(View.GONE);
					this.fragment.swipeLayout.setVisibility(View.VISIBLE);
				} else {
					this.fragment.footerLayout.setVisibility(View.VISIBLE);
					this.fragment.swipeLayout.setVisibility(View.GONE);
				}

			}

		} catch (Exception e) {
			// This path leaves footerLayout and swipeLayout visibility as it was before the call.
			e.printStackTrace();
			this.fragment.adapter.notifyDataSetChanged();
			this.fragment.swipeLayout.setRefreshing(false);
			this.fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000L);
		}
	}
}
