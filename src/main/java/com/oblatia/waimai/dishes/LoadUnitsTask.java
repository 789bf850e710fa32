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

    protected String fetchUnitsAndClasses(String... arg0) {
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
                JSONArray unitList = new JSONArray();
                unitList = resultData.getJSONArray("unit_list");
                for (int i = 0; i < unitList.length(); i++) {
                    JSONObject unitListData = (JSONObject) unitList.opt(i);
                    activity.categoryNames.add(unitListData.getString(
                            "unit_name").toString());
                    activity.cachedNames.add(unitListData.getString("unit_id")
                            .toString());
                }
                JSONArray classList = new JSONArray();
                classList = resultData.getJSONArray("class_list");
                for (int i = 0; i < classList.length(); i++) {
                    JSONObject classListData = (JSONObject) classList.opt(i);
                    activity.unitNames.add(classListData.getString("gc_name")
                            .toString());
                    activity.cachedClasses.add(classListData.getString("gc_id")
                            .toString());
                    DishesManagerActivity.handler.sendEmptyMessage(2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.categoryAdapter.notifyDataSetChanged();
            activity.unitAdapter.notifyDataSetChanged();
            super.onPostExecute(result);
        }
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        return fetchUnitsAndClasses(Arrays.copyOf(params, params.length, String[].class));
    }
    
    protected void onPostExecute(Object result) {
        applyUnitsAndClasses((String) result);
    }
}
