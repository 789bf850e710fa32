/*
 * Fetches the merchant's stored business hours and shows them. doInBackground posts the login key
 * and keeps the JSON reply in the response field. onPostExecute then reads that field on the UI
 * thread, fills the start and end views and rebuilds each picker so it opens at the loaded time.
 * The String result is always null, so response is the only data passed between the two phases.
 */
package com.oblatia.waimai.news;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import mirko.android.datetimepicker.time.TimePickerDialog;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMerchantTimeTask extends AsyncTask<String, Integer, String> {

	final AdvanceOrderTimeActivity activity;

	LoadMerchantTimeTask(final AdvanceOrderTimeActivity activity) {
		this.activity = activity;
	}

	JSONObject response;

	@Override
	protected String doInBackground(String... params) {

		HttpJsonRequest jsonRequest = new HttpJsonRequest();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		pairs.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));

		response = jsonRequest.requestJson("https://api.example/mobile/index.php?act=wmm_merchant_state&op=merchant_info", "POST", pairs);

		return null;
	}

	@Override
	protected void onPostExecute(final String result) {
		showTimes(result);
	}

	protected void showTimes(String result) {
		// A null reply leaves the views and the current pickers unchanged.
		if (response != null) {
			Log.e("json", "the json is fvfdvfd" + response.toString());

			try {
				JSONObject datas = response.getJSONObject("datas");
				// A missing "datas" object or a missing key throws JSONException, which skips both
				// updates below.
				String endTime = datas.getString("S_EndTime");
				String startTime = datas.getString("S_BusTime");

				// Only H:MM or HH:MM text is applied, e.g. "9:30" gives hour 9 and minute 30; any
				// other value leaves the view and its picker as they were.
				if (endTime.matches("\\d{1,2}:\\d{2}")) {
					activity.endTimeView.setText(endTime);
					int endHour = Integer.parseInt(endTime.split(":")[0]);
					int endMinute = Integer.parseInt(endTime.split(":")[1]);

					activity.endTimePicker = TimePickerDialog.newInstance(new EndTimePickListener(this), endHour, endMinute, true);
				}

				if (startTime.matches("\\d{1,2}:\\d{2}")) {
					activity.startTimeView.setText(startTime);
					int startHour = Integer.parseInt(startTime.split(":")[0]);
					int startMinute = Integer.parseInt(startTime.split(":")[1]);

					activity.startTimePicker = TimePickerDialog.newInstance(new StartTimePickListener(this), startHour, startMinute, true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
