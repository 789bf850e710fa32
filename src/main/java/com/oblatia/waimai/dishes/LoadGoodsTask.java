/*
 * Fetches one goods record plus the lists of units and categories for the edit screen, then fills
 * the activity's fields and spinners. The background step posts the login key and goodsId and
 * keeps the parsed reply in result; the value it returns is always null. On the main thread,
 * applyGoods copies the record into a Dish and starts loading its image. It then writes the text
 * fields and appends unit and category entries to the activity's lists. Finally it posts handler
 * messages so DishesMessageHandler can select the matching spinner rows and refresh the state
 * text.
 */
package com.oblatia.waimai.dishes;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblatia.waimai.entity.Dish;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.DisplayOptions;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadGoodsTask extends AsyncTask {
    JSONObject result;
    final DishesManagerActivity activity;
    /**
     * This one object is reused across the goods_info loop, so when there are several entries only
     * the last one's values remain.
     */
    Dish goods = new Dish();

    LoadGoodsTask(DishesManagerActivity activity) {
        this.activity = activity;
    }

    protected String fetchGoods(String... params) {
        HttpJsonRequest requester = new HttpJsonRequest();
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("key", MemberInfo.getInstance()
                .getLoginKey()));
        parameters.add(new BasicNameValuePair("goods_id", activity.goodsId));
        result = requester.requestJson("https://shop.example/mobile/index.php?act=wmm_goods_manage&op=m_goods_edit",
                "POST", parameters);
        return null;
    }

    protected void applyGoods(String result) {
        // A missing reply skips every update, including the adapter refreshes.
        if (this.result != null) {
            try {
                JSONObject resultData = this.result.getJSONObject("datas");
                JSONArray goodsArray = resultData.getJSONArray("goods_info");
                // Every field is read with getString, so a missing key throws JSONException to the
                // outer catch. That skips the image load, the text fields and the option lists.
                for (int i = 0; i < goodsArray.length(); i++) {
                    JSONObject goodsJson = goodsArray.getJSONObject(i);
                    goods.goodsId = goodsJson.getString("goods_id");
                    goods.name = goodsJson.getString("goods_name");
                    goods.keywords = goodsJson.getString("goods_keywords");
                    goods.categoryId = goodsJson.getString("gc_id");
                    goods.price = goodsJson.getString("goods_price");
                    goods.marketPrice = goodsJson
                            .getString("goods_marketprice");
                    goods.timeout = goodsJson.getString("goods_timeout");
                    goods.describe = goodsJson.getString("goods_describe");
                    goods.slogan = goodsJson.getString("slogan");
                    goods.sort = goodsJson.getString("goods_sort");
                    goods.image = goodsJson.getString("goods_image");
                    goods.unit = goodsJson.getString("goods_unit");
                    goods.state = goodsJson.getString("goods_state");
                }
                // The image loads asynchronously; GoodsImageListener updates the views when it
                // finishes.
                ImageLoader.getInstance().loadImage(goods.image, DisplayOptions.options, new GoodsImageListener(this));
                activity.nameEdit.setText(goods.name);
                // goodsUnitId and onlineState are set before the handler messages below, because
                // those handlers compare against them.
                activity.goodsUnitId = goods.unit;
                activity.onlineState = goods.state;
                activity.descEdit.setText(goods.keywords);
                activity.priceEdit.setText(goods.price);
                activity.stockEdit.setText(goods.timeout);
                try {
                    JSONObject optionsData = this.result
                            .getJSONObject("datas");
                    JSONArray unitList = optionsData.getJSONArray("unit_list");
                    // Entries are appended, not replaced, so running this more than once, or after
                    // LoadUnitsTask, repeats them in the lists.
                    for (int i = 0; i < unitList.length(); i++) {
                        JSONObject unitListData = (JSONObject) unitList
                                .opt(i);
                        activity.goodsUnitNames.add(unitListData.getString(
                                "unit_name").toString());
                        activity.goodsUnitIds.add(unitListData.getString(
                                "unit_id").toString());
                        // Messages 3 and 1 are sent once per unit entry, and not at all if
                        // unit_list is empty.
                        DishesManagerActivity.handler.sendEmptyMessage(3);
                        DishesManagerActivity.handler.sendEmptyMessage(1);
                    }
                    JSONArray classList = optionsData.getJSONArray("class_list");
                    for (int i = 0; i < classList.length(); i++) {
                        JSONObject classListData = (JSONObject) classList
                                .opt(i);
                        activity.goodsClassNames.add(classListData.getString(
                                "gc_name").toString());
                        activity.goodsClassIds.add(classListData.getString(
                                "gc_id").toString());
                        // Message 2 is likewise sent once per category entry; the repeats just
                        // reselect the same row.
                        DishesManagerActivity.handler.sendEmptyMessage(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.goodsUnitAdapter.notifyDataSetChanged();
                activity.goodsClassAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The raw varargs are copied into a String array, so any non-String argument would throw
        // ArrayStoreException here.
        return fetchGoods(Arrays.copyOf(params, params.length, String[].class));
    }

    protected void onPostExecute(Object result) {
        applyGoods((String) result);
    }
}
