/*
 * Sends one accept or reject decision for a refund to the adapter's refundUrl on a background
 * thread. On the UI thread it then refreshes the list, and it reinserts the record when the
 * request failed or the reply holds a datas object. The listeners remove the record first and set
 * refundOrder and index before calling execute.
 */
package com.oblatia.waimai.account;

import android.os.AsyncTask;
import android.util.Log;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.entity.OrderDetail;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 退货订单的处理 Task
 */
class RefundOperateTask extends AsyncTask {
	/**
	 * Written by the background request and read in onPostExecute; the string result is always
	 * null.
	 */
	private JSONObject response;

	final RefundOrderAdapter adapter;
	OrderDetail refundOrder;
	/**
	 * The slot the record held before it was removed.
	 */
	int index;

	RefundOperateTask(RefundOrderAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 
	 * @Description: 处理退货的请求
	 * 
	 */
	protected String sendRefundRequest(String... params) {

		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));

		// params[0] is the decision, "1" to accept or "0" to reject, and params[1] is the refund
		// id.
		nameValuePair.add(new BasicNameValuePair("is_agree", params[0]));
		nameValuePair.add(new BasicNameValuePair("refund_id", params[1]));

		HttpJsonRequest httpJson = new HttpJsonRequest();
		response = httpJson.requestJson(adapter.refundUrl, "POST", nameValuePair);

		return null;
	}

	/**
	 * 
	 * @Description: 处理请求结果
	 * @param result
	 * 
	 */
	protected void handleResult(String result) {
		// A null response is logged. The click listener has already removed the item from the
		// list; a failed request or an error reply puts it back below.
		if (response == null) {
			Log.e("RefundWaitAdapt", "the return info is null");
		} else {
			Log.e("RefundWaitAdapt", " " + response);
			adapter.refresh();
		}
		if (response == null || response.optJSONObject("datas") != null) {
			// Math.min keeps the slot in range if the list shrank. For example, index 5 with 3
			// items left inserts at 3.
			adapter.items.add(Math.min(index, adapter.items.size()), refundOrder);
			adapter.refresh();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return sendRefundRequest((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);

	}
}
