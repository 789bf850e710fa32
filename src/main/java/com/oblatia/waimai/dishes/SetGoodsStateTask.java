/*
 * Sends the operation type given as the task's first parameter to the server, along with the login
 * key and goodsId, and reports the reply as a toast. A string datas shows the fixed
 * goods_offline_again message. An object datas shows its error text. The whole reply is also
 * logged at error level before it is parsed.
 */
package com.oblatia.waimai.dishes;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

class SetGoodsStateTask extends AsyncTask {
    JSONObject result;
    final DishesManagerActivity activity;
    
    SetGoodsStateTask(DishesManagerActivity activity) {
        this.activity = activity;
    }

    protected String postOffRequest(String... params) {
        HttpJsonRequest requester = new HttpJsonRequest();
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("key", MemberInfo.getInstance()
                .getLoginKey()));
        parameters.add(new BasicNameValuePair("goods_id", activity.goodsId));
        // execute must be given at least one argument, or params[0] throws
        // ArrayIndexOutOfBoundsException.
        parameters.add(new BasicNameValuePair("opreate_type", params[0]));
        result = requester.requestJson("https://shop.example/mobile/index.php?act=wmm_goods_manage&op=m_goods_off",
                "POST", parameters);
        return null;
    }

    protected void showOffResult(String result) {
        if (this.result != null) {
            Log.e("offjson", "++++++++" + this.result.toString());
            try {
                Object datas = this.result.get("datas");
                // Any string datas counts as success; its content is not shown.
                if (datas instanceof String) {
                    Toast.makeText(activity, R.string.goods_offline_again, Toast.LENGTH_SHORT)
                            .show();
                } else if (datas instanceof JSONObject) {
                    JSONObject error = (JSONObject) datas;
                    Toast.makeText(activity, error.getString("error"), Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        // Copying to String[] also means a non-String operation type fails here with
        // ArrayStoreException.
        return postOffRequest(Arrays.copyOf(params, params.length, String[].class));
    }
    
    protected void onPostExecute(Object result) {
        showOffResult((String) result);
    }
}
