/*
 * Fetches one notice on a background thread and shows it in MessagingContentActivity. The
 * background step posts the login key and notice id to the activity's noticeUrl, keeps the JSON in
 * the response field and returns null. onPostExecute then runs on the main thread, reads
 * datas.view_notice, copies it into an Address object and sets the title, time and content views.
 * A null response leaves the views unchanged.
 */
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
	private JSONObject response;
	final MessagingContentActivity activity;

	NoticeContentTask(MessagingContentActivity activity) {
		this.activity = activity;
	}

	protected String requestInBackground(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		// params[0] is the notice id that loadNotice passed to execute.
		pairs.add(new BasicNameValuePair("notice_id", params[0]));
		response = new HttpJsonRequest().requestJson(activity.noticeUrl, "POST", pairs);
		return null;
	}

	protected void applyResult(String result) {
		if (this.response != null) {
			Log.e("InformTask", " " + this.response);
			try {
				// Any missing key or unparsable time lands in the catch below, and views set
				// before the failure keep their new text.
				JSONObject datas = this.response.getJSONObject("datas");
				JSONObject noticeJson = datas.getJSONObject("view_notice");
				String notice_id = noticeJson.getString("notice_id");
				String notice_title = noticeJson.getString("notice_title");
				String notice_content = noticeJson.getString("notice_content");
				String notice_type = noticeJson.getString("notice_type");
				String add_time = noticeJson.getString("add_time");
				String delete_flg = noticeJson.getString("delete_flg");

				Address notice = new Address();
				notice.setNoticeId(notice_id);
				notice.setTitle(notice_title);
				notice.setContent(notice_content);
				notice.setType(notice_type);
				notice.setAddTime(add_time);
				notice.setDeleteFlag(delete_flg);
				activity.titleText.setText(notice.getTitle());
				// Formats in the device's default time zone. Multiplying the seconds by 1000 gives
				// the milliseconds Date expects, so 90 becomes 90000.
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

				// add_time is given in seconds
				activity.timeText.setText(activity.getResources().getString(R.string.detail_messaging_time) +
						sdf.format(
								new Date(Long.parseLong(notice.getAddTime()) * 1000L)).toString());
				activity.contentText.setText(notice.getContent());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast works because execute was given a String[], and that array becomes params
		// itself.
		return requestInBackground((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyResult((String) result);
	}

}
