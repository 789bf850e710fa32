/*
 * Sends a password change for the logged-in merchant in the background and reacts to the reply on
 * the UI thread. doInBackground builds the form from MemberInfo's login key and the three password
 * fields, then stores the parsed reply in the response field. onPostExecute reads that field,
 * because the returned string is always null. On success the saved auto-login flag is cleared and
 * the login screen is opened.
 */
package com.oblatia.waimai.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordTask extends AsyncTask {

	/**
	 * Written by doInBackground and read by onPostExecute; if it is still null when the result
	 * arrives, nothing is shown.
	 */
	JSONObject response;
	final OblatiaMembersChangePasswordActivity activity;

	ChangePasswordTask(
			OblatiaMembersChangePasswordActivity oblatiaMembersChangePasswordActivity) {
		activity = oblatiaMembersChangePasswordActivity;
	}

	protected String requestChangePassword(String... params) {
		List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
		reqParams.add(new BasicNameValuePair("key", MemberInfo.getInstance()
				.getLoginKey()));
		reqParams.add(new BasicNameValuePair("old_pwd", activity.oldPasswordEdit
				.getText().toString()));
		reqParams.add(new BasicNameValuePair("new_pwd", activity.newPasswordEdit
				.getText().toString()));
		reqParams.add(new BasicNameValuePair("new_pwd_again",
				activity.confirmPasswordText.getText().toString()));

		response = new HttpJsonRequest().requestJson(
				"https://shop.example/mobile/index.php?act=wmm_merchant_state&op=modify_pwd",
				"POST", reqParams);
		return null;
	}

	protected void handleChangePasswordResult(String result) {
		if (response != null) {
			try {
				// The server answers in two shapes: an object under datas that carries an error
				// message, or a plain value where "1" means success. Any other plain value is
				// ignored.
				if (response.get("datas") instanceof JSONObject) {
					JSONObject datas = response.getJSONObject("datas");
					if (datas.has("error")) {
						Toast.makeText(activity, datas.getString("error"),
								Toast.LENGTH_SHORT).show();
					}

				} else {
					if ("1".equals(response.getString("datas"))) {
						Toast.makeText(activity, R.string.change_pass_success,
								Toast.LENGTH_SHORT).show();
						SharedPreferences preferences = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
						SharedPreferences.Editor ed = preferences.edit();
						// autologin is set to false because the username and password that
						// LoginTask saved still hold the old password's encoded form.
						ed.putBoolean("autologin", false);
						ed.commit();
						Intent intent = new Intent(activity,
								OblatiaMembersLoginActivity.class);
						activity.startActivity(intent);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestChangePassword((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleChangePasswordResult((String) result);
	}
}
