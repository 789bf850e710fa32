/*
 * Deletes the dishes checked in the list activity with a POST request and reloads the list when
 * the server reports success. The action bar is shown before the request and hidden after it. The
 * request runs on the background thread and stores its JSON reply in the result field, which the
 * UI-thread handler then reads.
 */
package com.oblatia.waimai.dishes;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class DeleteCheckedGoodsTask extends AsyncTask {
	final DishListActivity activity;
	JSONObject result ;
	DeleteCheckedGoodsTask(DishListActivity activity) {
		this.activity = activity;
	}
	String goodsId;
	protected String sendDeleteRequest(String... params) {
		// The checked ids are read on the background thread when the task runs, not when it is
		// created.
		goodsId = activity.getCheckedIds();
		HttpJsonRequest request = new HttpJsonRequest();
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("key", MemberInfo.getInstance()
				.getLoginKey()));
		postParams.add(new BasicNameValuePair("goods_id", goodsId));
		result = request
				.requestJson(
						activity.deleteUrl,
						"POST", postParams);
		// The return value is unused; the reply reaches the UI thread through the result field.
		return null;
	}

	protected void handleDeleteResult(String string) {
		activity.hideActionBar();
		if(result!=null){
		Log.e("deletejson", "++++++++" + result.toString());
		try {
			Object datas = result.get("datas");
			// A string under datas counts as success and starts a fresh LoadDishesTask. An object
			// carries an error message, which is shown as a toast.
			if (datas instanceof String) {
				LoadDishesTask loadTask = new LoadDishesTask(activity);
				loadTask.execute(new String[0]);
			} else if(datas instanceof JSONObject){
				JSONObject error = (JSONObject) datas;
				Toast.makeText(activity, error.getString("error"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}}

	@Override
	protected Object doInBackground(Object... params) {
		return sendDeleteRequest((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleDeleteResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		activity.showActionBar();
	}
}
