/*
 * Sends one order state change to the server and reports the answer with a toast. doInBackground
 * posts the login key, order id, new state and the adapter's cancelReason to the URL;
 * onPostExecute then reads datas from the stored response, shows the success string when it reads
 * "1" and otherwise the error text of a datas object, and asks the adapter to refresh.
 */
package com.oblatia.waimai.order;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

/**
 * 提交订单的状态变更（取消、开始制作、配送）
 */
class HandleOrderTask extends AsyncTask<String, Integer, String> {

	/**
	 * Filled on the background thread by postRequest and read on the UI thread by
	 * showResult, because the task result itself is always null.
	 */
	private JSONObject response;
	final OrderListAdapter adapter;

	HandleOrderTask(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * params must hold the URL, order id and new state in that order; fewer than three throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected String postRequest(String... params) {
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		nvps.add(new BasicNameValuePair("order_id", params[1]));
		nvps.add(new BasicNameValuePair("order_state", params[2]));
		nvps.add(new BasicNameValuePair("cancelyy", adapter.cancelReason));

		HttpJsonRequest request = new HttpJsonRequest();
		response = request.requestJson(params[0], "POST", nvps);
		return null;
	}

	protected void showResult(String result) {
		if (this.response == null) {
			Log.e("shoppinginfo", "the return info is null");
		} else {
			try {
				Object datas = this.response.get("datas");
				// errorMsg is empty unless datas is an object; for {"datas":{"error":"x"}} the
				// toast shows x, while {"datas":1} gives "1" and the success toast.
				String errorMsg = datas instanceof JSONObject ? ((JSONObject) datas).getString("error") : "";
				String value = String.valueOf(datas);
				if ("1".equalsIgnoreCase(value))
					Toast.makeText(this.adapter.activity, R.string.success,
							Toast.LENGTH_SHORT).show();
				else {
					Toast.makeText(this.adapter.activity, errorMsg,
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.adapter.refresh();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// The network call runs here, off the UI thread, so that showResult can touch views.
		return postRequest(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}
}
