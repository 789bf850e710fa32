/*
 * Fetches one page of notices in the background and merges it into the messaging activity's state
 * on the UI thread. The background step posts the activity's params with the page number and keeps
 * the JSON reply in the response field. onPostExecute then parses that reply, sets hasMore and
 * pageEmpty, fills messages and refreshes the adapter and list view. Page 1 replaces the list, and
 * later pages append to it.
 */
package com.oblatia.waimai.account;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.oblatia.waimai.entity.Address;
import com.oblatia.waimai.entity.MemberInfo;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

class NoticeListTask extends AsyncTask {

	final AccountMessagingActivity activity;

	private JSONObject response;

	NoticeListTask(AccountMessagingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Every argument must be a String, because copying into a String[] throws
		// ArrayStoreException otherwise.
		return requestNotices(Arrays.copyOf(params, params.length, String[].class));
	}

	protected String requestNotices(String... params) {
		// The key goes into the activity's own params list, and that same list is the one posted.
		activity.params.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		String url = "https://shop.example/mobile/index.php?act=wmm_notice&op=notice_list&curpage=" + activity.page;
		response = activity.helper.requestJson(url, "POST", activity.params);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		showNotices((String) result);
	}

	protected void showNotices(String result) {
		// With no reply, nothing in the activity changes.
		if (response != null) {
			Log.e("GetInform", "   " + response);
			try {
				JSONObject datas = response.getJSONObject("datas");

				JSONArray jsonArray = datas.getJSONArray("notice_list");
				// hasmore is read from the top level of the reply, while the notices sit under
				// datas.notice_list.
				activity.hasMore = response.getBoolean("hasmore");
				// 开始获取数据，当等于1的时候清空一下容器。
				if (activity.page == 1) {
					activity.messages.clear();
				}

				if (jsonArray.length() == 0) {
					activity.pageEmpty = true;
				} else {
					activity.pageEmpty = false;
				}

				activity.messageList.setLoadFull(activity.hasMore, activity.pageEmpty);

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject noticeJson = jsonArray.getJSONObject(i);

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

					activity.messages.add(notice);
				}
				activity.adapter.notifyDataSetChanged();
				Handler handler = activity.messageList.getHandler();
				handler.sendEmptyMessageDelayed(0, 2000L);

			} catch (Exception e) {
				// A missing key or a wrongly typed value stops parsing here. Notices added before
				// that point stay in messages, but the adapter is not notified.
				e.printStackTrace();
			}
		}
	}
}
