package com.oblatia.waimai.home;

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

				JSONObject datas = response.getJSONObject("datas");
				if (!datas.has("error")) {
					Toast.makeText(activity, R.string.login_success_toast,
							Toast.LENGTH_SHORT).show();
					MemberInfo memberInfo = MemberInfo.getInstance();
					JSONObject datajs = response.getJSONObject("datas");
					JSONObject merchantObj = datajs.getJSONObject("merchant");
					String key = datajs.getString("key");
					String nickname = merchantObj.getString("S_User");
					String memberId = merchantObj.getString("S_id");
					String avatar = merchantObj.getString("S_Image");
					String Name = merchantObj.getString("S_Name");
					String email = merchantObj.getString("S_Tel");
					String memberName = activity.phoneEdit.getText().toString();
					memberInfo.setMerchantName(Name);
					memberInfo.setLoginName(memberName);
					memberInfo.setMemberId(memberId);
					memberInfo.setPhone(email);
					memberInfo.setImageUrl(avatar);
					memberInfo.setNickname(nickname);
					memberInfo.setPassword(activity.passwordEdit.getText().toString().trim());
					memberInfo.setLoginKey(key);
					memberInfo.setLoggedIn(true);
							
					SharedPreferences preferences = activity.getSharedPreferences("login", 0);
					
					SharedPreferences.Editor ed = preferences.edit();
					ed.putBoolean("autologin", true);
					ed.putString("username", memberName);
					// the hash the server checks is kept for the automatic login, not the password itself
					ed.putString("password", PasswordEncoder.encode(activity.passwordEdit.getText().toString().getBytes()));
					ed.commit();
					
					new AppLoginCheckTask(activity).execute(new String[]{""});
					
					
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
