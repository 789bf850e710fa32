/*
 * Posts a merchant's reply to one evaluation and, when the server accepts it, updates the list in
 * place. Callers pass the evaluation id, the reply text and the row index as strings.
 * onPostExecute checks that datas is "1", marks the row as replied with the sent text and
 * refreshes the list. It then asks the activity to reload with the filter that matches the
 * fragment's mode.
 */
package com.oblatia.waimai.restaurant;

import android.os.AsyncTask;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复评论任务
 * **/
class ReplyEvalTask extends AsyncTask<String, Object, String>
{
	private JSONObject json;
	private int row;//被回复的评论所在行
	final EvalListFragment adapter;

	ReplyEvalTask(EvalListFragment adapter)
	{
		this.adapter = adapter;
	}

	@Override
	protected String doInBackground(String... param)
	{
		postReply(param);
		
		return null;
	}
	
	protected void postReply(String... param)
	{
		// param[2] must be integer text indexing adapter.evals; it is parsed before the request so
		// the success handler can find the row.
		row = Integer.parseInt(param[2]);
		
		String url = 
			"https://shop.example" 
		+ "/mobile/index.php?act=wmm_merc_eval&op=replyEval";
		String method = "POST";
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		params.add(new BasicNameValuePair("evaluate_id", param[0]));
		params.add(new BasicNameValuePair("eval_content", param[1]));
		// The text is stored on the fragment so onPostExecute can copy it into the evaluation once
		// the server confirms the reply.
		adapter.replyContent = param[1];
		
		HttpJsonRequest request = new HttpJsonRequest();
		json = request.requestJson(url, method, params);
		
		publishProgress(new String[0]);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((String[])values);
	}

	protected void updateProgress(String... param)
	{
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		
		showReplyResult(result);
	}
	
	
	void showReplyResult(String result)
	{
		if(isReplySuccessful() == true)
		{
			Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.reply_successful)
					, Toast.LENGTH_SHORT).show();
			
			adapter.evals.get(row).setIsHufu("1");
			adapter.evals.get(row).setHufuContent(adapter.replyContent);
			
			EvalListFragment.refreshEvals(adapter, adapter.evals, adapter.filterMode);
			
			String filter = "";
			// filterMode 0 maps to "bad" and 1 to "notreplay"; any other mode passes an empty
			// filter.
			if(adapter.filterMode == 0)
			{
				filter = "bad";
			}
			else if(adapter.filterMode == 1)
			{
				filter = "notreplay";
			}
			
			//平级操作，请求加载新的数据
			adapter.activity.setFilter(filter);
			
		}
	}
	
	/**
	 * Only a datas value whose text is "1" counts as success; a null reply, any other value or a
	 * JSON error gives false.
	 */
	private boolean isReplySuccessful()
	{
		if(json != null)
		{
			try
			{
				String msg = json.getString("datas");
				if ("1".equals(msg)) 
				{
					return true;
				} 
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return false;
	}

}
