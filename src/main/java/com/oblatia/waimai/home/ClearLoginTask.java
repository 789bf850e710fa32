/*
 * Second step of logout. It tells the server to delete this device's push token for the merchant.
 * When the server answers "1", it marks MemberInfo as logged out, turns off auto-login and opens
 * the login screen. LogoutTask starts it only after the server-side logout has returned "1". The
 * form is built in the activity's params list, and the reply passes from doInBackground to
 * onPostExecute through the response field.
 */
package com.oblatia.waimai.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ClearLoginTask extends AsyncTask {

	private JSONObject response;
	final OblatiaMembersInfoActivity activity;

    ClearLoginTask(OblatiaMembersInfoActivity oblatiaMembersInfoActivity) {
		activity = oblatiaMembersInfoActivity;
	}

	// asks the server to drop this device's push token for the merchant
	protected String requestClearToken(String... params) {
        // The list belongs to the activity rather than to this task, so it is cleared first;
        // otherwise pairs left from an earlier use would be sent again.
        activity.params.clear();
        activity.params.add(new BasicNameValuePair("merchant_id", MemberInfo.getInstance().getMemberId()));
        activity.params.add(new BasicNameValuePair("del", "1"));
        activity.params.add(new BasicNameValuePair("token", activity.pushToken));

		response = new HttpJsonRequest().requestJson(
				"https://shop.example/mobile/index.php?act=wmm_login&op=getapp",
				"POST", activity.params);
		return null;
	}

	protected void handleClearResult(String result) {
		if (response != null) {
			try {
				// An object under datas is an error report and is only shown as a toast. The local
				// login state stays as it was, so the user remains logged in.
				if (response.get("datas") instanceof JSONObject) {
					JSONObject datas = response.getJSONObject("datas");
					if (datas.has("error")) {
						Toast.makeText(activity, datas.getString("error"),
								Toast.LENGTH_SHORT).show();
						
					}

				} else {
					if ("1".equals(response.getString("datas"))) {
	                    MemberInfo.getInstance().setLoggedIn(false);
	                    SharedPreferences preferences = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
	                    SharedPreferences.Editor ed = preferences.edit();
	                    ed.putBoolean("autologin", false);
	                    ed.commit();
						Intent intent = new Intent(activity, OblatiaMembersLoginActivity.class);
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
		return requestClearToken((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleClearResult((String) result);
	}
}
