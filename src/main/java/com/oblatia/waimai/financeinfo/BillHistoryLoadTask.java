/*
 * Fetches one page of settlement history for BillHistoryActivity. doInBackground posts the login
 * key and the page number, taken from the first execute argument, to the settle_log endpoint and
 * keeps the JSON in response. onPostExecute, on the main thread, turns each entry of the "datas"
 * array into a BillHistory and appends it to the activity's list. It then hides the empty view
 * when the list is non-empty and updates pageTotal, hasMore and the adapter.
 */
package com.oblatia.waimai.financeinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.oblatia.waimai.entity.BillHistory;
import com.oblatia.waimai.entity.MemberInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BillHistoryLoadTask extends AsyncTask {
	final BillHistoryActivity activity;
	JSONObject response;

	BillHistoryLoadTask(BillHistoryActivity activity) {
		this.activity = activity;
	}

	protected String fetchHistory(String... params) {
		List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
		httpParams.add(new BasicNameValuePair("key", MemberInfo.getInstance()
				.getLoginKey()));
		// params[0] must be present; both callers pass the page number as a one-element array.
		httpParams.add(new BasicNameValuePair("curpage", params[0] + ""));

		String url = "https://shop.example/mobile/index.php?act=wmm_financial_manage&op=settle_log";
		response = activity.helper.requestJson(url, "POST",
				httpParams);

		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchHistory((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		parseHistory((String) result);
	}

	protected void parseHistory(String result) {
		if (response != null) {
			Log.e("BillQueryActivity", "the json is " + response.toString());
			JSONArray datas;
			String periodFrom;
			String periodTo;
			String settleCount;
			String logTime;
			try {
				datas = response.getJSONArray("datas");
				for (int i = 0; i < datas.length(); i++) {
					JSONObject historyJson = (JSONObject) datas.get(i);
					periodFrom = historyJson.getString("period_from");
					periodTo = historyJson.getString("period_to");
					settleCount = historyJson.getString("settle_count");
					logTime = historyJson.getString("log_time");

					BillHistory history = new BillHistory();
					history.setSettleCount(settleCount);
					history.setPeroidFrom(periodFrom);
					history.setPeroidTo(periodTo);
					history.setLogTime(logTime);
					
					activity.histories.add(history);
				}

				// Checks the whole list, not just this page, so an empty later page keeps the
				// empty view hidden.
				if(activity.histories.size() > 0){
					activity.emptyLayout.setVisibility(View.GONE);
				}
				
				activity.pageTotal = response.getString("page_total");
				// If page_total or hasmore is missing, the JSONException skips the refresh and
				// leaves hasMore false, which stops paging.
				activity.hasMore = response.getBoolean("hasmore");
				activity.historyAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
