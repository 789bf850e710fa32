/*
 * Loads a page of orders for one order state into OrderDpsFragment, with the same request and
 * parsing as OrderAllLoadTask. doWork posts the login key and state to the URL and stores the
 * JSON; onResult reads datas and hasmore, replaces the list on page 1 or appends otherwise, builds
 * each Order with its GoodsItem list and summed timeout, and updates the adapter, spinner,
 * load-full state and the footerLayout and swipeLayout visibility. A null response empties the
 * list; a parse error only stops the spinner and refreshes the adapter.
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

class OrderDpsLoadTask extends LoadingTask {

	/**
	 * Filled by doWork and consumed by onResult; null leads to an empty list marked as fully
	 * loaded.
	 */
	private JSONObject response;
	/**
	 * Its page, loadingMore, loading and orders fields, adapter, listView, swipeLayout and
	 * footerLayout are all read or changed by this task.
	 */
	final OrderDpsFragment fragment;

	OrderDpsLoadTask(OrderDpsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Expects the URL in params[0] and the order state in params[1]; a shorter array throws.
	 */
	@Override
	protected String doWork(String... params) {
		super.doWork(params);
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new BasicNameValuePair("key", MemberInfo.getInstance()
				.getLoginKey()));
		nvps.add(new BasicNameValuePair("order_state", params[1]));

		HttpJsonRequest request = new HttpJsonRequest();
		this.response = request.requestJson(params[0], "POST", nvps);
		return null;
	}

	@Override
	protected void onResult(String result) {
		super.onResult(result);

		if (this.response == null) {
			// No response: the list is cleared on any page and setLoadFull receives (false, true),
			// the same pair an empty final page produces.
			this.fragment.orders.clear();
			this.fragment.listView.setLoadFull(false, true);
			this.fragment.adapter.notifyDataSetChanged();
			this.fragment.swipeLayout.setRefreshing(false);
			// Every path through onResult posts message 0 to the list view's handler with a
			// one-second delay.
			this.fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000L);
			Log.e("shoppinginfo", "the return info is null");
		} else {
			try {
				// These two reads throw when datas is absent or not an array or hasmore is absent,
				// which happens before the clear below, so the old list stays.
				JSONArray datas = this.response.getJSONArray("datas");
				this.fragment.loadingMore = this.response.getBoolean("hasmore");
				// Later pages add to the list instead of replacing it.
				if (this.fragment.page == 1)
					this.fragment.orders.clear();

				if (this.response.get("datas") instanceof JSONArray) {
					// The second setLoadFull argument is true only when this page has no orders;
					// e.g. an empty page with hasmore false gives (false, true).
					if (datas.length() == 0) {
						this.fragment.loading = true;
					} else {
						this.fragment.loading = false;
					}

					this.fragment.listView.setLoadFull(this.fragment.loadingMore,
							this.fragment.loading);

					if ((datas != null) && (datas.length() > 0)) {
						for (int i = 0; i < datas.length(); i++) {
							JSONObject orderObj = datas.getJSONObject(i);
							// Each key is mandatory; a missing key or wrong type throws and ends
							// the loop in the catch block, keeping the orders already added from
							// this page.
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
							int evaluationState = orderObj
									.getInt("evaluation_state");
							int orderState = orderObj.getInt("order_state");
							String stateDesc = orderObj.getString("state_desc");
							// For state 20 paid offline, the ShopWaitconfirmation resource text is
							// shown instead of the server's state_desc.
							if ((orderState == 20) && ("offline".equals(paymentCode))) {
								// A detached fragment has a null getActivity(), so this throws and
								// the catch block ends parsing.
								stateDesc = this.fragment.getActivity().getResources()
										.getString(R.string.ShopWaitconfirmation);
							}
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

							// A missing extend_order_goods throws; an empty one gives an empty
							// goods list and leaves the order's timeout unset.
							JSONArray goodsArray = orderObj
									.getJSONArray("extend_order_goods");
							List<GoodsItem> goodsList = new ArrayList<>();
							if (goodsArray.length() > 0) {
								// sum of goods_timeout * goods_num over all goods
								int totalTimeout = 0;
								for (int j = 0; j < goodsArray.length(); j++) {
									JSONObject goodsObj = goodsArray
											.getJSONObject(j);

									// Entries without rec_id are skipped. They add nothing to the
									// goods list or to totalTimeout.
									if (goodsObj.has("rec_id")) {
										String recId = goodsObj
												.getString("rec_id");
										String goodsOrderId = goodsObj
												.getString("order_id");
										String goodsId = goodsObj
												.getString("goods_id");
										String goodsName = goodsObj
												.getString("goods_name");
										double goodsPrice = goodsObj
												.getDouble("goods_price");
										int goodsNum = goodsObj
												.getInt("goods_num");
										String goodsTimeout;
										// A JSON null reaches here as the text "null" from
										// getString and counts as 0.
										if ("null".equals(goodsObj.getString("goods_timeout"))){
											goodsTimeout="0";
										}else{
											goodsTimeout = goodsObj
													.getString("goods_timeout");
										}
										String goodsImage = goodsObj
												.getString("goods_image");
										double goodsPayPrice = goodsObj
												.getDouble("goods_pay_price");
										// Example: goods_timeout "4" with goods_num 3 plus "0"
										// with 5 gives 12. A non-integer text throws
										// NumberFormatException and ends parsing; overflow wraps
										// without error.
										totalTimeout += Integer.parseInt(goodsTimeout)
												* goodsNum;

										GoodsItem goodsItem = new GoodsItem();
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
								// Stays 0 when every goods entry was skipped for lacking rec_id.
								order.setTimeOut(totalTimeout);
							}
							order.setGoodsList(goodsList);
							this.fragment.orders.add(order);
						}
					}

					this.fragment.adapter.notifyDataSetChanged();
					this.fragment.swipeLayout.setRefreshing(false);
					this.fragment.listView.getHandler()
							.sendEmptyMessageDelayed(0, 1000L);
					// Visibility depends on the whole list size, so after earlier pages an empty
					// page still shows footerLayout.
					if (this.fragment.orders.size() == 0) {
						this.fragment.footerLayout.setVisibility(View.GONE);
						this.fragment.swipeLayout.setVisibility(View.VISIBLE);
					} else {
						this.fragment.footerLayout.setVisibility(View.VISIBLE);
						this.fragment.swipeLayout.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				// A partial page may remain in the list, and the footer and swipe layout
				// visibility keeps its previous state.
				e.printStackTrace();
				this.fragment.adapter.notifyDataSetChanged();
				this.fragment.swipeLayout.setRefreshing(false);
				this.fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000L);
			}
		}
	}
}
