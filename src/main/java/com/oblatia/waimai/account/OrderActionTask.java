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

	protected String postOrderAction(String... urls) {

		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// The member's phone number is sent as the request key.
		param.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		param.add(new BasicNameValuePair("order_id", urls[1]));
		param.add(new BasicNameValuePair("order_state", urls[2]));
		// only the cancel action passes a reason
		param.add(new BasicNameValuePair("cancelyy", urls.length > 3 ? urls[3] : ""));

		HttpJsonRequest httpRequest1 = new HttpJsonRequest();
		response = httpRequest1.requestJson(urls[0], "POST", param);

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
	protected Object doInBackground(Object... urls) {
		return postOrderAction((String[]) urls);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);

	}
}
