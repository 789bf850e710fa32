package com.oblatia.waimai.home;

import android.os.AsyncTask;

import com.oblatia.waimai.entity.MemberInfo;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class FeedbackSubmitTask extends AsyncTask<String, Integer, String> {
    private JSONObject response;
    final FeedbackActivity activity;
    
    FeedbackSubmitTask(FeedbackActivity paramFeedbackActivity) {
        this.activity = paramFeedbackActivity;
    }
    
    protected String doInBackground(String... paramArrayOfString) {
        this.activity.params.clear();
        this.activity.params.add(new BasicNameValuePair("key", MemberInfo.getInstance().getTel()));
        this.activity.params.add(new BasicNameValuePair("suggest_content", paramArrayOfString[0]));
        this.response = this.activity.helper.requestJson("https://merchant.example/mobile/index.php?act=wmm_suggest_manage&op=suggest_submit", "POST", this.activity.params);
        return null;
    }

    protected void onPostExecute(String paramString) { }
}
