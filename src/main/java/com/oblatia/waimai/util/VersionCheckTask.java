/*
 * Asks the server for the latest app version on a background thread. On the UI thread it copies
 * the download url, update type and message into the AppUpdater owner. When the server's version
 * compares as newer than the installed one, it shows the owner's update dialog; otherwise it shows
 * the new_version toast.
 */
package com.oblatia.waimai.util;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.oblatia.waimai.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class VersionCheckTask extends AsyncTask {

	private JSONObject response;
	/**
	 * The request parameters, which requestVersion sends empty.
	 */
	protected List<NameValuePair> params = new ArrayList<NameValuePair>();
	protected HttpJsonRequest httpClient = new HttpJsonRequest();
	
	final AppUpdater owner;
	
	VersionCheckTask(AppUpdater updater) {
		owner = updater;
	}

	protected String requestVersion(String... params) {
		String url = "https://shop.example/mobile/index.php?act=wmm_index&op=apk_version";
		response = httpClient.requestJson(url, HttpPost.METHOD_NAME, this.params);
		return null;
	}

	protected void handleVersionResult(String result) {
		super.onPostExecute(result);
		if (response != null) {
			Log.e("UpdateAsynTask","the json is "+response);
			try{
				JSONObject versionInfo = response.getJSONObject("datas");
				
				owner.apkUrl = versionInfo.getString("url");
				String latestVersion = versionInfo.getString("version");
				// The owner's fields are set before the comparison, so they hold the server's
				// values even when no dialog is shown.
				owner.updateType = versionInfo.getString("isq");
				owner.updateMessage = versionInfo.getString("content");
				
				// Only a result of exactly 1 opens the dialog; 0 and any other value both lead to
				// the same toast.
				int comparison = AppUpdater.compareVersions(latestVersion,owner.getCurrentVersion());
				if(comparison==1){//大于当前版本
					owner.showUpdateDialog();
				}else if(comparison == 0){//相等为当前最新版本
					Toast.makeText(owner.context, R.string.new_version, Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(owner.context, R.string.new_version, Toast.LENGTH_SHORT).show();
				}
				
			}catch(Exception e){
				// Catching Exception also covers a missing key or a failed comparison, either of
				// which can leave the owner's fields partly set.
				e.printStackTrace();
			}
			
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestVersion((String[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		handleVersionResult((String)result);
	}
}
