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
 * 取消订单
 */
class CancelOrderTask extends AsyncTask<String, Integer, String> {

	/**
	 * Filled on the background thread by postCancelRequest and read on the UI thread by
	 * showCancelResult, because the task result itself is always null.
	 */
	private JSONObject response;
	final OrderListAdapter fragment;

	CancelOrderTask(OrderListAdapter fragment) {
		this.fragment = fragment;
	}

	/**
	 * params must hold the URL at 0, the order id at 1 and the order state at 2. The cancel reason
	 * is read from the adapter at send time.
	 */
	protected String postCancelRequest(String... params) {
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		nvps.add(new BasicNameValuePair("order_id", params[1]));
		nvps.add(new BasicNameValuePair("order_state", params[2]));
		nvps.add(new BasicNameValuePair("cancelyy", fragment.cancelReason));

		HttpJsonRequest request = new HttpJsonRequest();
		response = request.requestJson(params[0], "POST", nvps);
		return null;
	}

	/**
	 * A null response only logs, so the list is not refreshed. Any parse failure is swallowed, but
	 * refresh() still runs.
	 */
	protected void showCancelResult(String result) {
		if (this.response == null) {
			Log.e("shoppinginfo", "the return info is null");
		} else {
			try {
				Object array = this.response.get("datas");
				String data = array instanceof JSONObject ? ((JSONObject) array).getString("error") : "";
				String value = String.valueOf(array);
				if ("1".equalsIgnoreCase(value))
					Toast.makeText(this.fragment.activity, R.string.success,
							Toast.LENGTH_SHORT).show();
				else {
					Toast.makeText(this.fragment.activity, data,
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.fragment.refresh();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// The network call runs here, off the UI thread, so that showCancelResult can touch views.
		return postCancelRequest(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showCancelResult(result);
	}
}
