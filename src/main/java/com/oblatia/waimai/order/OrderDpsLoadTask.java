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
 * Loads one page of orders for the fragment's status filter and rebuilds the list and its empty or
 * non-empty layout.
 */
class OrderDpsLoadTask extends LoadingTask {

	private JSONObject response;
	final OrderDpsFragment fragment;

	OrderDpsLoadTask(OrderDpsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * params[0] is the request URL and params[1] the order_state filter. The response is kept in a
	 * field for onResult.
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

		// With no response, the list is emptied and marked as having no more pages, so stale
		// orders are not shown after a failed load.
		if (this.response == null) {
			this.fragment.orders.clear();
			this.fragment.listView.setLoadFull(false, true);
			this.fragment.adapter.notifyDataSetChanged();
			this.fragment.swipeLayout.setRefreshing(false);
			this.fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000L);
			Log.e("shoppinginfo", "the return info is null");
		} else {
			try {
				JSONArray datas = this.response.getJSONArray("datas");
				// hasmore is read before anything is parsed, so a missing key aborts the whole
				// page through the catch below.
				this.fragment.loadingMore = this.response.getBoolean("hasmore");
				// Only page 1 replaces the list. Later pages append to what is already shown.
				if (this.fragment.page == 1)
					this.fragment.orders.clear();

				if (this.response.get("datas") instanceof JSONArray) {
					// An empty page sets loading to true, which setLoadFull receives together with
					// hasmore.
					if (datas.length() == 0) {
						this.fragment.loading = true;
					} else {
						this.fragment.loading = false;
					}

					this.fragment.listView.setLoadFull(this.fragment.loadingMore,
							this.fragment.loading);

					if ((datas != null) && (datas.length() > 0)) {
						for (int i = 0; i < datas.length(); i++) {
							JSONObject order = datas.getJSONObject(i);
							String orderId = order.getString("order_id");
							String orderSn = order.getString("order_sn");
							String paySn = order.getString("pay_sn");
							String merchantId = order.getString("merchant_id");
							String buyerId = order.getString("buyer_id");
							String buyerName = order.getString("buyer_name");
							String buyerEmail = order.getString("buyer_email");
							String paymentCode = order.getString("payment_code");
							String paymentName = order.getString("payment_name");
							double goodsAmount = order.getDouble("goods_amount");
							double orderAmount = order.getDouble("order_amount");
							int orderType = order.getInt("order_type");
							int evaluationState = order
									.getInt("evaluation_state");
							int orderState = order.getInt("order_state");
							String stateDesc = order.getString("state_desc");
							// A state-20 order paid offline shows a local waiting-for-shop text
							// instead of the server's state_desc.
							if ((orderState == 20) && ("offline".equals(paymentCode))) {
								stateDesc = this.fragment.getActivity().getResources()
										.getString(R.string.ShopWaitconfirmation);
							}
							int refundState = order.getInt("refund_state");
							String addTime = order.getString("add_time");
							String receiveTime = order.getString("receive_time");
							String doTime = order.getString("do_time");

							String sendTime = order.getString("send_time");
							String finnshedTime = order.getString("finnshed_time");
							String paymentTime = order.getString("payment_time");
							double shippingFee = order.getDouble("shipping_fee");
							String sendType = order.getString("send_type");
							String receiptName = order.getString("receipt_name");
							String receiptTel = order.getString("receipt_tel");
							String receiptAddress = order
									.getString("receipt_address");
							String remark = order.getString("remark");
							String todayOrdernum = order
									.getString("today_ordernum");
							String orderDiscount = order
									.getString("order_discount");

							Order oo = new Order();
							oo.setOrderDiscount(orderDiscount);
							oo.setTodayOrdernum(todayOrdernum);
							oo.setOrderId(orderId);
							oo.setOrderSn(orderSn);
							oo.setPaySn(paySn);
							oo.setMerchantId(merchantId);
							oo.setBuyerId(buyerId);
							oo.setBuyerName(buyerName);
							oo.setBuyerEmail(buyerEmail);
							oo.setPaymentCode(paymentCode);
							oo.setPaymentName(paymentName);
							oo.setGoodsAmount(goodsAmount);
							oo.setOrderAmount(orderAmount);
							oo.setOrderType(orderType);
							oo.setEvaluationState(evaluationState);
							oo.setOrderState(orderState);
							oo.setStateDesc(stateDesc);
							oo.setRefundState(refundState);
							oo.setAddTime(addTime);
							oo.setReceiveTime(receiveTime);
							oo.setDoTime(doTime);
							oo.setSendTime(sendTime);
							oo.setFinnshedTime(finnshedTime);
							oo.setPaymentTime(paymentTime);
							oo.setShippingFee(shippingFee);
							oo.setSendType(sendType);
							oo.setReceiptName(receiptName);
							oo.setReceiptTel(receiptTel);
							oo.setReceiptAddress(receiptAddress);
							oo.setRemark(remark);

							JSONArray goodsArray = order
									.getJSONArray("extend_order_goods");
							List<GoodsItem> _goodsList = new ArrayList<>();
							// totalTimeout is set only when the goods array is non-empty, so
							// orders with no goods keep the Order default.
							if (goodsArray.length() > 0) {
								// sum of goods_timeout * goods_num over all goods
								int k = 0;
								for (int j = 0; j < goodsArray.length(); j++) {
									JSONObject goods = goodsArray
											.getJSONObject(j);

									// Entries without rec_id are skipped. They add nothing to the
									// goods list or to k.
									if (goods.has("rec_id")) {
										String recId = goods
												.getString("rec_id");
										String orderId2 = goods
												.getString("order_id");
										String goodsId = goods
												.getString("goods_id");
										String goodsName = goods
												.getString("goods_name");
										double goodsPrice = goods
												.getDouble("goods_price");
										int goodsNum = goods
												.getInt("goods_num");
										String goodsTimeout;
										if ("null".equals(goods.getString("goods_timeout"))){
											goodsTimeout="0";
										}else{
											goodsTimeout = goods
													.getString("goods_timeout");
										}
										String goodsImage = goods
												.getString("goods_image");
										double goodsPayPrice = goods
												.getDouble("goods_pay_price");
										// parseInt throws on a non-numeric timeout, which ends
										// parsing of the whole page. Orders added before it stay
										// in the list.
										k += Integer.parseInt(goodsTimeout)
												* goodsNum;

										GoodsItem gi = new GoodsItem();
										gi.setRecId(recId);
										gi.setGoodsId(goodsId);
										gi.setGoodsImage(goodsImage);
										gi.setGoodsName(goodsName);
										gi.setQuantity(goodsNum);
										gi.setTotalPrice(goodsPayPrice);
										gi.setUnitPrice(goodsPrice);
										gi.setOrderId(orderId2);
										gi.setGoodsTimeout(goodsTimeout);
										_goodsList.add(gi);
									}
								}
								oo.setTimeOut(k);
							}
							oo.setGoodsList(_goodsList);
							this.fragment.orders.add(oo);
						}
					}

					this.fragment.adapter.notifyDataSetChanged();
					this.fragment.swipeLayout.setRefreshing(false);
					this.fragment.listView.getHandler()
							.sendEmptyMessageDelayed(0, 1000L);
					// An empty list shows swipeLayout and hides the footer. A non-empty list does
					// the reverse.
					if (this.fragment.orders.size() == 0) {
						this.fragment.footerLayout.setVisibility(View.GONE);
						this.fragment.swipeLayout.setVisibility(View.VISIBLE);
					} else {
						this.fragment.footerLayout.setVisibility(View.VISIBLE);
						this.fragment.swipeLayout.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.fragment.adapter.notifyDataSetChanged();
				this.fragment.swipeLayout.setRefreshing(false);
				this.fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000L);
			}
		}
	}
}
