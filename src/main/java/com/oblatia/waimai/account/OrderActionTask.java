package com.oblatia.waimai.account;

import android.os.AsyncTask;
import android.util.Log;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.entity.Order;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Posts an order-state action. The parameters are url, order id, state action and an optional
 * cancel reason.
 */
class OrderActionTask extends AsyncTask {
	private JSONObject response;

	final OrderListAdapter adapter;
	Order order;
	int index;

	OrderActionTask(OrderListAdapter adapter) {
		this.adapter = adapter;

	}

	protected String postOrderAction(String... params) {

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The login key from the sign-in reply is sent as the request key.
		pairs.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		pairs.add(new BasicNameValuePair("order_id", params[1]));
		pairs.add(new BasicNameValuePair("order_state", params[2]));
		// only the cancel action passes a reason
		pairs.add(new BasicNameValuePair("cancelyy", params.length > 3 ? params[3] : ""));

		HttpJsonRequest httpRequest = new HttpJsonRequest();
		response = httpRequest.requestJson(params[0], "POST", pairs);

		// The result is carried in the response field rather than the return value; onPostExecute
		// reads that field.
		return null;
	}

	protected void handleResult(String result) {
		// A null response is logged. The order has already been removed locally; a failed request
		// or an error reply puts it back below.
		if (response == null) {
			Log.e("shoppinginfo", "the return info is null");
		} else {
			adapter.refresh();
		}
		if (response == null || response.optJSONObject("datas") != null) {
			adapter.orders.add(Math.min(index, adapter.orders.size()), order);
			adapter.refresh();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return postOrderAction((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);

	}
}
