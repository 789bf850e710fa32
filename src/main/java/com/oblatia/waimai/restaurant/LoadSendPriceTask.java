/*
 * Fetches the merchant's delivery fee for a SendPriceDialog. doInBackground posts the login key to
 * the dialog's queryUrl. onPostExecute reads datas.sendprice, stores it in the static
 * SendPriceDialog.sendPrice and shows it after the localized label in the dialog's price text.
 */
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

		HttpJsonRequest request = new HttpJsonRequest();

		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));

		json = request.requestJson(url, method, postParams);
	}

	@Override
	protected void onPostExecute(String result) {
		showData(result);
	}

	void showData(String result) {
		// A null reply leaves both the static fee and the label unchanged.
		if (json != null) {
			Log.e("json", "the json is fvfdvfd" + json.toString());

			try {
				JSONObject datas = json.getJSONObject("datas");

				String title;
				String price = datas.getString("sendprice");

				title = price;
				
				// The fee is kept in a static field, so every SendPriceDialog shares it;
				// SaveSendPriceTask writes the same field.
				SendPriceDialog.sendPrice = title;

				// setting and showing information
				dialog.priceText.setText(dialog.context.getResources().getString(R.string.current_send_price) + title);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
