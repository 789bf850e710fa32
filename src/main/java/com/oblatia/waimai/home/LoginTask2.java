/*
 * Logs the merchant in with a login name and a password hash, passed as the first two execute
 * arguments. When datas has no error, the merchant fields and session key go into the MemberInfo
 * singleton, auto-login is saved in the "login" preferences, and a SessionCheckTask starts. That
 * task sends the member id just stored. When datas carries an error, the activity is flagged as
 * redirected and the login screen opens. No response does nothing.
 */
package com.oblatia.waimai.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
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

class LoginTask2 extends AsyncTask<String, Integer, String> {
    JSONObject response;
    final HomeActivity activity;
    
    LoginTask2(HomeActivity activity) {
        this.activity = activity;
    }
    
    protected String doInBackground(String... params) {
        // A fresh list is built here, so this request leaves the activity's shared parameter list
        // alone.
        List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
        String loginName = params[0];
        String passwordMd5 = params[1]; // the stored login keeps the password's hash
        reqParams.add(new BasicNameValuePair("login_name", loginName));
        reqParams.add(new BasicNameValuePair("login_pwd", passwordMd5));
        reqParams.add(new BasicNameValuePair("client", "android"));
        this.response = new HttpJsonRequest().requestJson("https://merchant.example/mobile/index.php?act=wmm_login&op=index", "POST", reqParams);
        return null;
    }

    protected void onPostExecute(String result) {
        if (this.response != null) {
            // the response carries the session key, so it is not written to the log
            Log.e("json", "login response received");
            try {
                JSONObject datas = this.response.getJSONObject("datas");
                if (!datas.has("error")) {
                    MemberInfo memberInfo = MemberInfo.getInstance();
                    // Every field is read before any setter runs. If, say, S_Image is missing,
                    // getString throws before MemberInfo changes, and the exception is only
                    // printed.
                    JSONObject merchant = datas.getJSONObject("merchant");
                    String loginKey = datas.getString("key");
                    String nickname = merchant.getString("S_User");
                    String phone = merchant.getString("S_Tel");
                    String memberId = merchant.getString("S_id");
                    String storeName = merchant.getString("S_Name");
                    String imageUrl = merchant.getString("S_Image");
                    memberInfo.setImageUrl(imageUrl);
                    memberInfo.setMerchantName(storeName);
                    memberInfo.setMemberId(memberId);
                    memberInfo.setPhone(phone);
                    memberInfo.setNickname(nickname);
                    memberInfo.setLoginKey(loginKey);
                    // The logged-in flag is set only after every other field has been filled.
                    memberInfo.setLoggedIn(true);
                    SharedPreferences.Editor editor = this.activity.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("autologin", true);
                    // commit writes the preference synchronously, so it is stored before the
                    // session check starts.
                    editor.commit();
                    // Started last because it sends MemberInfo's member id, which is set a few
                    // lines above.
                    new SessionCheckTask(activity).execute("");
                } else {
                    // SessionCheckTask sets the same flag when the server refuses the session.
                    activity.loginRedirected = true;
                    Toast.makeText(activity, R.string.alert_login_failed, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, OblatiaMembersLoginActivity.class);
                    activity.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
