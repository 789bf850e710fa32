/*
 * Logs the merchant in on a background thread with a login name and the stored password hash, then
 * acts on the JSON reply on the UI thread. An error reply marks the service as needing a login and
 * opens the login screen. A successful reply fills the shared MemberInfo singleton from the
 * merchant object, turns on autologin in the login preferences and starts AppListTask to register
 * the push token. Callers pass the name and the hash as the first two strings to execute, as
 * tryAutoLogin does.
 */
package com.oblatia.waimai.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.home.OblatiaMembersLoginActivity;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求
 *
**/

class LoginTask extends AsyncTask {
	
	private JSONObject response;
	final NetworkStateService service;
	
	LoginTask(NetworkStateService service) {
		this.service = service;
	}
	
	/**
	 * Expects params[0] to be the login name and params[1] the password hash; with fewer than two
	 * strings this throws ArrayIndexOutOfBoundsException on the worker thread.
	 */
	protected String requestLogin(String... params) {
		HttpJsonRequest httpClient = new HttpJsonRequest();
		List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
		
		String passwordMd5 = params[1]; // the stored login keeps the password's hash
		reqParams.add(0,new BasicNameValuePair("login_name", params[0]));
		reqParams.add(1,new BasicNameValuePair("login_pwd", passwordMd5));
		reqParams.add(2,new BasicNameValuePair("client", "android"));
		String url = "https://shop.example/mobile/index.php?act=wmm_login&op=index";
		response = httpClient.requestJson(url, HttpPost.METHOD_NAME, reqParams);
		// The reply is kept in response, so the null returned here is what handleLoginResult
		// receives.
		return null;
	}
	
	protected void handleLoginResult(String result) {
		if(response != null) {
			Log.e("json", "the json is "+response.toString());
			try{
				// A reply without a datas object throws JSONException, which is only printed, so
				// neither branch runs.
				JSONObject datas = response.getJSONObject("datas");
				if(datas.has("error")){
					// Marks the service as needing a manual login, the same flag that tryAutoLogin
					// sets when autologin is off.
					service.loginRequired = true;
					Toast.makeText(service.getApplicationContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
					Intent login = new Intent(service.getApplicationContext(), OblatiaMembersLoginActivity.class);
					// 从非Activity的Context启动界面需要新任务栈
					login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					service.getApplicationContext().startActivity(login);
				} else {
					MemberInfo memberInfo = MemberInfo.getInstance();
					
					// Every S_ field and the key are read with getString before any setter runs,
					// so a missing field throws and leaves MemberInfo unchanged.
					JSONObject merchant = datas.getJSONObject("merchant");
					
					datas = response.getJSONObject("datas");
					
					String nickname = merchant.getString("S_User");
					String phone = merchant.getString("S_Tel");
					String memberId = merchant.getString("S_id");
					String storeName = merchant.getString("S_Name");
					String imageUrl = merchant.getString("S_Image");
					String loginKey = datas.getString("key");
					
					memberInfo.setImageUrl(imageUrl);
					memberInfo.setMerchantName(storeName);
					memberInfo.setMemberId(memberId);
					memberInfo.setPhone(phone);
					memberInfo.setNickname(nickname);
					memberInfo.setLoginKey(loginKey);
					memberInfo.setLoggedIn(true);
					
					// commit writes synchronously; with autologin kept true, tryAutoLogin will
					// repeat this login later as long as the username and password keys are
					// stored.
					SharedPreferences.Editor editor = service.getApplicationContext().getSharedPreferences("login", Context.MODE_PRIVATE).edit();
					editor.putBoolean("autologin", true);
					editor.commit();
					
					// The token registration has to come after the setters above, because
					// AppListTask sends the merchant id that was just stored in MemberInfo.
					AppListTask appListTask = new AppListTask(service);
					appListTask.execute(new String[]{""});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestLogin((String[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		handleLoginResult((String)result);
	}
}
