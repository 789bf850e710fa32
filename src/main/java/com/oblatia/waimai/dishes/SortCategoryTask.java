/*
 * Moves one category to a new place on a background thread after a drag. The id at the from
 * position is posted with a one-based target, and only a datas reply of 1 moves the item in the
 * activity's list, its check state and the adapter; an object reply shows its error text.
 */
package com.oblatia.waimai.dishes;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.entity.ShopInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class SortCategoryTask extends AsyncTask {
	JSONObject 			    result;
	final DishClassActivity activity;
	private					int fromPosition;
	private					int toPosition;
	
	SortCategoryTask(DishClassActivity activity) {
		this.activity = activity;
	}

	/**
	 * params[0] and params[1] are the from and to positions as text, as DragSortListener passes
	 * them; fewer than two entries throws.
	 */
	protected String requestSort(String... params) {
		fromPosition = Integer.parseInt(params[0]);
		toPosition = Integer.parseInt(params[1]);
		
		HttpJsonRequest request = new HttpJsonRequest();
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();

		postParams.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		postParams.add(new BasicNameValuePair("gc_id", activity.items.get(fromPosition).getCategoryId()));
		// Positions are zero-based but the sort number starts at 1, so dropping at index 2 sends
		// 3.
		postParams.add(new BasicNameValuePair("sort_num", String.valueOf(toPosition + 1)));
		result = request.requestJson(activity.sortUrl, "POST", postParams);
		return null;
	}
	
	protected void handleSort(String res) {
		activity.hideOverlay();
		if( result != null ) {
			Log.e("json", "the json is asfsgd " + result.toString());
			try {
				Object data = result.get("datas"); 
				if (data instanceof String) {
					if ( "1".equalsIgnoreCase(String.valueOf(data))  ) {
						// The item is looked up by the stored from position, so the list must not
						// change between the drop and the reply.
						ShopInfo fromItem = (ShopInfo) activity.adapter.getItem(fromPosition);
						activity.items.remove(fromItem);
						// Removing and then inserting at the target gives the dropped order:
						// moving index 0 to 2 in [a, b, c] gives [b, c, a].
						activity.items.add(toPosition, fromItem);
						activity.listView.moveCheckState(fromPosition, toPosition);
						activity.adapter.notifyDataSetChanged();
					}
				} else if ( data instanceof JSONObject) {
					JSONObject errorData = (JSONObject) data;
					Toast.makeText(activity, errorData.getString("error"), Toast.LENGTH_SHORT).show();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onPreExecute() {
		activity.showOverlay();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because DragSortListener passes a String array.
		return requestSort((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleSort((String) result);
	}
}
