/*
 * Loads the merchant's evaluation list from the server and refills the NoreplyBadEvalFragment with
 * it. The request runs in doInBackground with the login key and stores the reply in response.
 * onPostExecute rebuilds fragment.evals from datas.merchant_eval_list, keeping only the taste
 * score and member name of each entry. It then stores the list, page total and more flag on
 * fragment.restaurantEval and refreshes the adapter and list view.
 */
package com.oblatia.waimai.restaurant;

import android.os.AsyncTask;
import android.util.Log;

import com.oblatia.waimai.entity.Eval;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 获取未评论差评     **/
class LoadBadEvalTask extends AsyncTask<String, Object, String>
{
	private JSONObject response;
	final NoreplyBadEvalFragment fragment;
	
	LoadBadEvalTask(NoreplyBadEvalFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(String... params)
	{
		requestEvals(params);
		return null;
	}

	protected void requestEvals(String... params) 
	{
		String url = 
				"https://shop.example" 
			+ "/mobile/index.php?act=wmm_merc_eval&op=view_merchant_eval";
		String method = "POST";
		
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		
		response = new HttpJsonRequest().requestJson(url, method, postParams);
		
		// Triggers onProgressUpdate on the UI thread, which refreshes the adapter before the new
		// reply is parsed, so at that moment it still shows the previous entries.
		publishProgress(new String[0]);
	}

	@Override
	protected void onPostExecute(String result)
	{
		showEvals(result);
	}
	
	void showEvals(String result)
	{
		if(response != null)
		{
			Log.e("mng json", "the json is " + response);
			// Old entries are dropped before parsing; if parsing fails partway, the list keeps
			// only the entries added before the failure and the counters below are not updated.
			fragment.evals.clear();
			
			try 
			{
				JSONArray evalArray = response.getJSONObject("datas")
						.getJSONArray("merchant_eval_list");
				
				for (int i = 0; i < evalArray.length(); i++)
				{
					JSONObject evalJson = evalArray.getJSONObject(i);
					
					String tasteScore = evalJson.getString("taste_score");
					String name = evalJson.getString("member_name");

					Eval eval = new Eval();
					eval.setTasteScore(tasteScore);
					eval.setName(name);
					
					fragment.evals.add(eval);
				}
				
				//整理并储存数据用于绘制Listview
				String pageTotal = response.getString("page_total");
				// page_total and hasmore are read from the top level of the reply, not from datas.
				boolean hasmore = response.getBoolean("hasmore");

				fragment.restaurantEval.setEvalList(fragment.evals);
				fragment.restaurantEval.setHasMore(hasmore);
				fragment.restaurantEval.setPageTotal(pageTotal);

				fragment.adapter.notifyDataSetChanged();
				
				// Ends the list view's loading state once the adapter holds the new data.
				fragment.listView.finishLoad();
				
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Object... values)
	{
		updateList((String[])values);
	}
	protected void updateList(String... values)
	{
		fragment.adapter.notifyDataSetChanged();
	}
}
