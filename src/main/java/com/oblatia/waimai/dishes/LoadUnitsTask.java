/*
 * Fetches the store's units and goods categories using the login key. It appends them to the
 * activity's name and id lists that back the two spinners. The reply is kept in result and parsed
 * on the main thread. There, each category entry also posts message 2, so DishesMessageHandler can
 * select the row matching categoryId. Unlike LoadGoodsTask, it sends no goods id and posts no unit
 * or state messages.
 */
package com.oblatia.waimai.dishes;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

class LoadUnitsTask extends AsyncTask {
    JSONObject result;
    final DishesManagerActivity activity;

    LoadUnitsTask(DishesManagerActivity activity) {
        this.activity = activity;
    }

    protected String fetchUnitsAndClasses(String... params) {
        HttpJsonRequest requester = new HttpJsonRequest();
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("key", MemberInfo.getInstance()
                .getLoginKey()));
        result = requester.requestJson("https://shop.example/mobile/index.php?act=wmm_goods_manage&op=unit_and_class",
                "POST", parameters);
        return null;
    }

    protected void applyUnitsAndClasses(String result) {
        if (this.result != null) {
            try {
                JSONObject resultData = this.result.getJSONObject("datas");
                JSONArray unitList = resultData.getJSONArray("unit_list");
                // Names and ids are added in step, so index i in goodsUnitNames and in
                // goodsUnitIds describes the same unit, as UnitSpinnerListener expects.
                for (int i = 0; i < unitList.length(); i++) {
                    JSONObject unitListData = (JSONObject) unitList.opt(i);
                    activity.goodsUnitNames.add(unitListData.getString(
                            "unit_name").toString());
                    activity.goodsUnitIds.add(unitListData.getString("unit_id")
                            .toString());
                }
                JSONArray classList = resultData.getJSONArray("class_list");
                for (int i = 0; i < classList.length(); i++) {
                    JSONObject classListData = (JSONObject) classList.opt(i);
                    activity.goodsClassNames.add(classListData.getString("gc_name")
                            .toString());
                    activity.goodsClassIds.add(classListData.getString("gc_id")
                            .toString());
                    DishesManagerActivity.handler.sendEmptyMessage(2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Adapters are notified only when a reply arrived, since this block sits inside the
            // null check.
            activity.goodsUnitAdapter.notifyDataSetChanged();
            activity.goodsClassAdapter.notifyDataSetChanged();
            super.onPostExecute(result);
        }
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        // The parameters are copied into a String array even though the request itself does not
        // use them.
        return fetchUnitsAndClasses(Arrays.copyOf(params, params.length, String[].class));
    }
    
    protected void onPostExecute(Object result) {
        applyUnitsAndClasses((String) result);
    }
}
