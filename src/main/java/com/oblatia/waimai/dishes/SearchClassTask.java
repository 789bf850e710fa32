/*
 * Searches categories by the search field's text on a background thread, using the activity's
 * shared parameter list and request helper. On the UI thread the class_list array inside the datas
 * object refills the activity's results, which are then shown. The history panel is shown before
 * the request and hidden after it.
 */
package com.oblatia.waimai.dishes;

import android.os.AsyncTask;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.entity.ShopInfo;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchClassTask extends AsyncTask {
	private JSONObject  result;
	final SearchFoodActivity activity;
	
	SearchClassTask(SearchFoodActivity activity) {
		this.activity = activity;
	}

	/**
	 * Clears the shared parameter list first so values from an earlier request are not posted
	 * again. Params are ignored, and the return is always null.
	 */
	protected String requestClassList(String... params) {
		activity.params.clear();
		activity.params.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		activity.params.add(new BasicNameValuePair("classname", activity.searchEdit.getText().toString()));
		
		// save the result in Json object
		result = activity.helper.requestJson("https://merchant.example/mobile/index.php?act=wmm_goods_manage&op=unit_and_class", "POST", activity.params);
		
		return null;
	}
	
	protected void handleResult(String res) {
		// The history panel is hidden even when there is no reply; results are shown only when a
		// reply came back.
		activity.hideHistoryPanel();
		if( result != null ) {
			try {
				// clear old list data
				activity.results.clear();
				
				// If datas is not an object or class_list is missing, this throws before any entry
				// is added, leaving results empty after the clear.
				JSONObject data = result.getJSONObject("datas");
				JSONArray  array = data.getJSONArray("class_list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject entry = array.getJSONObject(i);
					ShopInfo item = new ShopInfo();
					// The same fields as the category list; a missing goods_count reads as an empty
					// text here.
					item.setCategoryId(entry.getString("gc_id"));
					item.setCategoryName(entry.getString("gc_name"));
					item.setGoodsCount(entry.optString("goods_count"));
					item.setAddUserId(entry.getString("add_userid"));
					item.setAddUserName(entry.getString("add_username"));
					item.setMerchantId(entry.getString("merchant_id"));
					item.setMerchantName(entry.getString("merchant_name"));
					item.setAddTime(entry.getString("add_time"));
					int sort = Integer.valueOf(entry.getString("gc_sort"));
					activity.results.add(item);
				}
			} catch (JSONException e) {
				// After a JSON failure the results are still shown, holding whatever entries were
				// added before it.
				e.printStackTrace();
			}
			
			activity.showResults();
		}
	}
	

	@Override
	protected Object doInBackground(Object... params) {
		return requestClassList(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		activity.showHistoryPanel();
	}
}
