/*
 * Sends the logged-in merchant's id and the push token to the server on a background thread, then
 * shows any error text from the reply as a toast. The request is built in the params list held by
 * the service, so that list is shared with any other code using service.params. LoginTask starts
 * this task after a successful login.
 */
package com.oblatia.waimai.service;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器提交商户id与推送token
 *
**/

class AppListTask extends AsyncTask {
	
	/**
	 * Set by requestAppList on the worker thread and read by handleAppListResult on the UI thread;
	 * the handler does nothing while it is null.
	 */
	private JSONObject response;
	final NetworkStateService service;
	
	AppListTask(NetworkStateService service) {
		this.service = service;
	}
	
	protected String requestAppList(String... params) {
		// The shared list is cleared first so that entries from an earlier request do not pile up
		// in this one.
		service.params.clear();
		service.params.add(new BasicNameValuePair("merchant_id", MemberInfo.getInstance().getMemberId()));
		service.params.add(new BasicNameValuePair("token", service.token));
		
		HttpJsonRequest httpClient = new HttpJsonRequest();
		String url = "https://shop.example/mobile/index.php?act=wmm_login&op=getapp";
		
		response = httpClient.requestJson(url, HttpPost.METHOD_NAME, service.params);
		// The reply is carried in response rather than in the return value, so onPostExecute only
		// ever passes null along.
		return null;
	}
	
	protected void handleAppListResult(String result) {
		if(response != null) {
			Log.e("findpass ","the result is  "+response);
			try {
				// A toast appears only when datas is a JSON object that has an error key; any
				// other shape of datas is passed over without a message.
				if(response.get("datas") instanceof JSONObject) {
					JSONObject datas = response.getJSONObject("datas");
					if(datas.has("error")) {
						Toast.makeText(service.getApplicationContext(), datas.getString("error"), Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return requestAppList((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleAppListResult((String)result);
	}
}
