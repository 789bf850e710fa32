/*
 * Posts a delete request for the activity's goodsId, together with the member's login key, to the
 * activity's deleteUrl on a background thread. The reply is handled on the main thread. The parsed
 * JSON reply is kept in the result field rather than passed as the task's return value, which is
 * always null. A string datas means success and closes the activity. An object datas carries an
 * error message, which is shown as a toast.
 */
package com.oblatia.waimai.dishes;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

class DeleteGoodsTask extends AsyncTask {
    JSONObject result;
    final DishesManagerActivity activity;

    DeleteGoodsTask(DishesManagerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected void onPreExecute() {
    }

    protected String postDelete(String... params) {
        HttpJsonRequest requester = new HttpJsonRequest();
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("key", MemberInfo.getInstance()
                .getLoginKey()));
        parameters.add(new BasicNameValuePair("goods_id", activity.goodsId));
        result = requester.requestJson(activity.deleteUrl, "POST", parameters);
        return null;
    }

    protected void showDeleteResult(String result) {
        if (this.result != null) {
            try {
                // Nothing happens if there is no reply or if datas has any other type; JSON errors
                // are only printed.
                Object datas = this.result.get("datas");
                if (datas instanceof String) {
                    activity.finish();
                } else if (datas instanceof JSONObject) {
                    JSONObject error = (JSONObject) datas;
                    Toast.makeText(activity, error.getString("error"), Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return postDelete((String[]) params);
    }
    
    protected void onPostExecute(Object result) {
        showDeleteResult((String) result);
    }
}
