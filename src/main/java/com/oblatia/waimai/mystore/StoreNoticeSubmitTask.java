/*
 * Saves the edited store notice. The background step posts the edit box text as s_notes, together
 * with the login key, to the activity's submitUrl. The UI step shows the server's datas value as a
 * short toast.
 */
package com.oblatia.waimai.mystore;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class StoreNoticeSubmitTask extends AsyncTask<String, Object, String> {

	final StoreNoticeActivity activity;
	
	StoreNoticeSubmitTask(StoreNoticeActivity activity) {
		this.activity = activity;
	}

    JSONObject response;
	@Override
	protected String doInBackground(String... params) {
        HttpJsonRequest request = new HttpJsonRequest();
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Read on the worker thread when the task runs, so the text sent is whatever the box held
        // at that moment.
        String notice = activity.noticeEdit.getText().toString();
        pairs.add(new BasicNameValuePair("s_notes", notice));
        pairs.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
        response =  request.requestJson(activity.submitUrl, "POST", pairs);
        return null;
	}
	
	@Override
    protected void onPostExecute(String result) {
		if (response != null) {
            Log.e("json","the json is fvfdvfd"+response.toString());
            try {
                // If datas is missing the toast is skipped and the exception is only printed; a
                // null response shows nothing at all.
                Toast.makeText(activity, response.getString("datas"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
	}

}
