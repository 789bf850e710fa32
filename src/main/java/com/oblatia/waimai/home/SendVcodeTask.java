/*
 * Asks the server to text a verification code to the phone number typed on the find-password
 * screen. The request reuses the activity's params list, cleared first so that FindPassTask's
 * login name and code are not sent. The reply travels to the UI thread through the response field.
 * On success the send-code label is greyed out and disabled, and a thread running
 * CountdownRunnable with the activity's countdownHandler is started.
 */
package com.oblatia.waimai.home;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.util.CountdownRunnable;
import com.oblatia.waimai.util.HttpJsonRequest;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class SendVcodeTask extends AsyncTask {

	private JSONObject response;
	final OblatiaMembersFindPassActivity activity;

	SendVcodeTask(OblatiaMembersFindPassActivity oblatiaMembersFindPassActivity) {
		activity = oblatiaMembersFindPassActivity;
	}

	protected String requestVcode(String... params) {
		activity.params.clear();
		activity.params.add(new BasicNameValuePair("mobile",
				activity.phoneEdit.getText().toString()));
		response = new HttpJsonRequest().requestJson(
				"https://shop.example/mobile/index.php?act=sms&op=get_app_sms",
				"POST", activity.params);
		return null;
	}

	protected void handleVcodeResult(String result) {
		if (response != null) {
			Log.e("vcode ", "teh result is " + response);

			try {
				if (response.get("datas") instanceof JSONObject) {
					JSONObject datas = response.getJSONObject("datas");
					if (datas.has("error")) {
						Toast.makeText(activity, datas.getString("error"),
								Toast.LENGTH_SHORT).show();
					}

				} else {

					// Any datas that is not an object counts as success here; unlike the other
					// tasks, no check for "1" is made.
					Toast.makeText(activity, R.string.send_vcode_success,
							Toast.LENGTH_SHORT).show();
					activity.sendCodeText.setTextColor(activity.getResources().getColor(
								R.color.text_grey));
					activity.sendCodeText.setClickable(false);
					Thread thread = new Thread(new CountdownRunnable(activity.countdownHandler));
					thread.start();

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestVcode((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleVcodeResult((String) result);
	}
}
