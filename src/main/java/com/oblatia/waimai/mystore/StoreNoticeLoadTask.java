/*
 * Loads the current store notice. The background step posts the login key to the activity's
 * loadUrl and keeps the JSON reply in a field. The UI step copies datas.s_notes into the
 * activity's edit box.
 */
package com.oblatia.waimai.mystore;

import android.os.AsyncTask;
import android.util.Log;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class StoreNoticeLoadTask extends AsyncTask<String, Object, String> {

	final StoreNoticeActivity  activity;
	
	StoreNoticeLoadTask (StoreNoticeActivity activity) {
		this.activity = activity;
	}

    JSONObject response;
	@Override
	protected String doInBackground(String... params) {
        HttpJsonRequest request = new HttpJsonRequest();
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
        response =  request.requestJson(activity.loadUrl, "POST", pairs);
        return null;
	}
	
	@Override
    protected void onPostExecute(String result) {
		if (response != null) {
			Log.e("json","the json is fvfdvfd"+response.toString());
			try {
				JSONObject datas = response.getJSONObject("datas");
				String notice = datas.getString("s_notes");
				// getString turns a JSON null into text, so isNull is checked separately. The box
				// is set only for a non-null, non-empty notice, and otherwise keeps what it held.
				// A missing datas or s_notes throws and is only printed.
				if(!datas.isNull("s_notes") && notice.length() > 0)
				activity.noticeEdit.setText(notice);
			} catch (JSONException e) {
                e.printStackTrace();
            }
        }
	}

}
