/*
 * Loads one page of refunds awaiting handling for the refund wait fragment. The background step
 * posts the login key to the fragment's url with curpage set to its page, and keeps the JSON reply
 * in response. onPostExecute parses datas into OrderDetail records, each with receiver details and
 * a GoodsItem list, and appends them to fragment.refunds. Page 1 clears the list first. hasMore,
 * pageEmpty and the list view's load state are updated before any entry is parsed.
 */
package com.oblatia.waimai.account;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.GoodsItem;
import com.oblatia.waimai.entity.OrderDetail;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

class RefundWaitTask extends AsyncTask {

	final AccountRefundWaitFragment fragment;
	private JSONObject response;

	RefundWaitTask(AccountRefundWaitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestWaitRecords(Arrays.copyOf(params, params.length, String[].class));
	}

	protected String requestWaitRecords(String... args) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		HttpJsonRequest helper = new HttpJsonRequest();
		// Page 2, for instance, adds "&curpage=2" to the fragment's url. A new helper and
		// parameter list are used for each request.
		String url = fragment.url + "&curpage=" + fragment.page;

		params.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));

		response = helper.requestJson(url, "POST", params);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		showWaitRecords((String) result);
	}

	protected void showWaitRecords(String result) {
		// No reply leaves the fragment untouched.
		if (response != null) {
			Log.e("GetRefundWaitTask", "+++++++" + response);
			try {
				// getJSONArray throws unless datas is an array, and the catch then skips the whole
				// update.
				JSONArray jsonArray = response.getJSONArray("datas");
				// hasmore is read from the top level of the reply, beside datas.
				fragment.hasMore = response.getBoolean("hasmore");

				// 开始获取数据，当等于1的时候清空一下容器。
				if (fragment.page == 1) {
					fragment.refunds.clear();
				}

				if (response.get("datas") instanceof JSONArray) {

					if (jsonArray.length() == 0) {
						fragment.pageEmpty = true;
					} else {
						fragment.pageEmpty = false;
					}

					// The list view gets hasMore and pageEmpty before any entries are parsed.
					fragment.listView.setLoadFull(fragment.hasMore, fragment.pageEmpty);

					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject refundJson = jsonArray.getJSONObject(i);

							String refund_id = refundJson.getString("refund_id");
							String order_id = refundJson.getString("order_id");
							String order_sn = refundJson.getString("order_sn");
							String refund_sn = refundJson.getString("refund_sn");
							String pay_sn = refundJson.getString("pay_sn");
							String merchant_id = refundJson.getString("merchant_id");
							String merchant_name = refundJson.getString("merchant_name");
							String buyer_id = refundJson.getString("buyer_id");
							String buyer_name = refundJson.getString("buyer_name");
							// getDouble and getInt throw when a value cannot be read as a number,
							// which ends parsing at this entry.
							double refund_amount = refundJson.getDouble("refund_amount");

							int refund_type = -1;
							if (refundJson.get("refund_type") != null) {
								refund_type = refundJson.getInt("refund_type");
							}

							int refund_state = refundJson.getInt("refund_state");
							String add_time = refundJson.getString("add_time");
							String seller_time = refundJson.getString("seller_time");

							String buyer_message;
							if (refundJson.getString("buyer_message") != "null") {
								buyer_message = refundJson.getString("buyer_message");
							} else {
								buyer_message = fragment.getResources().getString(R.string.account_no_message);
							}
							String seller_message = refundJson.getString("seller_message");
							String refund_time = refundJson.getString("refund_time");
							String finish_time = refundJson.getString("finish_time");
							// The receipt fields carry the receiver's name, phone and address, and
							// are stored as the record's receiver details.
							String receipt_name = refundJson.getString("receipt_name");
							String receipt_tel = refundJson.getString("receipt_tel");
							String receipt_address = refundJson.getString("receipt_address");
							String order_add_time = refundJson.getString("order_add_time");

							OrderDetail refundWaitRecord = new OrderDetail();
							refundWaitRecord.setRefundId(refund_id);
							refundWaitRecord.setOrderId(order_id);
							refundWaitRecord.setOrderSn(order_sn);
							refundWaitRecord.setRefundSn(refund_sn);
							refundWaitRecord.setPaySn(pay_sn);
							refundWaitRecord.setMerchantId(merchant_id);
							refundWaitRecord.setMerchantName(merchant_name);
							refundWaitRecord.setBuyerId(buyer_id);
							refundWaitRecord.setBuyerName(buyer_name);
							refundWaitRecord.setRefundAmount(refund_amount);
							refundWaitRecord.setRefundType(refund_type);
							refundWaitRecord.setRefundState(refund_state);
							refundWaitRecord.setAddTime(add_time);
							refundWaitRecord.setSellerTime(seller_time);
							refundWaitRecord.setBuyerMessage(buyer_message);
							refundWaitRecord.setSellerMessage(seller_message);
							refundWaitRecord.setFinishTime(finish_time);
							refundWaitRecord.setRefundTime(refund_time);
							refundWaitRecord.setReceiverName(receipt_name);
							refundWaitRecord.setReceiverPhone(receipt_tel);
							refundWaitRecord.setReceiverAddress(receipt_address);
							refundWaitRecord.setOrderAddTime(order_add_time);

							// extend_order_goods must be present as an array. An empty array
							// leaves the record with an empty, non-null goods list.
							JSONArray goodsArray = refundJson.getJSONArray("extend_order_goods");
							List<GoodsItem> goodsList = new ArrayList<GoodsItem>();

							if (goodsArray.length() > 0) {
								for (int j = 0; j < goodsArray.length(); j++) {
									JSONObject goodsJson = goodsArray.getJSONObject(j);

									String rec_id = goodsJson.getString("rec_id");
									String goods_order_id = goodsJson.getString("order_id");
									String goods_id = goodsJson.getString("goods_id");
									String goods_name = goodsJson.getString("goods_name");
									double goods_price = goodsJson.getDouble("goods_price");
									int goods_num = goodsJson.getInt("goods_num");
									String goods_image = goodsJson.getString("goods_image");
									// Prices are stored as sent and nothing is recomputed. With
									// goods_num 2, goods_price 12.5 and goods_pay_price 25.0, the
									// item gets quantity 2, unit price 12.5 and total price 25.0.
									double goods_pay_price = goodsJson.getDouble("goods_pay_price");

									GoodsItem goods = new GoodsItem();
									goods.setRecId(rec_id);
									goods.setGoodsId(goods_id);
									goods.setGoodsImage(goods_image);
									goods.setGoodsName(goods_name);
									goods.setQuantity(goods_num);
									goods.setTotalPrice(goods_pay_price);
									goods.setUnitPrice(goods_price);
									goods.setOrderId(goods_order_id);

									goodsList.add(goods);
								}
							}

							// The goods list is attached before the record is added, so readers of
							// refunds see it complete.
							refundWaitRecord.setGoodsList(goodsList);

							fragment.refunds.add(refundWaitRecord);
						}
					}
					// The adapter is notified once per page. Then an empty message with what 0
					// goes to the list view's handler after 2000 ms.
					fragment.adapter.notifyDataSetChanged();
					Handler handler = fragment.listView.getHandler();
					handler.sendEmptyMessageDelayed(0, 2000L);
				}
			} catch (Exception e) {
				// A parse error stops here. Records already added stay in refunds, but the adapter
				// is not notified.
				e.printStackTrace();
			}
		}
	}
}
