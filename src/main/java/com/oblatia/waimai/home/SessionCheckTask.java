/*
 * Checks the session from the home screen by posting the stored member id and push token to the
 * getapp login action. An object datas with an error shows that error, and datas equal to "1" is
 * accepted silently. Any other string flags the activity as redirected, shows the login-failed
 * toast and opens the login screen. No response, or a missing datas key, changes nothing.
 */
package com.oblatia.waimai.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class SessionCheckTask extends AsyncTask<String, Integer, String> {
    private JSONObject response;
    final HomeActivity activity;
    
    SessionCheckTask(HomeActivity activity) {
        this.activity = activity;
    }
    
    protected String doInBackground(String... params) {
        // Emptied first because the activity's list may still hold pairs from another request.
        this.activity.params.clear();
        // LoginTask2 starts this task only after storing this member id in MemberInfo.
        this.activity.params.add(new BasicNameValuePair("merchant_id", MemberInfo.getInstance().getMemberId()));
        this.activity.params.add(new BasicNameValuePair("token", this.activity.pushToken));
        this.response = new HttpJsonRequest().requestJson("https://merchant.example/mobile/index.php?act=wmm_login&op=getapp", "POST", this.activity.params);
        return null;
    }
    
    protected void onPostExecute(String result) {
        if (this.response != null) {
            Log.e("findpass ", "the result is  " + this.response);
            try {
                // An object datas only ever shows its error text; the redirect below is reached
                // only when datas is a non-object other than "1".
                if ((this.response.get("datas") instanceof JSONObject)) {
                    JSONObject datas = this.response.getJSONObject("datas");
                    if (datas.has("error"))
                        Toast.makeText(this.activity, datas.getString("error"), Toast.LENGTH_SHORT).show();
                } else if (!"1".equals(this.response.getString("datas"))) {
                    activity.loginRedirected = true;
                    Toast.makeText(activity, R.string.alert_login_failed, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this.activity, OblatiaMembersLoginActivity.class);
                    activity.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
