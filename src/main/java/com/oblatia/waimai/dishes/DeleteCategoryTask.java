/*
 * Deletes the checked categories of the list screen on a background thread, showing the overlay
 * while it runs. A text datas reply reloads the list through a new load task, and an object datas
 * reply shows its error text as a toast.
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

class DeleteCategoryTask extends AsyncTask {
	JSONObject 				result;
	final DishClassActivity activity;
	String					categoryId;
	
	DeleteCategoryTask(DishClassActivity activity) {
		this.activity = activity;
	}

	/**
	 * Params are ignored, and every checked id goes in the single gc_id field. The return is
	 * always null because the reply is kept in result for handleResult.
	 */
	protected String requestDelete(String... params) {
		categoryId = activity.getCheckedIds();
		HttpJsonRequest request = new HttpJsonRequest();
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();

		postParams.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		postParams.add(new BasicNameValuePair("gc_id", categoryId));
		
		result = request.requestJson(activity.deleteUrl, "POST", postParams);
		return null;
	}
	
	/**
	 * The overlay is hidden first so it goes away even when the reply is null or unreadable; any
	 * parse error only prints a stack trace.
	 */
	protected void handleResult(String res) {
		activity.hideOverlay();
		if( result != null ) {
			Log.e("json", "the json is asfsgd " + result.toString());
			try {
				Object data = result.get("datas"); 
				if (data instanceof String) {
					new LoadCategoryListTask(activity).execute(new String[0]);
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
		// The cast works only when execute was given a String array, as ConfirmHandler does with
		// an empty one.
		return requestDelete((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}
}
