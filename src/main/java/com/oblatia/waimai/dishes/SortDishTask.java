/*
 * Moves one dish to a new place in the list. The server is asked to give the dragged dish its new
 * sort number, and only when it answers with the string "1" is the local item list reordered to
 * match. Positions arrive as strings, are parsed on the background thread and kept in fields for
 * the UI-thread handler.
 */
package com.oblatia.waimai.dishes;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.oblatia.waimai.entity.Dish;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class SortDishTask extends AsyncTask {
	final DishListActivity activity;
	int fromPosition;
	int toPosition;
	JSONObject result;
	SortDishTask(DishListActivity activity) {
		this.activity = activity;
	}

	protected String sendSortRequest(String... params) {
		// parseInt throws on non-numeric input, which fails the background step.
		fromPosition = Integer.parseInt(params[0]);
		toPosition = Integer.parseInt(params[1]);
		HttpJsonRequest request = new HttpJsonRequest();
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("key", MemberInfo.getInstance()
				.getLoginKey()));
		// The goods id is read before any local move, so fromPosition still names the dragged
		// dish.
		postParams.add(new BasicNameValuePair("goods_id",
				activity.items.get(fromPosition).goodsId));
		// the server expects a 1-based sort position
		postParams.add(new BasicNameValuePair("sort_num", toPosition + 1 + ""));
		result = request
				.requestJson(
						activity.sortUrl,
						"POST", postParams);
		return null;
	}

	protected void handleSortResult(String string) {
		activity.hideActionBar();
		if(result!=null){
		Log.e("Sortjson", " " + result.toString());
		
		try {

			Object datas = result.get("datas");
			if (datas instanceof String)
			{
				// Any other string under datas leaves the list unchanged and shows nothing.
				if("1".equalsIgnoreCase(String.valueOf(datas)))
				{
			// Removing and reinserting the dish moves it; for example, from 0 to 2 in [A,B,C,D]
			// gives [B,C,D], then [B,C,A,D]. Check states are moved the same way.
			Dish dish = (Dish) activity.adapter.getItem(fromPosition);
					activity.items.remove(dish);
					activity.items.add(toPosition, dish);
					activity.listView.moveCheckState(fromPosition, toPosition);
					activity.adapter.notifyDataSetChanged();
				}
			}else if(datas instanceof JSONObject){
				JSONObject error = (JSONObject) datas;
			
			Toast.makeText(activity, error.getString("error"), Toast.LENGTH_SHORT)
					.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}}

	@Override
	protected Object doInBackground(Object... params) {
		return sendSortRequest((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleSortResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		activity.showActionBar();
	}
}
