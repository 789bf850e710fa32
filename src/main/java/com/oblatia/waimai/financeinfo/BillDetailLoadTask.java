/*
 * Loads one page of a settlement period's orders for BillDetailActivity. doInBackground posts the
 * login key to periodDataUrl with the activity's curPage and keeps the JSON in the response field.
 * onPostExecute then runs on the main thread, appends each order to activity.orders, updates
 * pageTotal and hasMore, and refreshes the adapter.
 */
package com.oblatia.waimai.financeinfo;

import android.os.AsyncTask;
import android.util.Log;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.entity.Order;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BillDetailLoadTask extends AsyncTask {
	final BillDetailActivity activity;
	/**
	 * Written on the worker thread and read in onPostExecute; the String result passed between
	 * them is always null.
	 */
	JSONObject response;

	BillDetailLoadTask(BillDetailActivity activity) {
		this.activity = activity;
	}

	protected String fetchDetail(String... params) {
		List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
		httpParams.add(new BasicNameValuePair("key", MemberInfo.getInstance()
				.getLoginKey()));

		// The page number travels in the query string, unlike the history task, which posts it as
		// a form field.
		String url = BillDetailActivity.periodDataUrl + "&curpage="
				+ activity.curPage;
		response = activity.helper
				.requestJson(url, "POST", httpParams);

		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchDetail((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		parseDetail((String) result);
	}

	protected void parseDetail(String result) {
		// A null response leaves the list unchanged and hasMore false, so paging stops.
		if (response != null) {
			Log.e("BillQueryActivity", "the json is received");
			try {
				JSONObject datas = response.getJSONObject("datas");

				activity.pageTotal = response.getString("page_total");
				activity.hasMore = response.getBoolean("hasmore");

				String orderSn;
				double orderAmount;
				JSONArray arrayOrder = datas.getJSONArray("order_list");
				for (int i = 0; i < arrayOrder.length(); i++) {
					JSONObject orderJson = (JSONObject) arrayOrder.get(i);
					orderSn = orderJson.getString("order_sn");
					// order_amount arrives as text and must be numeric, e.g. "25.00" becomes 25.0.
					orderAmount = Double.parseDouble(orderJson
							.getString("order_amount"));

					Order order = new Order();
					order.setOrderSn(orderSn);
					order.setOrderAmount(orderAmount);
					activity.orders.add(order);
				}

				JSONObject mercInfo = datas.getJSONObject("merc_info");

				String accountName = mercInfo.getString("account_name");
				String bankCard = mercInfo.optString("bank_card");

				activity.settlePeriod = datas.getString("settle_period");

				String changeTime = datas.getString("change_time");
				String chargeState = datas.getString("charge_state");

				// Each getString above needs its key; a missing one throws JSONException and skips
				// this refresh, though orders already appended stay in the list.
				activity.orderAdapter.notifyDataSetChanged();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
