/*
 * Asks the server for the merchant's open state in the background. Then, on the UI thread, it
 * stores datas.S_State in the activity's businessState, attaches a StateToggleListener to the
 * action button and redraws the status view from that value.
 */
package com.oblatia.waimai.restaurant;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

class LoadBusinessStateTask extends AsyncTask<String, Object, String>
{
	final RestaurantBusinessActivity activity;
	private JSONObject response;
	
	LoadBusinessStateTask(RestaurantBusinessActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected String doInBackground(String... params) {
		requestState(params);
		return null;
	}

	protected void requestState(String... params) {
		String url = "https://shop.example" + 
				"/mobile/index.php?act=wmm_merchant_state&op=m_state";
		String method = "POST";
		
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		
		HttpJsonRequest request = new HttpJsonRequest();
		response = request.requestJson(url, method, postParams);
	}

	@Override
	protected void onPostExecute(String result) {
		showState(result);
	}
	
	void showState(String result)
	{
		// With a null reply nothing is stored and this task attaches no listener to the action
		// button.
		if(response != null)
		{
			try
			{
				JSONObject datas = response.getJSONObject("datas");
				
				String state = datas.getString("S_State");
				
				activity.businessState = state;
				//设置按钮
				activity.actionButton.setOnClickListener(new StateToggleListener(this));

				// Redraws the status view from the value stored just above.
				activity.updateStatusView(activity.businessState);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
}
