/*
 * Sends the checked dish ids and an operation type to the status endpoint, then reloads the list
 * when the server answers with a string. The operation type is the first argument passed to
 * execute. After any reply, error or not, the adapter is refreshed, the tabs are set through
 * setTabsClickable(0) and the selection count is cleared. With no reply, only the action bar is
 * hidden.
 */
package com.oblatia.waimai.dishes;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class ToggleStatusTask extends AsyncTask {
	final DishListActivity activity;
	JSONObject result;
	String goodsId;
	ToggleStatusTask(DishListActivity activity) {
		this.activity = activity;
	}

	protected String sendStatusRequest(String... params) {
		goodsId = activity.getCheckedIds();

		HttpJsonRequest request = new HttpJsonRequest();
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("key", MemberInfo.getInstance()
				.getLoginKey()));
		postParams.add(new BasicNameValuePair("goods_id", goodsId));
		// params[0] is required; executing with no arguments throws ArrayIndexOutOfBoundsException
		// on the background thread.
		postParams.add(new BasicNameValuePair("opreate_type", params[0]));
		result = request
				.requestJson(
						activity.offUrl,
						"POST", postParams);
		return null;
	}

	protected void handleStatusResult(String string) {
		activity.hideActionBar();
		if (result != null) {
			Log.e("offjson", "++++++++" + result.toString());
			try {
				Object datas = result.get("datas");
				if (datas instanceof String) {
					LoadDishesTask loadTask = new LoadDishesTask(activity);
					loadTask.execute(new String[0]);
				} else if (datas instanceof JSONObject) {
					JSONObject error = (JSONObject) datas;
				
					Toast.makeText(activity, error.getString("error"),
							Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// These steps run even when parsing threw, since they follow the catch block.
			activity.adapter.notifyDataSetChanged();
			activity.setTabsClickable(0);
			activity.selectedCount = 0;
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return sendStatusRequest(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		handleStatusResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		activity.showActionBar();}

}
