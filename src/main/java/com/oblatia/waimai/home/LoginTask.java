/*
 * Logs a merchant in. doInBackground posts the typed login name, the password passed through
 * PasswordEncoder and a fixed android client tag to the activity's loginUrl. onPostExecute then
 * reads the reply from the response field. If the datas object has no error, the MemberInfo
 * singleton is filled with the key and merchant details, the login preferences are saved and
 * AppLoginCheckTask is started. The login key stored here is the value that ChangePasswordTask,
 * LogoutTask and OrderListTask later send as key.
 */
package com.oblatia.waimai.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;
import com.oblatia.waimai.util.PasswordEncoder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class LoginTask extends AsyncTask {

	JSONObject response;
	final OblatiaMembersLoginActivity activity;

	LoginTask(OblatiaMembersLoginActivity oblatiaMembersLoginActivity) {
		activity = oblatiaMembersLoginActivity;
	}

	protected String requestLogin(String... params) {
		List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
		String loginName = activity.phoneEdit.getText().toString();
		// Only the encoded form is sent to the server. The same PasswordEncoder call on the same
		// field is made again when the preferences are saved.
		String loginPwd = PasswordEncoder.encode(activity.passwordEdit.getText().toString().getBytes());
		loginParams.add(new BasicNameValuePair("login_name", loginName));
		loginParams.add(new BasicNameValuePair("login_pwd", loginPwd));
		loginParams.add(new BasicNameValuePair("client", "android"));

		response = new HttpJsonRequest().requestJson(activity.loginUrl,
				"POST", loginParams);

		return null;
	}

	protected void handleLoginResult(String result) {
		if (response != null) {
			Log.e("json", "the json is received");

			try {

				// If datas is not an object, getJSONObject throws and the catch only logs, so no
				// toast appears. An error key gives a generic failure toast instead of the
				// server's text.
				JSONObject datas = response.getJSONObject("datas");
				if (!datas.has("error")) {
					Toast.makeText(activity, R.string.login_success_toast,
							Toast.LENGTH_SHORT).show();
					MemberInfo memberInfo = MemberInfo.getInstance();
					JSONObject loginData = response.getJSONObject("datas");
					// If any merchant field is missing, JSONException skips everything after it,
					// including the preferences and AppLoginCheckTask.
					JSONObject merchant = loginData.getJSONObject("merchant");
					String loginKey = loginData.getString("key");
					String nickname = merchant.getString("S_User");
					String memberId = merchant.getString("S_id");
					String imageUrl = merchant.getString("S_Image");
					String storeName = merchant.getString("S_Name");
					String phone = merchant.getString("S_Tel");
					String loginName = activity.phoneEdit.getText().toString();
					memberInfo.setMerchantName(storeName);
					memberInfo.setLoginName(loginName);
					memberInfo.setMemberId(memberId);
					memberInfo.setPhone(phone);
					memberInfo.setImageUrl(imageUrl);
					memberInfo.setNickname(nickname);
					memberInfo.setPassword(activity.passwordEdit.getText().toString().trim());
					memberInfo.setLoginKey(loginKey);
					memberInfo.setLoggedIn(true);
							
					SharedPreferences preferences = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
					
					SharedPreferences.Editor ed = preferences.edit();
					// This autologin true flag, saved with the username and encoded password, is
					// what ChangePasswordTask and ClearLoginTask later turn off by writing false.
					ed.putBoolean("autologin", true);
					ed.putString("username", loginName);
					// the hash the server checks is kept for the automatic login, not the password itself
					ed.putString("password", PasswordEncoder.encode(activity.passwordEdit.getText().toString().getBytes()));
					ed.commit();
					
					new AppLoginCheckTask(activity).execute("");
					
					
				} else {
					Toast.makeText(activity, R.string.login_get_error_toast,
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestLogin((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleLoginResult((String) result);
	}
}
