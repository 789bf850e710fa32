/*
 * Fetches the store's state with the member's login key and keeps the returned S_State string in
 * the fragment. It then sends message 1 to the fragment's UI handler, which redraws the title from
 * that string.
 */
package com.oblatia.waimai.home;

import android.os.AsyncTask;
import android.os.Message;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class MerchantStateTask extends AsyncTask<String, Integer, String> {
    private JSONObject response;
    final MyFragment fragment;
    
    MerchantStateTask(MyFragment fragment) {
        this.fragment = fragment;
    }
    
    protected String doInBackground(String... params) {
        // A local list, so no activity's shared parameter list is touched by this request.
        List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
        reqParams.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
        String url = "https://merchant.example/mobile/index.php?act=wmm_merchant_state&op=m_state";
        this.response = new HttpJsonRequest().requestJson(url, "POST", reqParams);
        return null;
    }

    protected void onPostExecute(String result) {
        if (this.response != null) {
            try {
                // A missing datas object or S_State key throws; the exception is printed and the
                // title stays as it was.
                String state = this.response.getJSONObject("datas").getString("S_State");
                // Must be set before the message goes out, since MyFragmentUpdateHandler reads
                // storeState when it handles message 1.
                this.fragment.storeState = state;
                Message message = new Message();
                message.what = 1;
                this.fragment.uiHandler.sendMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
