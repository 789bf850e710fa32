/*
 * Shows the account notice list in an AutoListView backed by NoticeAdapter. Every onStart clears
 * hasMore and reloads through loadMessages. Refresh and load-more listeners receive the activity,
 * and NoticeListTask is built with the activity and given no arguments.
 */
package com.oblatia.waimai.account;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.entity.Address;
import com.oblatia.waimai.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class AccountMessagingActivity extends OblatiaBaseActivity {

	AutoListView messageList;
	NoticeAdapter adapter;
	boolean pageEmpty;
	/**
	 * NoticeAdapter is constructed over this same list instance.
	 */
	List<Address> messages = new ArrayList<Address>();
	int page = 1;
	boolean hasMore = false;
	
	/**
	 * When hasMore is set, moves to the next page (for example 2 to 3); otherwise it restarts at
	 * page 1. The task is given only this activity, with no arguments.
	 */
	final void loadMessages() {
		if(hasMore) {
			page++;
		}
		else {
			page = 1;
		}
		NoticeListTask task = new NoticeListTask(this);
		task.execute();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpl_account_messaging);
		
		backButton = (ImageButton)this.findViewById(R.id.backBtn);
		
		TextView textView = (TextView)findViewById(R.id.pageTitle);
		textView.setText(R.string.account_messaging);
		
		adapter = new NoticeAdapter(this, messages);
		messageList = (AutoListView) findViewById(R.id.homeList);
		messageList.setAdapter(adapter);
		messageList.setOnRefreshListener(new MessagingRefreshListener(this));
		messageList.setOnLoadListener(new MessagingLoadMoreListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Clearing hasMore makes loadMessages restart at page 1, and onStart runs on every return
		// to the screen.
		hasMore = false;
		loadMessages();
	}
	
}
