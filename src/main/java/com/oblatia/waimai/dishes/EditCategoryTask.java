/*
 * Saves a renamed category on a background thread by posting the name field, the activity's
 * category id and a fixed sort value to the save URL, then shows the server's datas text as a
 * toast.
 */
package com.oblatia.waimai.dishes;

import android.os.AsyncTask;
import android.widget.Toast;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class EditCategoryTask extends AsyncTask {
	JSONObject 				result;
	final NewDishesCategoryActivity activity;
	
	EditCategoryTask(NewDishesCategoryActivity activity) {
		this.activity = activity;
	}

	protected String sendRequest(String... params) {
		HttpJsonRequest request = new HttpJsonRequest();
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		String name = activity.nameEdit.getText().toString();
		postParams.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		postParams.add(new BasicNameValuePair("gc_name", name));
		// The sort sent here is always 0, whatever the category's current place.
		postParams.add(new BasicNameValuePair("gc_sort", "0"));
		postParams.add(new BasicNameValuePair("gc_id", activity.categoryId));
		
		result = request.requestJson(activity.saveUrl, "POST", postParams);
		return null;
	}
	
	/**
	 * Runs on the UI thread. A null result shows no toast, and a reply without datas only prints a
	 * stack trace.
	 */
	protected void showResult(String info) {
		if( result != null ) {
			try {
				Toast.makeText(activity, result.getString("datas"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			super.onPostExecute(info);
		}
	}
	

	@Override
	protected Object doInBackground(Object... params) {
		// Each execute argument must be a String, or the copy into a String array throws.
		return sendRequest(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String) result);
	}
}
