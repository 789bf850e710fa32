package com.oblatia.waimai.restaurant;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

class LoadSendPriceTask extends AsyncTask<String, Object, String> {
	JSONObject json;
	final SendPriceDialog dialog;
	
	LoadSendPriceTask(SendPriceDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	protected String doInBackground(String... params) {
		loadData(params);
		return null;

	}

	protected void loadData(String... params) {
		String url = dialog.queryUrl;
		String method = "POST";

		HttpJsonRequest hj = new HttpJsonRequest();

		List<NameValuePair> params2 = new ArrayList<NameValuePair>();
		params2.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));

		json = hj.requestJson(url, method, params2);
	}

	@Override
	protected void onPostExecute(String result) {
		showData(result);
	}

	void showData(String result) {
		if (json != null) {
			Log.e("json", "the json is fvfdvfd" + json.toString());

			try {
				JSONObject ja = json.getJSONObject("datas");

				String title;
				String s = ja.getString("sendprice");

				title = s;
				
				SendPriceDialog.sendPrice = title;

				// setting and showing information
				dialog.priceText.setText(dialog.context.getResources().getString(R.string.current_send_price) + title);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
