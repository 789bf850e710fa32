/*
 * Fetches the merchant's phone number for a PhoneDialog. doInBackground posts the login key to the
 * dialog's queryUrl. onPostExecute reads datas.S_Tel, stores it in the static
 * PhoneDialog.phoneNumber and shows it after the localized label in the dialog's phone text.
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

class LoadPhoneTask extends AsyncTask<String, Object, String> {
	JSONObject json;
	final PhoneDialog dialog;
	
	LoadPhoneTask(PhoneDialog dialog)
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
		// A null reply leaves both the static number and the label unchanged.
		if (json != null) {
			Log.e("json", "the json is fvfdvfd" + json.toString());

			try {
				JSONObject datas = json.getJSONObject("datas");

				// Title being loaded
				String title;

				String tel = datas.getString("S_Tel");

				title = tel;
				
				// The number is kept in a static field, so every PhoneDialog shares it;
				// SavePhoneTask writes the same field.
				PhoneDialog.phoneNumber = title;

				// setting and showing information
				dialog.phoneText.setText(dialog.context.getResources().getString(R.string.edit_tel_info) + title);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
