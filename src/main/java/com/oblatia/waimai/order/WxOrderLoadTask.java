package com.oblatia.waimai.order;

import android.os.Handler;
import android.util.Log;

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
 * Same loading and parsing as DeliveryOrderLoadTask, but it fills OrderWxFragment. Changes to the
 * response format must be made in both classes.
 */
class WxOrderLoadTask extends LoadingTask {
	private JSONObject response;
	final OrderWxFragment fragment;

	WxOrderLoadTask(OrderWxFragment paramOrderWxFragment) {
		this.fragment = paramOrderWxFragment;
	}

	@Override
	protected String doWork(String... params) {
		super.doWork(params);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", MemberInfo
				.getInstance().getLoginKey()));
		nameValuePairs.add(new BasicNameValuePair("order_state", params[1]));
		this.response = new HttpJsonRequest().requestJson(params[0], "POST",
				nameValuePairs);

		return null;
	}

	@Override
	protected void onResult(String result) {
		super.onResult(result);
		Handler localHandler;
		// A null response empties the list and marks it as fully loaded, whatever page was
		// requested.
		if (this.response == null) {
			this.fragment.orders.clear();
			this.fragment.listView.setLoadFull(false, true);

			this.fragment.adapter.notifyDataSetChanged();
			this.fragment.swipeLayout.setRefreshing(false);
			localHandler = this.fragment.listView.getHandler();
			localHandler.sendEmptyMessageDelayed(0, 1000L);
			Log.e("shoppinginfo", "the return info is null");
			return;
		}

		// A parse failure abandons the rest of the page. Orders already added stay in the list,
		// and the catch notifies the adapter and ends the refresh.
		try {
			JSONArray localJSONArray = this.response.getJSONArray("datas");
			this.fragment.loadingMore = this.response.getBoolean("hasmore");
			// Only page 1 replaces the list. Later pages append to it.
			if (this.fragment.page == 1) {
				this.fragment.orders.clear();
			}
			if ((this.response.get("datas") instanceof JSONArray)) {
				if (localJSONArray.length() == 0) {
					this.fragment.loading = true;
				} else {
					this.fragment.loading = false;
				}
				this.fragment.listView.setLoadFull(this.fragment.loadingMore,
						this.fragment.loading);
				if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
					for (int i = 0; i < localJSONArray.length(); ++i) {
						JSONObject localJSONObject = localJSONArray
								.getJSONObject(i);
						String str1 = localJSONObject.getString("order_id");
						String str2 = localJSONObject.getString("order_sn");
						String str3 = localJSONObject.getString("pay_sn");
						String str4 = localJSONObject
								.getString("merchant_id");
						String str5 = localJSONObject.getString("buyer_id");
						String str6 = localJSONObject.getString("buyer_name");
						String str7 = localJSONObject.getString("buyer_email");
						String str8 = localJSONObject.getString("payment_code");
						String str9 = localJSONObject.getString("payment_name");
						double d1 = localJSONObject.getDouble("goods_amount");
						double d2 = localJSONObject.getDouble("order_amount");
						int j = localJSONObject.getInt("order_type");
						int k = localJSONObject.getInt("evaluation_state");
						int i1 = localJSONObject.getInt("order_state");
						String str10 = localJSONObject.getString("state_desc");
						// For an order_state of 20 with the "offline" payment code, the server's
						// description is replaced by a local string.
						if ((i1 == 20) && ("offline".equals(str8))) {
							str10 = this.fragment.getActivity().getResources()
									.getString(R.string.dfktg);
						}
						int i2 = localJSONObject.getInt("refund_state");
						String str11 = localJSONObject.getString("add_time");
						String str12 = localJSONObject.getString("receive_time");
						String str13 = localJSONObject.getString("do_time");
						String str14 = localJSONObject.getString("send_time");
						String str15 = localJSONObject
								.getString("finnshed_time");
						String str16 = localJSONObject
								.getString("payment_time");
						double d3 = localJSONObject.getDouble("shipping_fee");
						String str17 = localJSONObject.getString("send_type");
						String str18 = localJSONObject.getString("receipt_name");
						String str19 = localJSONObject.getString("receipt_tel");
						String str20 = localJSONObject
								.getString("receipt_address");
						String str21 = localJSONObject.getString("remark");
						String str131 = localJSONObject
								.getString("today_ordernum");
						String str132 = localJSONObject
								.getString("order_discount");
						Order localOrder = new Order();
						localOrder.setOrderDiscount(str132);
						localOrder.setTodayOrdernum(str131);
						localOrder.setOrderId(str1);
						localOrder.setOrderSn(str2);
						localOrder.setPaySn(str3);
						localOrder.setMerchantId(str4);
						localOrder.setBuyerId(str5);
						localOrder.setBuyerName(str6);
						localOrder.setBuyerEmail(str7);
						localOrder.setPaymentCode(str8);
						localOrder.setPaymentName(str9);
						localOrder.setGoodsAmount(d1);
						localOrder.setOrderAmount(d2);
						localOrder.setOrderType(j);
						localOrder.setEvaluationState(k);
						localOrder.setOrderState(i1);
						localOrder.setStateDesc(str10);
						localOrder.setRefundState(i2);
						localOrder.setAddTime(str11);
						localOrder.setReceiveTime(str12);
						localOrder.setDoTime(str13);
						localOrder.setSendTime(str14);
						localOrder.setFinnshedTime(str15);
						localOrder.setPaymentTime(str16);
						localOrder.setShippingFee(d3);
						localOrder.setSendType(str17);
						localOrder.setReceiptName(str18);
						localOrder.setReceiptTel(str19);
						localOrder.setReceiptAddress(str20);
						localOrder.setRemark(str21);

						JSONArray localJSONArray1 = localJSONObject
								.getJSONArray("extend_order_goods");
						List<GoodsItem> localArrayList = new ArrayList<GoodsItem>();
						if (localJSONArray1.length() > 0) {
							// Sum of goods_timeout weighted by quantity
							int i3 = 0;
							int i4 = 0;
							while (true) {
								if (i4 >= localJSONArray1.length()) {
									localOrder.setTimeOut(i3);
									break;
								}
								JSONObject localJSONObject1 = localJSONArray1
										.getJSONObject(i4);
								String str22;
								String str23;
								String str24;
								String str25;
								String str26;
								int i5;
								String str27;
								double d4;
								GoodsItem localGoodsItem;
								// Entries without rec_id are skipped and add nothing to the
								// timeout sum or the goods list.
								if (localJSONObject1.has("rec_id")) {
									str22 = localJSONObject1.getString("rec_id");
									str23 = localJSONObject1.getString("order_id");
									str24 = localJSONObject1.getString("goods_id");
									str25 = localJSONObject1.getString("goods_name");
									double d5 = localJSONObject1
											.getDouble("goods_price");
									i5 = localJSONObject1.getInt("goods_num");
									// The text "null" counts as 0. For example, timeouts 10 and 5
									// with quantities 2 and 3 give 35.
									if ("null".equals(localJSONObject1.getString("goods_timeout")))
										str26 = "0";
									else {
										str26 = localJSONObject1
												.getString("goods_timeout");
									}
									str27 = localJSONObject1
											.getString("goods_image");
									d4 = localJSONObject1
											.getDouble("goods_pay_price");
									i3 += Integer.parseInt(str26) * i5;
									localGoodsItem = new GoodsItem();
									localGoodsItem.setRecId(str22);
									localGoodsItem.setGoodsId(str24);
									localGoodsItem.setGoodsImage(str27);
									localGoodsItem.setGoodsName(str25);
									localGoodsItem.setQuantity(i5);
									localGoodsItem.setTotalPrice(d4);
									localGoodsItem.setUnitPrice(d5);
									localGoodsItem.setOrderId(str23);
									localGoodsItem.setGoodsTimeout(str26);
									localArrayList.add(localGoodsItem);
								}
								++i4;
							}
						}
						localOrder.setGoodsList(localArrayList);
						this.fragment.orders.add(localOrder);
					}
				}
				this.fragment.adapter.notifyDataSetChanged();
				this.fragment.swipeLayout.setRefreshing(false);
				this.fragment.listView.getHandler().sendEmptyMessageDelayed(0,
						1000L);
				// An empty list shows the swipe layout, and a list with orders shows the footer.
				if (this.fragment.orders.size() == 0) {
					this.fragment.footerLayout.setVisibility(8);
					this.fragment.swipeLayout.setVisibility(0);
				} else {
					this.fragment.footerLayout.setVisibility(0);
					this.fragment.swipeLayout.setVisibility(8);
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
