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

/**
 * Asks the server to move one dish and reorders the local list only after the server confirms.
 */
class SortDishTask extends AsyncTask {
	final DishListActivity activity;
	int fromPosition;
	int toPosition;
	JSONObject result;
	SortDishTask(DishListActivity activity) {
		this.activity = activity;
	}

	protected String sendSortRequest(String... params) {
		// params holds the from and to indices as decimal strings, passed in that order by
		// DragDropListener.
		fromPosition = Integer.parseInt(params[0]);
		toPosition = Integer.parseInt(params[1]);
		HttpJsonRequest req = new HttpJsonRequest();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", MemberInfo.getInstance()
				.getLoginKey()));
		// The goods id comes from the item at the from index, read before anything in the local
		// list moves.
		list.add(new BasicNameValuePair("goods_id",
				activity.items.get(fromPosition).goodsId));
		// the server expects a 1-based sort position
		list.add(new BasicNameValuePair("sort_num", toPosition + 1 + ""));
		result = req
				.requestJson(
						activity.sortUrl,
						"POST", list);
		return null;
	}

	protected void handleSortResult(String string) {
		activity.hideActionBar();
		if(result!=null){
		Log.e("Sortjson", " " + result.toString());
		
		try {

			Object obj = result.get("datas");
			if (obj instanceof String)
			{
				// Only the String "1" counts as confirmation; any other String leaves the list as
				// it is.
				if("1".equalsIgnoreCase(String.valueOf(obj)))
				{
			Dish dish1 = (Dish) activity.adapter.getItem(fromPosition);
					// Removing the dish and then inserting it at toPosition moves it locally; for
					// example, from 0 to 2 turns [A,B,C] into [B,C,A].
					activity.items.remove(dish1);
					activity.items.add(toPosition, dish1);
					activity.listView.moveCheckState(fromPosition, toPosition);
					activity.adapter.notifyDataSetChanged();
				}
			}else if(obj instanceof JSONObject){
				JSONObject obj1 = (JSONObject) obj;
			
			Toast.makeText(activity, obj1.getString("error"), Toast.LENGTH_SHORT)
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
