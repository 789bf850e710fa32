/*
 * Posts a new dish category, named from the activity's name field, to the activity's save URL on a
 * background thread, then shows the server's reply as a short toast.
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

class AddCategoryTask extends AsyncTask {
	JSONObject 			    result;
	final NewDishesCategoryActivity activity;
	
	AddCategoryTask(NewDishesCategoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the worker thread and ignores its params. The name and login key are what get sent,
	 * and the parsed reply is kept in result for showResult, so the return is always null.
	 */
	protected String sendRequest(String... params) {
		HttpJsonRequest request = new HttpJsonRequest();
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		String name = activity.nameEdit.getText().toString();
		postParams.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		postParams.add(new BasicNameValuePair("gc_name", name));
		
		result = request.requestJson(activity.saveUrl, "POST", postParams);
		return null;
	}
	
	/**
	 * Runs on the UI thread after the request. A null result shows nothing, and a reply without
	 * datas only prints a stack trace.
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
		// Each execute argument must be a String, or the copy into a String array throws; execute
		// with no arguments gives an empty array.
		return sendRequest(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String) result);
	}
}
