/*
 * Sends the address typed into the MerchantStateDialog to the server and reports the outcome.
 * doInBackground posts the input text with the login key to the dialog's editMerchantUrl.
 * onPostExecute shows a success toast when datas is "1". Otherwise it reads datas as an object and
 * shows its error text, then dismisses the dialog.
 */
package com.oblatia.waimai.restaurant;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

class SaveAddressTask extends AsyncTask<String, Object, String> {
	final MerchantStateDialog dialog;
	JSONObject json;
	
	SaveAddressTask(MerchantStateDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	protected String doInBackground(String... params) {
		createData(params);

		return null;
	}

	protected void createData(String... params) {
		String url = dialog.editMerchantUrl;
		String method = "POST";

		HttpJsonRequest request = new HttpJsonRequest();
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();

		String address = dialog.inputEdit.getText().toString();
	
		postParams.add(new BasicNameValuePair("address", address));
	
		postParams.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));

		json = request.requestJson(url, method, postParams);
	}

	@Override
	protected void onPostExecute(String result) {
		changeData(result);
	}

	void changeData(String result) 
	{
		if (json != null) {
			Log.e("json", "the json is fvfdvfd" + json.toString());

			try {
				/**
				 * 发送成功 { datas:1 }
				 */

				String msg = json.getString("datas");
				// On success only a toast is shown; this task does not reload the address label.
				if (msg.equals("1")) {
					Toast.makeText(dialog.context,
							R.string.operate_successful, Toast.LENGTH_SHORT)
							.show();
				} else {
					// Any datas other than "1" is expected to be an object holding an error
					// string; if it is not, the JSONException skips the dismiss below and the
					// dialog stays open.
					JSONObject error = json.getJSONObject("datas");

					Toast.makeText(dialog.context, error.getString("error"),
							Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			

		}
	}
}
