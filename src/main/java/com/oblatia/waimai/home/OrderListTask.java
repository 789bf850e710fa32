/*
 * Loads one page of orders for the logged-in merchant into OldProcessedFragment. doWork runs
 * through the LoadingTask base with params[0] as the request URL and params[1] as the order_state
 * filter, and keeps the parsed reply in the response field. onResult turns each entry of the datas
 * array into an Order with its GoodsItem list and appends it to the fragment's orders. It then
 * refreshes the adapter, the list view and the empty state. The fragment's page, hasMore,
 * pageEmpty, orders and countdownTimers are read or written directly, and page is read when the
 * result arrives.
 */
package com.oblatia.waimai.home;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.GoodsItem;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.entity.Order;
import com.oblatia.waimai.util.HttpJsonRequest;
import com.oblatia.waimai.util.LoadingTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

class OrderListTask extends LoadingTask {
	private JSONObject response;
	final OldProcessedFragment fragment;

	OrderListTask(OldProcessedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doWork(String... params) {
		super.doWork(params);
		List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
		reqParams.add(new BasicNameValuePair("key", MemberInfo
				.getInstance().getLoginKey()));
		// Both indexes are required; a call with fewer than two params throws here.
		reqParams.add(new BasicNameValuePair("order_state", params[1]));
		response = new HttpJsonRequest().requestJson(params[0], "POST",
				reqParams);
		return null;

	}

	@Override
	protected void onResult(String result) {
		super.onResult(result);

		if (response != null) {
			try {

				 // If datas is not an array or hasmore is missing, this throws and the outer catch
				 // only logs, leaving the list and views unchanged.
				 JSONArray arr = response.getJSONArray("datas");
				 fragment.hasMore = response.getBoolean("hasmore");

				// Page 1 replaces the list; for page 2 and later, new orders are appended to those
				// already held.
				if (fragment.page == 1) {
					fragment.orders.clear();
				}
				if (response.get("datas") instanceof JSONArray) {
					// An empty page sets pageEmpty, which is passed to setLoadFull together with
					// hasMore. For example, hasmore false with 0 entries gives setLoadFull(false,
					// true).
					if (arr.length() == 0) {
						fragment.pageEmpty = true;
					} else {
						 fragment.pageEmpty = false;
					}
					fragment.listView.setLoadFull(fragment.hasMore,
							fragment.pageEmpty);
					if (arr != null && arr.length() > 0) {
						for (int i = 0; i < arr.length(); i++) {
							// an order that does not parse is left out; the others are still listed
							try {

							JSONObject jsonobject = arr.getJSONObject(i);
							String orderid = jsonobject.getString("order_id");
							String order_sn = jsonobject.getString("order_sn");
							String pay_sn = jsonobject.getString("pay_sn");
							String merchant_id = jsonobject
									.getString("merchant_id");

							String buyer_id = jsonobject.getString("buyer_id");
							String buyer_name = jsonobject
									.getString("buyer_name");
							String buyer_email = jsonobject
									.getString("buyer_email");

							String payment_code = jsonobject
									.getString("payment_code");
							String payment_name = jsonobject
									.getString("payment_name");
							double goods_amount = jsonobject
									.getDouble("goods_amount");

							double order_amount = jsonobject
									.getDouble("order_amount");

							int order_type = jsonobject.getInt("order_type");
							int evaluation_state = jsonobject
									.getInt("evaluation_state");
							int order_state = jsonobject.getInt("order_state");
							String state_desc = jsonobject
									.getString("state_desc");
							// For order_state 20 with payment_code "offline", the server's
							// state_desc is replaced by the local unpay_cod string; every other
							// combination keeps the server text.
							if (order_state == 20) {
								if ("offline".equals(payment_code)) {
									state_desc = fragment.getActivity()
											.getResources()
											.getString(R.string.unpay_cod);
								}
							}

							int refund_state = jsonobject
									.getInt("refund_state");

							String add_time = jsonobject.getString("add_time");
							String receive_time = jsonobject
									.getString("receive_time");
							String do_time = jsonobject.getString("do_time");
							String send_time = jsonobject
									.getString("send_time");

							String finnshed_time = jsonobject
									.getString("finnshed_time");
							String payment_time = jsonobject
									.getString("payment_time");
							double shipping_fee = jsonobject
									.getDouble("shipping_fee");

							String send_type = jsonobject.getString("send_type");
							String receipt_name = jsonobject
									.getString("receipt_name");
							String receipt_tel = jsonobject
									.getString("receipt_tel");
							String receipt_address = jsonobject
									.getString("receipt_address");
							String remark = jsonobject.getString("remark");
							String today_ordernum = jsonobject.getString("today_ordernum");

							Order order = new Order();
							
							order.setTodayOrdernum(today_ordernum);
							order.setOrderId(orderid);
							order.setOrderSn(order_sn);
							order.setPaySn(pay_sn);
							order.setMerchantId(merchant_id);
							order.setBuyerId(buyer_id);
							order.setBuyerName(buyer_name);
							order.setBuyerEmail(buyer_email);
							order.setPaymentCode(payment_code);
							order.setPaymentName(payment_name);
							order.setGoodsAmount(goods_amount);
							order.setOrderAmount(order_amount);
							order.setOrderType(order_type);
							order.setEvaluationState(evaluation_state);
							order.setOrderState(order_state);
							order.setStateDesc(state_desc);
							order.setRefundState(refund_state);
							order.setAddTime(add_time);
							order.setReceiveTime(receive_time);
							order.setDoTime(do_time);
							order.setSendTime(send_time);
							order.setFinnshedTime(finnshed_time);
							order.setPaymentTime(payment_time);
							order.setShippingFee(shipping_fee);
							order.setSendType(send_type);
							order.setReceiptName(receipt_name);
							order.setReceiptTel(receipt_tel);
							order.setReceiptAddress(receipt_address);
							order.setRemark(remark);
							
							JSONArray extendGoodsArray = jsonobject
									.getJSONArray("extend_order_goods");
							List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
							// setTimeOut is called only inside this branch, so an order with no
							// goods entries keeps whatever timeout Order starts with.
							if (extendGoodsArray.length() > 0) {
								// sum of each item's timeout multiplied by its quantity
								int timeout = 0;
								for (int j = 0; j < extendGoodsArray.length(); j++) {

									JSONObject goodsObject = extendGoodsArray
											.getJSONObject(j);
									
									// Entries without rec_id are skipped entirely and add nothing
									// to the timeout.
									if (goodsObject.has("rec_id")) {
										String rec_id = goodsObject
												.getString("rec_id");

										String gorder_id = goodsObject
												.getString("order_id");

										String goods_id = goodsObject
												.getString("goods_id");

										String goods_name = goodsObject
												.getString("goods_name");

										double goods_price = goodsObject
												.getDouble("goods_price");
										int goods_num = goodsObject
												.getInt("goods_num");
										String goods_timeout = null;
										// A goods_timeout that reads as the text "null" is stored
										// as "0", so that parseInt below gets a number.
										if ("null".equals(goodsObject.getString("goods_timeout"))) {
											goods_timeout = "0";
										} else {
											goods_timeout = goodsObject.getString("goods_timeout");
										}

										String goods_image = goodsObject
												.getString("goods_image");
										double goods_pay_price = goodsObject
												.getDouble("goods_pay_price");

										// For example, goods timeouts 5 and 3 with quantities 2
										// and 1 give 5*2 + 3*1 = 13. A non-numeric value makes
										// parseInt throw, and the per-order catch then drops the
										// whole order.
										timeout = timeout
												+ (Integer
														.parseInt(goods_timeout) * goods_num);

										GoodsItem goods = new GoodsItem();
										goods.setRecId(rec_id);
										goods.setGoodsId(goods_id);
										goods.setGoodsImage(goods_image);
										goods.setGoodsName(goods_name);
										goods.setQuantity(goods_num);
										goods.setTotalPrice(goods_pay_price);
										goods.setUnitPrice(goods_price);
										goods.setOrderId(gorder_id);
										goods.setGoodsTimeout(goods_timeout);
										goodsList.add(goods);
									}
								}
								order.setTimeOut(timeout);
							}
							order.setGoodsList(goodsList);
							fragment.orders.add(order);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
					// The adapter is refreshed once after the whole page, and a what-0 message is
					// queued on the list view's handler one second later.
					fragment.adapter.notifyDataSetChanged();
					fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000);
 	
					// The two layouts are switched on the total number of orders held, not on this
					// page alone, so an empty later page still shows earlier orders.
					if (fragment.orders.size() == 0) {
						fragment.loadingLayout.setVisibility(View.GONE);
						fragment.emptyLayout.setVisibility(View.VISIBLE);
					} else {
						fragment.loadingLayout.setVisibility(View.VISIBLE);
						fragment.emptyLayout.setVisibility(View.GONE);
					}

					// Every timer in countdownTimers is cancelled after each load that reaches
					// this point; the map itself is not cleared here.
					Iterator iter = fragment.countdownTimers.keySet().iterator();
					while (iter.hasNext()) {
						CountDownTimer timer = fragment.countdownTimers.get(iter
								.next());
						timer.cancel();
					}

				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else {
			// A null reply empties the list whatever the page, marks it as having no more data and
			// being empty, and refreshes the same way as a success.
			fragment.orders.clear();
			fragment.listView.setLoadFull(false, true);
			fragment.adapter.notifyDataSetChanged();
			fragment.listView.getHandler().sendEmptyMessageDelayed(0, 1000);
			
			Log.e("shoppinginfo", "the return info is null");
		}
	}
}
