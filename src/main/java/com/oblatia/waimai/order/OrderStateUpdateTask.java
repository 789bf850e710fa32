/*
 * Posts an order state change for the logged-in member in the background, then toasts the server's
 * answer and refreshes the adapter the task was built with. requestState stores the parsed JSON in
 * the response field and returns null. showResult therefore works from that field, not from its
 * argument.
 */
package com.oblatia.waimai.order;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class OrderStateUpdateTask extends AsyncTask<Object, Void, Object> {
	final OrderListAdapter2 adapter;

	private JSONObject response;

	OrderStateUpdateTask(OrderListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestState((String[]) params);
	}

	// params: 请求地址, 订单号, 订单状态
	protected String requestState(String... params) {
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();

		nvpList.add(new BasicNameValuePair("key", MemberInfo.getInstance()
				.getLoginKey()));

		nvpList.add(new BasicNameValuePair("order_id", params[1]));

		nvpList.add(new BasicNameValuePair("order_state", params[2]));
		
		// Reads adapter.reason when the request is built, so that field must be set before the
		// task executes.
		nvpList.add(new BasicNameValuePair("cancelyy", adapter.reason));

		HttpJsonRequest request = new HttpJsonRequest();

		response = request.requestJson(params[0], "POST", nvpList);

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String) result);
	}

	protected void showResult(String result) {
		if (this.response == null) {
			Log.e("shoppinginfo", "the return info is null");
		} else {
			try {
				Object datas = this.response.get("datas");

				// Success depends on the text of datas. {"datas":1} gives "1" and the success
				// toast. {"datas":{"error":"x"}} toasts "x". Any other value toasts an empty
				// message.
				String errorMsg = datas instanceof JSONObject ? ((JSONObject) datas).getString("error") : "";

				boolean isSuccess = "1".equalsIgnoreCase(String
						.valueOf(datas));

				if (isSuccess) {
					Toast.makeText(adapter.activity, R.string.operation_success, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(adapter.activity, errorMsg, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Runs whenever a response arrived, even after a parse exception. A null response is
			// only logged and skips the refresh.
			adapter.refresh();
		}
	}
}
