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

/**
 * Fetches the dishes of activity.categoryId and replaces activity.items with what the server
 * returns.
 */
class LoadDishesTask extends AsyncTask {
	final DishListActivity activity;
	JSONObject result;
	LoadDishesTask(DishListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the background thread and stores the reply in result; the returned String is always
	 * null.
	 */
	protected String sendLoadRequest(String... params) {
		HttpJsonRequest jr = new HttpJsonRequest();
		List<NameValuePair> plist = new ArrayList<NameValuePair>();
		plist.add(new BasicNameValuePair("key", MemberInfo.getInstance()
				.getLoginKey()));
		plist.add(new BasicNameValuePair("gc_id", activity.categoryId));
		result = jr.requestJson(activity.listUrl, "POST",
				plist);
		return null;
	}

	protected void parseDishes(String string) {
		activity.hideActionBar();
		// When the request returns null, the existing items are left as they were.
		if (result != null) {
			Log.e("json", "the json is asfsgd " + result.toString());
			try {
				// The list is cleared before it is parsed, so if any field is missing the loop
				// stops early and the list keeps only the dishes parsed before that point.
				activity.items.clear();
				JSONArray janArray = result.getJSONArray("datas");
				// Every key is read with getString, which throws when the key is absent, so each
				// object must contain all of these fields.
				for (int i = 0; i < janArray.length(); i++) {
					JSONObject obj = janArray.getJSONObject(i);
					Dish dish = new Dish();
					dish.sort = obj.getString("goods_sort");
					dish.collect = obj.getString("goods_collect");
					dish.unit = obj.getString("goods_unit");
					dish.categoryId = obj.getString("gc_id");
					dish.keywords = obj.getString("goods_keywords");
					dish.merchantName = obj.getString("merchant_name");
					dish.name = obj.getString("goods_name");
					dish.saleNum = obj.getString("goods_salenum");
					dish.clickCount = obj.getString("goods_click");
					dish.addUserId = obj.getString("add_userid");
					dish.slogan = obj.getString("slogan");
					dish.timeout = obj.getString("goods_timeout");
					dish.price = obj.getString("goods_price");
					dish.goodStar = obj.getString("evaluation_good_star");
					dish.merchantId = obj.getString("merchant_id");
					dish.salesTotal = obj.getString("sales_total");
					dish.marketPrice = obj.getString("goods_marketprice");
					dish.addUserName = obj.getString("add_username");
					dish.ifSeat = obj.getString("if_seat");
					dish.image = obj.getString("goods_image");
					dish.state = obj.getString("goods_state");
					dish.categoryName = obj.getString("gc_name");
					dish.unitName = obj.getString("goods_unit_name");
					dish.goodsId = obj.getString("goods_id");
					dish.describe = obj.getString("goods_describe");
					dish.ifTakeout = obj.getString("if_takeout");
					dish.addTime = obj.getString("add_time");
					activity.items.add(dish);
				}
				// Both refreshes run only after the parse succeeds, because an exception skips
				// straight to the catch.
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
		return sendLoadRequest(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		parseDishes((String) result);
	}
}
