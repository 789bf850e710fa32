/*
 * Screen that shows a single notice's title, time and content. onCreate binds the views and calls
 * loadNotice, which reads the "notice_id" extra from the launching intent and starts a
 * NoticeContentTask. That task posts to noticeUrl and fills the three text views.
 */
package com.oblatia.waimai.account;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;

public class MessagingContentActivity extends OblatiaBaseActivity {
	TextView titleText;
	TextView contentText;
	TextView timeText;
	String noticeUrl = "https://shop.takeout.example/mobile/index.php?act=wmm_notice&op=view_notice";
	
	private void loadNotice(){
		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with a "notice_id" extra.
		String notice_id = getIntent().getExtras().getString("notice_id");
		new NoticeContentTask(this).execute(new String[] { notice_id });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messaging_content);
		backButton = (ImageButton) findViewById(R.id.button_back);
		((TextView) findViewById(R.id.button_title)).setText(R.string.button_title_MessageReport);
		titleText = (TextView) findViewById(R.id.messaging_title);
		timeText = (TextView) findViewById(R.id.messaging_time);
		contentText = (TextView) findViewById(R.id.messaging_content);
		loadNotice();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so coming back to this screen fetches the notice again.
		loadNotice();
	}
	
}
