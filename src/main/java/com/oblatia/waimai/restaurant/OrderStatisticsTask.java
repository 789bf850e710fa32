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

		List<NameValuePair> params2 = new ArrayList<NameValuePair>();
		params2.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));

		json = activity.helper.requestJson(url, method, params2);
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
				Object obj = json.get("datas");
				
				if(obj instanceof JSONObject)
				{
					JSONObject object = (JSONObject) obj;
					if (!object.has("error")) 
					{
						String order_total;
						String outtime_total;
						String recieve_total;
						String remind_total;
						String month_outtime_total;
						String month_order_total;
						String month_remind_total;
						
						if("null".equals(object.getString("order_total")))
						{
							order_total = "0";
						}
						else
						{
							order_total = object.getString("order_total");
						}
						
						if("null".equals(object.getString("outtime_total")))
						{
							outtime_total = "0";
						}
						else
						{
							outtime_total = object.getString("outtime_total");
						}

						if("null".equals(object.getString("recieve_total")))
						{
							recieve_total = "0";
						}
						else
						{
							recieve_total = object.getString("recieve_total");
						}
						
						if("null".equals(object.getString("remind_total")))
						{
							remind_total = "0";
						}
						else
						{
							remind_total = object.getString("remind_total");
						}

						if("null".equals(object.getString("month_outtime_total")))
						{
							month_outtime_total = "0";
						}
						else
						{
							month_outtime_total = object.getString("month_outtime_total");
						}
						
						if("null".equals(object.getString("month_order_total")))
						{
							month_order_total = "0";
						}
						else
						{
							month_order_total = object.getString("month_order_total");
						}
						
						if("null".equals(object.getString("month_remind_total")))
						{
							month_remind_total = "0";
						}
						else
						{
							month_remind_total = object.getString("month_remind_total");
						}
						
						activity.volumeItemOne.setVolume(recieve_total);
						activity.volumeItemOne.setTotal(order_total);
						
						activity.volumeItemTwo.setVolume(outtime_total);
						activity.volumeItemTwo.setTotal(order_total);

						activity.volumeItemThree.setVolume(remind_total);
						activity.volumeItemThree.setTotal(order_total);

						int mot = Integer.parseInt(month_outtime_total);
						int mot1 = Integer.parseInt(month_order_total);
						int mot2 = Integer.parseInt(month_remind_total);
						
						if("0".equals(month_order_total))
							activity.volumeItemFour.setVolume("0%");
						else
							activity.volumeItemFour.setVolume(mot*100/mot1 + "%");
						
						if("0".equals(month_order_total))
							activity.volumeItemFive.setVolume("0%");
						else
							activity.volumeItemFive.setVolume(mot2*100/mot1 + "%");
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
