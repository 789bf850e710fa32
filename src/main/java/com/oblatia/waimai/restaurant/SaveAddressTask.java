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
	final MerchantStateDialog owner;
	JSONObject json;
	
	SaveAddressTask(MerchantStateDialog owner)
	{
		this.owner = owner;
	}

	@Override
	protected String doInBackground(String... params) {
		createData(params);

		return null;
	}

	protected void createData(String... params) {
		String url = owner.editMerchantUrl;
		String method = "POST";

		HttpJsonRequest hj = new HttpJsonRequest();
		List<NameValuePair> params2 = new ArrayList<NameValuePair>();

		String phone = owner.inputEdit.getText().toString();
	
		params2.add(new BasicNameValuePair("address", phone));
	
		params2.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));

		json = hj.requestJson(url, method, params2);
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
				if (msg.equals("1")) {
					Toast.makeText(owner.context,
							R.string.operate_successful, Toast.LENGTH_SHORT)
							.show();
				} else {
					JSONObject jb = json.getJSONObject("datas");

					Toast.makeText(owner.context, jb.getString("error"),
							Toast.LENGTH_SHORT).show();
				}
				owner.dismiss();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			

		}
	}
}
