/*
 * Loads one day's order statistics for AccountStatisticsPerDayFragment. doWork posts the login key
 * and the date shown in dateText through the fragment's helper and stores the JSON. onResult reads
 * datas if a response arrived. When datas is an object without "error", it fills the online and
 * offline count and amount items, the totals and the growth text. Any other datas is ignored.
 */
package com.oblatia.waimai.account;

import android.util.Log;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.LoadingTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class PerDayStatisticsTask extends LoadingTask {
	final AccountStatisticsPerDayFragment fragment;
	JSONObject response;

	PerDayStatisticsTask(AccountStatisticsPerDayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doWork(String... params) {
		// Lets the LoadingTask base class run its own work before the request.
		super.doWork(params);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("key", MemberInfo.getInstance()
				.getLoginKey()));
		pairs.add(new BasicNameValuePair("order_date", fragment.dateText
				.getText().toString()));
		response = fragment.helper.requestJson(
				"https://shop.takeout.example/mobile/index.php?act=wmm_order_manage&op=statistics_everyday",
				"POST", pairs);
		return null;
	}

	@Override
	protected void onResult(String result) {
		super.onResult(result);
		if (this.response != null) {
			Log.e("json", "the json is " + this.response.toString());
			try {
				Object datas = this.response.get("datas");
				if (datas instanceof JSONObject) {
					JSONObject jsonObject = (JSONObject) datas;
					// An "error" key in datas leaves every view as it was.
					if (!jsonObject.has("error")) {
						String growth = jsonObject.getString("growth");
						if (growth == "null") {
							growth = "";
						}
						JSONObject orderObject = jsonObject
								.getJSONObject("todayOrder");
						String offlineCount = orderObject
								.getString("offlineCount");
						if (offlineCount == "null") {
							offlineCount = "0";
						}

						String offlineAmount = orderObject
								.getString("offlineAmount");
						if (offlineAmount == "null") {
							offlineAmount = "0";
						}

						String onlineAmount = orderObject
								.getString("onlineAmount");
						if (onlineAmount == "null") {
							onlineAmount = "0";
						}

						String onlineCount = orderObject
								.getString("onlineCount");
						if (onlineCount == "null") {
							onlineCount = "0";
						}

						// Counts are shown as the number followed by the text_order string, and
						// amounts as the order_money string followed by the number.
						fragment.onlineCountItem
								.setVolume(onlineCount
										+ fragment.activity.getResources().getString(R.string.text_order));
						fragment.onlineAmountItem
								.setVolume(fragment.activity.getResources().getString(R.string.order_money)+onlineAmount);
						fragment.offlineCountItem
								.setVolume(offlineCount
										+ fragment.activity.getResources().getString(R.string.text_order));
						fragment.offlineAmountItem
								.setVolume(fragment.activity.getResources().getString(R.string.order_money)+offlineAmount);
						// The total count adds the two counts as ints, so 3 online and 2 offline
						// show 5. The total amount adds them as floats, so 12.5 and 7 show 19.5.
						fragment.summaryCountText.setText(Integer
								.parseInt(onlineCount)
								+ Integer.parseInt(offlineCount)
								+ ""
								+ fragment.activity.getResources().getString(R.string.text_order));
						fragment.summaryAmountText.setText(fragment.activity.getResources().getString(R.string.order_money)+ (Float
								.parseFloat(onlineAmount) + Float
								.parseFloat(offlineAmount)));
						fragment.growthText.setText(growth);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
