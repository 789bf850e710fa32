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
    
    MerchantStateTask(MyFragment paramMyFragment) {
        this.fragment = paramMyFragment;
    }
    
    protected String doInBackground(String... paramArrayOfString) {
        List<NameValuePair> localArrayList = new ArrayList<NameValuePair>();
        localArrayList.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
        String str = "https://merchant.example/mobile/index.php?act=wmm_merchant_state&op=m_state";
        this.response = new HttpJsonRequest().requestJson(str, "POST", localArrayList);
        return null;
    }

    protected void onPostExecute(String paramString) {
        if (this.response != null) {
            try {
                String str = this.response.getJSONObject("datas").getString("S_State");
                this.fragment.avatarUrl = str;
                Message localMessage = new Message();
                localMessage.what = 1;
                this.fragment.uiHandler.sendMessage(localMessage);
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
        }
    }
}
