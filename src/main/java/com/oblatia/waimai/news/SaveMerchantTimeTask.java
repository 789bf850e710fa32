/*
 * Sends the edited time range to the server and reports the outcome. doInBackground posts the
 * start and end view texts with the login key and keeps the JSON reply in response. onPostExecute
 * shows a toast and, on success, starts a load task so the views and pickers reflect the stored
 * times.
 */
package com.oblatia.waimai.news;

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
import org.json.JSONException;
import org.json.JSONObject;

class SaveMerchantTimeTask extends AsyncTask<String, String, String> {

	final AdvanceOrderTimeActivity activity;

	SaveMerchantTimeTask(final AdvanceOrderTimeActivity activity) {
		this.activity = activity;
	}

	JSONObject response;

	@Override
	protected String doInBackground(String... params) {

		HttpJsonRequest jsonRequest = new HttpJsonRequest();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		final String startTime = activity.startTimeView.getText().toString();
		final String endTime = activity.endTimeView.getText().toString();

		pairs.add(new BasicNameValuePair("time_start", startTime));

		pairs.add(new BasicNameValuePair("time_end", endTime));

		pairs.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));

		response = jsonRequest.requestJson("https://api.example/mobile/index.php?act=wmm_merchant_state&op=edit_merchant", "POST", pairs);

		return null;
	}

	@Override
	protected void onPostExecute(final String result) {
		showPostResult(result);
	}

	protected void showPostResult(String result) {
		// When there is no reply, no toast is shown.
		if (response != null) {

			Log.e("json", "the json is adsd" + response.toString());

			try {
				String datas = response.getString("datas");

				// The server signals success with the string "1" in "datas"; any other value is
				// shown to the user as the message.
				if ("1".equals(datas)) {

					Toast.makeText(activity, R.string.oblatia_advance_order_success, Toast.LENGTH_SHORT).show();

					// A new task is needed because an AsyncTask instance can be executed only
					// once.
					new LoadMerchantTimeTask(activity).execute();

				} else {

					Toast.makeText(activity, response.getString("datas"), Toast.LENGTH_SHORT).show();

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
