/*
 * Opens MessagingContentActivity for one notice row. The click starts it from the adapter's owning
 * activity and passes the notice's id as the "notice_id" extra.
 */
package com.oblatia.waimai.account;

import android.content.Intent;
import android.view.View;

import com.oblatia.waimai.entity.Address;

class NoticeItemClickListener implements View.OnClickListener {

	final NoticeAdapter adapter;
	private final Address notice;

	NoticeItemClickListener(NoticeAdapter adapter, Address notice) {
		this.adapter = adapter;
		this.notice = notice;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, MessagingContentActivity.class);
		intent.putExtra("notice_id", notice.getNoticeId());
		adapter.activity.startActivity(intent);
	}
}
