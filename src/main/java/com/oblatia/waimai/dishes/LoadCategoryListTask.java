/*
 * Loads the merchant's category list on a background thread, sending only the login key and
 * showing the overlay meanwhile. On the UI thread the reply's datas array replaces the activity's
 * items, one category per entry, and the activity then refreshes its empty state and select-all
 * state.
 */
package com.oblatia.waimai.dishes;

import android.os.AsyncTask;
import android.util.Log;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.entity.ShopInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

class LoadCategoryListTask extends AsyncTask {
	JSONObject 			    result;
	final DishClassActivity activity;
	
	LoadCategoryListTask(DishClassActivity activity) {
		this.activity = activity;
	}

	/**
	 * Params are ignored, and the return is always null because the parsed reply waits in result
	 * for handleList.
	 */
	protected String requestList(String... params) {
		HttpJsonRequest request = new HttpJsonRequest();
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		result = request.requestJson(activity.listUrl, "POST", postParams);
		return null;
	}
	
	protected void handleList(String res) {
		// Hidden first so the overlay goes away even when the request gives no reply.
		activity.hideOverlay();
		if( result != null ) {
			Log.e("json", "the json is asfsgd " + result.toString());
			try {
				// Items are cleared before parsing. If datas is not an array or an entry lacks a
				// field, the list keeps only the entries read before the failure.
				activity.items.clear();
				JSONArray datas = result.getJSONArray("datas");
				for (int i = 0; i < datas.length(); i++) {
					JSONObject entry = datas.getJSONObject(i);
					ShopInfo item = new ShopInfo();
					item.setCategoryId(entry.getString("gc_id"));
					item.setCategoryName(entry.getString("gc_name"));
					// goods_count, the number of dishes in the category, is shown by the row adapter
					// as it came.
					item.setGoodsCount(entry.getString("goods_count"));
					item.setAddUserId(entry.getString("add_userid"));
					item.setAddUserName(entry.getString("add_username"));
					item.setMerchantId(entry.getString("merchant_id"));
					item.setMerchantName(entry.getString("merchant_name"));
					item.setAddTime(entry.getString("add_time"));
					// gc_sort must be integer text; anything else throws and ends the loop the
					// same way a missing field does.
					int sort = Integer.valueOf(entry.getString("gc_sort"));
					activity.items.add(item);
				}
				activity.refreshEmptyState();
				activity.updateSelectAllState();
			}catch (Exception e) {
				e.printStackTrace();
				// On failure only the empty state is refreshed; the select-all state is left as it
				// was.
				activity.refreshEmptyState();
			}
		}
	}
	

	@Override
	protected void onPreExecute() {
		activity.showOverlay();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestList(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		handleList((String)result);
	}
}
