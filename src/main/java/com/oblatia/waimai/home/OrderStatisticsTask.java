/*
 * Fetches order statistics with the member's login key through the fragment's request helper. When
 * datas is an object without an error, seven count strings are copied into the fragment's fields.
 * Message 2 then asks the UI handler to show them. No response, a non-object datas, or an error
 * changes nothing.
 */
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
    
    OrderStatisticsTask(MyFragment fragment) {
        this.fragment = fragment;
    }
    
    protected String doInBackground(String... params) {
        // A local list, so no shared parameter list is touched by this request.
        List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
        reqParams.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
        String url = "https://merchant.example/mobile/index.php?act=wmm_order_manage&op=order_statistics";
        this.response = this.fragment.helper.requestJson(url, "POST", reqParams);
        return null;
    }

    protected void onPostExecute(String result) {
        if (this.response != null) {
            Log.e("json", "the json is " + this.response.toString());
            try {
                // get returns whatever type datas holds; only a JSONObject goes on, so a string or
                // number here is ignored.
                Object datas = this.response.get("datas");
                if ((datas instanceof JSONObject)) {
                    JSONObject figures = (JSONObject)datas;
                    if (!figures.has("error")) {
                        // getString throws on a missing key, and fields written before that point
                        // keep their new values. The message below is then never sent. For
                        // example, without remind_total the order, outtime and receive totals are
                        // updated but not displayed.
                        String orderTotal = figures.getString("order_total");
                        if (orderTotal == "null")
                            orderTotal = "0";
                        this.fragment.orderTotal = orderTotal;
                        String outtimeTotal = figures.getString("outtime_total");
                        if (outtimeTotal == "null")
                            outtimeTotal = "0";
                        this.fragment.outtimeTotal = outtimeTotal;
                        String receiveTotal = figures.getString("recieve_total");
                        if (receiveTotal == "null")
                            receiveTotal = "0";
                        this.fragment.receiveTotal = receiveTotal;
                        String remindTotal = figures.getString("remind_total");
                        if (remindTotal == "null")
                            remindTotal = "0";
                        this.fragment.remindTotal = remindTotal;
                        String monthOuttimeTotal = figures.getString("month_outtime_total");
                        if (monthOuttimeTotal == "null")
                            monthOuttimeTotal = "0";
                        this.fragment.monthOuttimeTotal = monthOuttimeTotal;
                        String monthOrderTotal = figures.getString("month_order_total");
                        if (monthOrderTotal == "null")
                            monthOrderTotal = "0";
                        this.fragment.monthOrderTotal = monthOrderTotal;
                        String monthRemindTotal = figures.getString("month_remind_total");
                        if (monthRemindTotal == "null")
                            monthRemindTotal = "0";
                        this.fragment.monthRemindTotal = monthRemindTotal;
                        // Sent only after all seven fields are set, because the handler reads
                        // those fields when it processes message 2.
                        Message message = new Message();
                        message.what = 2;
                        this.fragment.uiHandler.sendMessage(message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
