/*
 * Sends feedback text, taken from the first execute argument, with the member's login key. It uses
 * the activity's shared request helper and parameter list, then shows a toast for the outcome.
 */
package com.oblatia.waimai.home;

import android.os.AsyncTask;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.MemberInfo;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class FeedbackSubmitTask extends AsyncTask<String, Integer, String> {
    private JSONObject response;
    final FeedbackActivity activity;
    
    FeedbackSubmitTask(FeedbackActivity activity) {
        this.activity = activity;
    }
    
    protected String doInBackground(String... params) {
        // Emptied first because the list is the activity's and may still hold pairs from another
        // request.
        this.activity.params.clear();
        this.activity.params.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
        // execute must be given at least one argument, or reading params[0] throws.
        this.activity.params.add(new BasicNameValuePair("suggest_content", params[0]));
        this.response = this.activity.helper.requestJson("https://merchant.example/mobile/index.php?act=wmm_suggest_manage&op=suggest_submit", "POST", this.activity.params);
        return null;
    }

    /** Success is shown once the server answers "1"; a refusal shows its error, no answer the network hint. */
    protected void onPostExecute(String result) {
        if (this.response == null) {
            Toast.makeText(this.activity, R.string.prompt_network_invalid, Toast.LENGTH_SHORT).show();
        } else if ("1".equals(this.response.optString("datas"))) {
            Toast.makeText(this.activity, R.string.feed_success, Toast.LENGTH_SHORT).show();
        } else {
            // optJSONObject gives null when datas is absent or is a string other than "1", so such
            // answers show no toast at all.
            JSONObject datas = this.response.optJSONObject("datas");
            if (datas != null && datas.has("error")) {
                Toast.makeText(this.activity, datas.optString("error"), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
