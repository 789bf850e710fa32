package com.oblatia.waimai.account;

import android.os.AsyncTask;
import android.util.Log;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.Address;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class NoticeContentTask extends AsyncTask {
	private JSONObject result;
	final MessagingContentActivity activity;

	NoticeContentTask(MessagingContentActivity activity) {
		this.activity = activity;
	}

	protected String requestInBackground(String... params1) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		pairs.add(new BasicNameValuePair("notice_id", params1[0]));
		result = new HttpJsonRequest().requestJson(activity.noticeUrl, "POST", pairs);
		return null;
	}

	protected void applyResult(String result) {
		if (this.result != null) {
			Log.e("InformTask", " " + this.result);
			try {
				JSONObject jsonObject = this.result.getJSONObject("datas");
				JSONObject jo = jsonObject.getJSONObject("view_notice");
				String notice_id = jo.getString("notice_id");
				String notice_title = jo.getString("notice_title");
				String notice_content = jo.getString("notice_content");
				String notice_type = jo.getString("notice_type");
				String add_time = jo.getString("add_time");
				String delete_flg = jo.getString("delete_flg");

				Address item = new Address();
				item.setNoticeId(notice_id);
				item.setTitle(notice_title);
				item.setContent(notice_content);
				item.setType(notice_type);
				item.setAddTime(add_time);
				item.setDeleteFlag(delete_flg);
				activity.titleText.setText(item.getTitle());
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

				// add_time is given in seconds
				activity.timeText.setText(activity.getResources().getString(R.string.detail_messaging_time) +
						sdf.format(
								new Date(Long.parseLong(item.getAddTime()) * 1000L)).toString());
				activity.contentText.setText(item.getContent());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestInBackground((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyResult((String) result);
	}

}
