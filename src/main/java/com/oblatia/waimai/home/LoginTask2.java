package com.oblatia.waimai.home;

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
    
    LoginTask2(HomeActivity paramHomeActivity) {
        this.activity = paramHomeActivity;
    }
    
    protected String doInBackground(String... paramArrayOfString) {
        List<NameValuePair> localArrayList = new ArrayList<NameValuePair>();
        String str1 = paramArrayOfString[0];
        String str2 = paramArrayOfString[1]; // the stored login keeps the password's hash
        localArrayList.add(new BasicNameValuePair("login_name", str1));
        localArrayList.add(new BasicNameValuePair("login_pwd", str2));
        localArrayList.add(new BasicNameValuePair("client", "android"));
        this.response = new HttpJsonRequest().requestJson("https://merchant.example/mobile/index.php?act=wmm_login&op=index", "POST", localArrayList);
        return null;
    }

    protected void onPostExecute(String paramString) {
        if (this.response != null) {
            // the response carries the session key, so it is not written to the log
            Log.e("json", "login response received");
            try {
                JSONObject localJSONObject = this.response.getJSONObject("datas");
                if (!localJSONObject.has("error")) {
                    MemberInfo localMemberInfo = MemberInfo.getInstance();
                    JSONObject localJSONObject2 = localJSONObject.getJSONObject("merchant");
                    String str2 = localJSONObject.getString("key");
                    String str3 = localJSONObject2.getString("S_User");
                    String str4 = localJSONObject2.getString("S_Tel");
                    String str5 = localJSONObject2.getString("S_id");
                    String str6 = localJSONObject2.getString("S_Name");
                    String str7 = localJSONObject2.getString("S_Image");
                    localMemberInfo.setImageUrl(str7);
                    localMemberInfo.setMerchantName(str6);
                    localMemberInfo.setMemberId(str5);
                    localMemberInfo.setPhone(str4);
                    localMemberInfo.setNickname(str3);
                    localMemberInfo.setLoginKey(str2);
                    localMemberInfo.setLoggedIn(true);
                    SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("login", 0).edit();
                    localEditor.putBoolean("autologin", true);
                    localEditor.commit();
                    new SessionCheckTask(activity).execute("");
                } else {
                    activity.loginRedirected = true;
                    Toast.makeText(activity, R.string.alert_login_failed, Toast.LENGTH_SHORT).show();
                    Intent localIntent = new Intent(activity, OblatiaMembersLoginActivity.class);
                    activity.startActivity(localIntent);
                }
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
        }
    }
}
