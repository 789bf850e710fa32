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

/**
 * Posts the checked goods ids for deletion and reloads the list when the server reports success.
 */
class DeleteGoodsTask2 extends AsyncTask {
	final DishListActivity activity;
	JSONObject result ;
	DeleteGoodsTask2(DishListActivity activity) {
		this.activity = activity;
	}
	String goodsId;
	protected String sendDeleteRequest(String... params) {
		// The ids are read from the activity on the background thread at send time, not when the
		// task was created.
		goodsId = activity.getCheckedIds();
		HttpJsonRequest req = new HttpJsonRequest();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("key", MemberInfo.getInstance()
				.getLoginKey()));
		list.add(new BasicNameValuePair("goods_id", goodsId));
		result = req
				.requestJson(
						activity.deleteUrl,
						"POST", list);
		// The reply goes into the result field; the returned String is always null and
		// onPostExecute does not use it.
		return null;
	}

	protected void handleDeleteResult(String string) {
		activity.hideActionBar();
		// A null result skips the whole handler, so after a failed request only the action bar is
		// hidden.
		if(result!=null){
		Log.e("deletejson", "++++++++" + result.toString());
		try {
			Object obj = result.get("datas");
			// A String under "datas" counts as success and starts a reload; a JSONObject carries
			// the message under "error".
			if (obj instanceof String) {
				LoadDishesTask loadTask = new LoadDishesTask(activity);
				loadTask.execute(new String[0]);
			} else if(obj instanceof JSONObject){
				JSONObject obj1 = (JSONObject) obj;
				Toast.makeText(activity, obj1.getString("error"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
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
