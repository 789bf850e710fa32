package com.oblatia.waimai.home;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.oblatia.waimai.entity.MemberInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class OrderStatisticsTask extends AsyncTask<String, Integer, String> {
    JSONObject response;
    final MyFragment fragment;
    
    OrderStatisticsTask(MyFragment paramMyFragment) {
        this.fragment = paramMyFragment;
    }
    
    protected String doInBackground(String... paramArrayOfString) {
        List<NameValuePair> localArrayList = new ArrayList<NameValuePair>();
        localArrayList.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
        String str = "https://merchant.example/mobile/index.php?act=wmm_order_manage&op=order_statistics";
        this.response = this.fragment.helper.requestJson(str, "POST", localArrayList);
        return null;
    }

    protected void onPostExecute(String paramString) {
        if (this.response != null) {
            Log.e("json", "the json is " + this.response.toString());
            try {
                Object obj = this.response.get("datas");
                if ((obj instanceof JSONObject)) {
                    JSONObject localJSONObject = (JSONObject)obj;
                    if (!localJSONObject.has("error")) {
                        String str1 = localJSONObject.getString("order_total");
                        if (str1 == "null")
                            str1 = "0";
                        this.fragment.storeName = str1;
                        String str2 = localJSONObject.getString("outtime_total");
                        if (str2 == "null")
                            str2 = "0";
                        this.fragment.storeId = str2;
                        String str3 = localJSONObject.getString("recieve_total");
                        if (str3 == "null")
                            str3 = "0";
                        this.fragment.storeAddress = str3;
                        String str4 = localJSONObject.getString("remind_total");
                        if (str4 == "null")
                            str4 = "0";
                        this.fragment.storePhone = str4;
                        String str5 = localJSONObject.getString("month_outtime_total");
                        if (str5 == "null")
                            str5 = "0";
                        this.fragment.storeLogo = str5;
                        String str6 = localJSONObject.getString("month_order_total");
                        if (str6 == "null")
                            str6 = "0";
                        this.fragment.ownerName = str6;
                        String str7 = localJSONObject.getString("month_remind_total");
                        if (str7 == "null")
                            str7 = "0";
                        this.fragment.accountId = str7;
                        Message localMessage = new Message();
                        localMessage.what = 2;
                        this.fragment.uiHandler.sendMessage(localMessage);
                    }
                }
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
        }
    }
}
