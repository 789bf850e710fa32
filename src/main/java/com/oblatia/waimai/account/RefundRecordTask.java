/*
 * Loads one page of refund records for the refund record fragment. The background step posts the
 * login key to the fragment's url with curpage set to its page, and stores the JSON reply in
 * response. onPostExecute reads datas as an array of refunds and updates hasMore, pageEmpty and
 * the list view's load state. It turns each entry into an OrderDetail added to fragment.refunds.
 * Page 1 clears the list first, so a reload replaces it and later pages append.
 */
package com.oblatia.waimai.account;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.oblatia.waimai.R;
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

class RefundRecordTask extends AsyncTask {

	final AccountRefundRecordFragment fragment;

	private JSONObject response;

	RefundRecordTask(AccountRefundRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestRecords(Arrays.copyOf(params, params.length, String[].class));
	}

	protected String requestRecords(String... args) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A new helper and parameter list are made for each request, and only the login key is
		// posted.
		HttpJsonRequest helper = new HttpJsonRequest();
		// For page 3, the request goes to the fragment's url followed by "&curpage=3".
		String url = fragment.url + "&curpage=" + fragment.page;

		params.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));

		response = helper.requestJson(url, "POST", params);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		showRecords((String) result);
	}

	protected void showRecords(String result) {
		// If the request produced no reply, the fragment's list, flags and view are left
		// unchanged.
		if (response != null) {
			Log.e("RefundRecord", "   " + response);
			try {
				// datas must be a JSON array here. getJSONArray throws for any other type, and the
				// catch below then skips the whole update.
				JSONArray jsonArray = response.getJSONArray("datas");
				// hasmore sits beside datas at the top level of the reply.
				fragment.hasMore = response.getBoolean("hasmore");

				// 开始获取数据，当等于1的时候清空一下容器。
				if (fragment.page == 1) {
					fragment.refunds.clear();
				}

				if (response.get("datas") instanceof JSONArray) {
					if (jsonArray.length() == 0) {
						// An empty page sets pageEmpty, which setLoadFull receives along with
						// hasMore.
						fragment.pageEmpty = true;
					} else {
						fragment.pageEmpty = false;
					}

					fragment.listView.setLoadFull(fragment.hasMore, fragment.pageEmpty);

					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject refundJson = jsonArray.getJSONObject(i);

							String buyer_id = refundJson.getString("buyer_id");
							String refund_id = refundJson.getString("refund_id");

							// getInt and getDouble throw JSONException when a value cannot be read
							// as a number, which ends parsing at that entry.
							int refund_state = refundJson.getInt("refund_state");
							String refund_sn = refundJson.getString("refund_sn");

							String finish_time = "0";
							if (refundJson.getString("finish_time") != "null") {
								finish_time = refundJson.getString("finish_time");
							}

							String buyer_message;
							if (refundJson.getString("buyer_message") != "null") {
								buyer_message = refundJson.getString("buyer_message");
							} else {
								buyer_message = fragment.getResources().getString(R.string.account_no_message);
							}

							String merchant_name = refundJson.getString("merchant_name");

							String refund_time = "0";
							if (refundJson.getString("refund_time") != "null") {
								refund_time = refundJson.getString("refund_time");
							}

							String buyer_name = refundJson.getString("buyer_name");
							String pay_sn = refundJson.getString("pay_sn");

							String order_id = refundJson.getString("order_id");
							String seller_time = refundJson.getString("seller_time");

							int refund_type = refundJson.getInt("refund_type");

							String seller_message = refundJson.getString("seller_message");
							String order_sn = refundJson.getString("order_sn");

							String add_time = refundJson.getString("add_time");
							double refund_amount = refundJson.getDouble("refund_amount");
							String merchant_id = refundJson.getString("merchant_id");

							// Each entry maps field by field into one OrderDetail, appended to
							// refunds in the order the server sent.
							OrderDetail refund = new OrderDetail();
							refund.setBuyerId(buyer_id);
							refund.setRefundId(refund_id);
							refund.setRefundState(refund_state);
							refund.setRefundSn(refund_sn);
							refund.setFinishTime(finish_time);
							refund.setBuyerMessage(buyer_message);
							refund.setMerchantName(merchant_name);
							refund.setRefundTime(refund_time);
							refund.setBuyerName(buyer_name);
							refund.setPaySn(pay_sn);
							refund.setOrderId(order_id);
							refund.setSellerTime(seller_time);
							refund.setRefundType(refund_type);
							refund.setSellerMessage(seller_message);
							refund.setOrderSn(order_sn);
							refund.setAddTime(add_time);
							refund.setRefundAmount(refund_amount);
							refund.setMerchantId(merchant_id);

							fragment.refunds.add(refund);
						}
					}
				}

				// The adapter is notified after the whole page is added. Then an empty message
				// with what 0 is posted to the list view's handler after 2000 ms.
				fragment.adapter.notifyDataSetChanged();
				Handler handler = fragment.listView.getHandler();
				handler.sendEmptyMessageDelayed(0, 2000L);
			} catch (Exception e) {
				// Any parse error lands here. Entries added before it stay in refunds without an
				// adapter notification.
				e.printStackTrace();
			}
		}
	}
}
