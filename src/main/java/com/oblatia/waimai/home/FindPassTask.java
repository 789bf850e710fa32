/*
 * Submits a password reset by SMS code. The login name, phone number and verification code typed
 * on the find-password screen are posted in the background, and the reply is handled on the UI
 * thread. A reply of "1" confirms the reset and opens the login screen, while an error object's
 * message is shown as a toast. The form is built in the activity's params list, and the reply
 * passes between the two phases through the response field.
 */
package com.oblatia.waimai.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.util.HttpJsonRequest;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class FindPassTask extends AsyncTask {

	private JSONObject response;
	final OblatiaMembersFindPassActivity activity;

	FindPassTask(OblatiaMembersFindPassActivity oblatiaMembersFindPassActivity) {
		activity = oblatiaMembersFindPassActivity;
	}

	protected String requestPasswordReset(String... params) {
		// Cleared first because SendVcodeTask fills this same list with only the phone number.
		activity.params.clear();
		activity.params.add(new BasicNameValuePair("login_name",
				activity.userNameEdit.getText().toString()));
		activity.params.add(new BasicNameValuePair("mobile",
				activity.phoneEdit.getText().toString()));
		activity.params.add(new BasicNameValuePair("vcode",
				activity.codeEdit.getText().toString()));

		response = new HttpJsonRequest().requestJson(
				"https://shop.example/mobile/index.php?act=wmm_login&op=smsfind_password",
				"POST", activity.params);

		return null;
	}

	protected void handleFindPassResult(String result) {
		if (response != null) {
			Log.e("findpass ", "the result is  " + response);
			try {
				if (response.get("datas") instanceof JSONObject) {
					JSONObject datas = response.getJSONObject("datas");
					if (datas.has("error")) {

						Toast.makeText(activity, datas.getString("error"),
								Toast.LENGTH_SHORT).show();
					}

				} else {
					if ("1".equals(response.getString("datas"))) {
						Toast.makeText(activity, R.string.reset_password_success, Toast.LENGTH_SHORT)
								.show();
						Intent intent = new Intent(activity, OblatiaMembersLoginActivity.class);
						activity.startActivity(intent);
					}
				}

			} catch (JSONException e) {
				// On a parse failure, datas is shown as raw text if it can be read as a string; if
				// that read fails too, the second error is only logged.
				try {
					Toast.makeText(activity, response.getString("datas"),
							Toast.LENGTH_SHORT).show();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestPasswordReset((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleFindPassResult((String) result);
	}
}
