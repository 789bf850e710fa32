/*
 * Loads the seven-day trend for AccountStatisticsTrendFragment. The background step posts the
 * login key through the fragment's helper and keeps the JSON. On the main thread the fragment's
 * count and amount entries are rebuilt from that JSON, and refreshChart redraws both charts.
 */
package com.oblatia.waimai.account;

import android.os.AsyncTask;
import android.util.Log;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.oblatia.waimai.entity.MemberInfo;

class TrendStatisticsTask extends AsyncTask {
	final AccountStatisticsTrendFragment fragment;
	JSONObject response;

	TrendStatisticsTask(AccountStatisticsTrendFragment fragment) {
		this.fragment = fragment;
	}

	protected String requestInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("key", MemberInfo.getInstance()
				.getLoginKey()));
		response = this.fragment.helper
				.requestJson(
						"https://shop.takeout.example/mobile/index.php?act=wmm_order_manage&op=statistics_trend",
						"POST", pairs);
		return null;
	}

	protected void applyResult(String result) {
		if (this.response != null) {
			Log.e("json", "the json is " + this.response.toString());
			try {
				// Only an object-valued datas without an "error" key replaces the entries.
				Object datas = this.response.get("datas");
				if (datas instanceof JSONObject) {
					JSONObject jsonObject = (JSONObject) datas;
					if (!jsonObject.has("error")) {
						fragment.countEntries.clear();
						fragment.amountEntries.clear();
						int i;
						String count, amount;
						// For each date code the keys are the yyyyMMdd code followed by Count or
						// Amount. i becomes the entry's x index, which matches dateLabels.
						for (i = 0; i < fragment.dateCodes.size(); i++) {
							count = jsonObject.getString(fragment.dateCodes
									.get(i) + "Count");
							amount = jsonObject.getString(fragment.dateCodes
									.get(i) + "Amount");
							// A "null" amount is plotted as 0.
							if ("null".equals(amount))
								amount = "0";
							fragment.countEntries.add(new Entry(Integer
									.parseInt(count), i));
							fragment.amountEntries.add(new Entry(Float
									.parseFloat(amount), i));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs whenever a response arrived, even after a JSON error, so the charts show
			// whatever entries exist at that point.
			fragment.refreshChart();
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast works because execute receives a String[], which is empty here.
		return requestInBackground((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyResult((String) result);
	}

}
