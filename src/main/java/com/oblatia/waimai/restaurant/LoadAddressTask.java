/*
 * Fetches the merchant's stored address and shows it in a MerchantStateDialog. doInBackground
 * posts the login key to the dialog's merchantInfoUrl and keeps the reply in json. onPostExecute
 * then runs on the UI thread, reads datas.S_Address and writes it, after the localized label, into
 * the dialog's address text.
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

class LoadAddressTask extends AsyncTask<String, Object, String> {

	JSONObject json;
	final MerchantStateDialog dialog;

	LoadAddressTask(MerchantStateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected String doInBackground(String... params) {
		readData(params);
		return null;
	}

	protected void readData(String... params) {
		String url = dialog.merchantInfoUrl;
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
		// A null reply leaves the address text as it was.
		if (json != null) {

			Log.e("json", "the json is fvfdvfd" + json.toString());

			try {
				JSONObject datas = json.getJSONObject("datas");

				// Title being loaded
				String title;

				String address = datas.getString("S_Address");

				title = address;

				// setting and showing information
				dialog.addressText.setText(dialog.context.getResources().getString(
						R.string.address_new)
						+ " " + title);
			} catch (JSONException e) {
				// A missing datas object or S_Address key ends here, so the label also keeps its
				// old text.
				e.printStackTrace();
			}
		}
	}
}
