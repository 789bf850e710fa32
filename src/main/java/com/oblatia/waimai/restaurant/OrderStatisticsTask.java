/*
 * Loads the order counters for the restaurant index screen and writes them into its statistic
 * items. doInBackground posts the login key through the activity's shared helper and keeps the
 * reply in json. onPostExecute reads seven counters from datas and treats a JSON null as zero. It
 * shows today's received, timed-out and reminded counts, each against today's order total. It
 * turns the month's timed-out and reminded counts into whole percentages of the month's orders.
 */
package com.oblatia.waimai.restaurant;

import android.os.AsyncTask;
import android.util.Log;

import com.oblatia.waimai.entity.MemberInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/** 订单统计数据加载任务 **/
class OrderStatisticsTask extends AsyncTask<String, Object, String> 
{
	JSONObject json;
	final RestaurantIndexActivity activity;
	
	OrderStatisticsTask(RestaurantIndexActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		loadData(params);
		return null;
	}

	protected void loadData(String... params) 
	{
		String url = "https://shop.example"
				+ "/mobile/index.php?act=wmm_order_manage&op=order_statistics";
		String method = "POST";

		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));

		// Unlike the other tasks, this one reuses the activity's helper instead of creating its
		// own HttpJsonRequest; the call runs on the background thread.
		json = activity.helper.requestJson(url, method, postParams);
	}

	@Override
	protected void onPostExecute(String result) 
	{
		showData(result);
	}

	void showData(String result) 
	{
		if (json != null) 
		{
			Log.e("json", "the json is " + json.toString());

			try 
			{
				/**
				 * {
				 * datas:{
				 * order_total:0,
				 * outtime_total:0,
				 * recieve_total:0,
				 * remind_total:0,
				 * month_outtime_total:0,
				 * month_order_total:0,
				 * month_remind_total:0
				 * }
				 * 
				 * }
				 */
				Object datas = json.get("datas");
				
				// datas is read as a plain Object because it may not be a JSON object; in that
				// case, or when it carries an error key, no item is updated.
				if(datas instanceof JSONObject)
				{
					JSONObject statistics = (JSONObject) datas;
					if (!statistics.has("error")) 
					{
						String order_total;
						String outtime_total;
						String recieve_total;
						String remind_total;
						String month_outtime_total;
						String month_order_total;
						String month_remind_total;
						
						// getString returns the text "null" for a JSON null value, so the counter
						// falls back to "0"; the same check repeats for all seven fields.
						if("null".equals(statistics.getString("order_total")))
						{
							order_total = "0";
						}
						else
						{
							order_total = statistics.getString("order_total");
						}
						
						if("null".equals(statistics.getString("outtime_total")))
						{
							outtime_total = "0";
						}
						else
						{
							outtime_total = statistics.getString("outtime_total");
						}

						if("null".equals(statistics.getString("recieve_total")))
						{
							recieve_total = "0";
						}
						else
						{
							recieve_total = statistics.getString("recieve_total");
						}
						
						if("null".equals(statistics.getString("remind_total")))
						{
							remind_total = "0";
						}
						else
						{
							remind_total = statistics.getString("remind_total");
						}

						if("null".equals(statistics.getString("month_outtime_total")))
						{
							month_outtime_total = "0";
						}
						else
						{
							month_outtime_total = statistics.getString("month_outtime_total");
						}
						
						if("null".equals(statistics.getString("month_order_total")))
						{
							month_order_total = "0";
						}
						else
						{
							month_order_total = statistics.getString("month_order_total");
						}
						
						if("null".equals(statistics.getString("month_remind_total")))
						{
							month_remind_total = "0";
						}
						else
						{
							month_remind_total = statistics.getString("month_remind_total");
						}
						
						// Each of today's items shows its own count as the volume and the same
						// order_total as the total.
						activity.todayReceiveItem.setVolume(recieve_total);
						activity.todayReceiveItem.setTotal(order_total);
						
						activity.todayTimeoutItem.setVolume(outtime_total);
						activity.todayTimeoutItem.setTotal(order_total);

						activity.todayRemindItem.setVolume(remind_total);
						activity.todayRemindItem.setTotal(order_total);

						// These parse calls expect plain integer text; the "null" fallbacks above
						// make sure they never receive the word null.
						int monthOuttimeCount = Integer.parseInt(month_outtime_total);
						int monthOrderCount = Integer.parseInt(month_order_total);
						int monthRemindCount = Integer.parseInt(month_remind_total);
						
						// Comparing with "0" avoids dividing by zero. Otherwise the percentage
						// uses integer division, which truncates: 3 timeouts out of 40 orders
						// gives 300 / 40 = 7, shown as "7%".
						if("0".equals(month_order_total))
							activity.monthTimeoutItem.setVolume("0%");
						else
							activity.monthTimeoutItem.setVolume(monthOuttimeCount*100/monthOrderCount + "%");
						
						// Same guard and truncation for reminders: 5 reminders out of 40 orders
						// gives 500 / 40 = 12, shown as "12%".
						if("0".equals(month_order_total))
							activity.monthRemindItem.setVolume("0%");
						else
							activity.monthRemindItem.setVolume(monthRemindCount*100/monthOrderCount + "%");
					}
				}
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
}
