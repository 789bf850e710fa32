/*
 * Fetches the dishes of the activity's current category with a POST request and rebuilds the
 * activity's item list from the reply. The background thread only sends the request and keeps the
 * JSON in the result field. The UI-thread step clears the items, maps each element of the datas
 * array onto a new Dish, then refreshes the empty view and the select-all state. The action bar is
 * shown while the request is pending.
 */
package com.oblatia.waimai.dishes;

import android.os.AsyncTask;
import android.util.Log;

import com.oblatia.waimai.entity.Dish;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

class LoadDishesTask extends AsyncTask {
	final DishListActivity activity;
	JSONObject result;
	LoadDishesTask(DishListActivity activity) {
		this.activity = activity;
	}

	protected String sendLoadRequest(String... params) {
		HttpJsonRequest request = new HttpJsonRequest();
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("key", MemberInfo.getInstance()
				.getLoginKey()));
		// categoryId is read from the activity when the task runs, so it must be set before
		// execute is called.
		postParams.add(new BasicNameValuePair("gc_id", activity.categoryId));
		result = request.requestJson(activity.listUrl, "POST",
				postParams);
		return null;
	}

	protected void parseDishes(String string) {
		activity.hideActionBar();
		// With no reply, nothing changes except that the action bar is hidden.
		if (result != null) {
			Log.e("json", "the json is asfsgd " + result.toString());
			try {
				// Items are cleared before parsing, so a reply that fails partway leaves only the
				// dishes parsed before the error.
				activity.items.clear();
				JSONArray dishArray = result.getJSONArray("datas");
				for (int i = 0; i < dishArray.length(); i++) {
					// Each key is read with getString, which throws when a key is missing; that
					// ends the loop for all remaining dishes.
					JSONObject dishJson = dishArray.getJSONObject(i);
					Dish dish = new Dish();
					dish.sort = dishJson.getString("goods_sort");
					dish.collect = dishJson.getString("goods_collect");
					dish.unit = dishJson.getString("goods_unit");
					dish.categoryId = dishJson.getString("gc_id");
					dish.keywords = dishJson.getString("goods_keywords");
					dish.merchantName = dishJson.getString("merchant_name");
					dish.name = dishJson.getString("goods_name");
					dish.saleNum = dishJson.getString("goods_salenum");
					dish.clickCount = dishJson.getString("goods_click");
					dish.addUserId = dishJson.getString("add_userid");
					dish.slogan = dishJson.getString("slogan");
					dish.timeout = dishJson.getString("goods_timeout");
					dish.price = dishJson.getString("goods_price");
					dish.goodStar = dishJson.getString("evaluation_good_star");
					dish.merchantId = dishJson.getString("merchant_id");
					dish.salesTotal = dishJson.getString("sales_total");
					dish.marketPrice = dishJson.getString("goods_marketprice");
					dish.addUserName = dishJson.getString("add_username");
					dish.ifSeat = dishJson.getString("if_seat");
					dish.image = dishJson.getString("goods_image");
					dish.state = dishJson.getString("goods_state");
					dish.categoryName = dishJson.getString("gc_name");
					dish.unitName = dishJson.getString("goods_unit_name");
					dish.goodsId = dishJson.getString("goods_id");
					dish.describe = dishJson.getString("goods_describe");
					dish.ifTakeout = dishJson.getString("if_takeout");
					dish.addTime = dishJson.getString("add_time");
					activity.items.add(dish);
				}
				activity.refreshEmptyState();
				activity.updateSelectAllState();

			} catch (Exception e) {
				e.printStackTrace();
				activity.refreshEmptyState();
			}
		}
	}

	protected void onPreExecute() {
		activity.showActionBar();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Arrays.copyOf turns the Object varargs into a String array; for execute(new String[0])
		// this is an empty array.
		return sendLoadRequest(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		parseDishes((String) result);
	}
}
