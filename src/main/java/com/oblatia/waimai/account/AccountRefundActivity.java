/*
 * Builds the refund screen: it sets the title and back button, then fills a ViewPager from
 * AccountRefundAdapter and ties a tab indicator to it.
 */
package com.oblatia.waimai.account;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;
import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;

public class AccountRefundActivity extends OblatiaBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpl_account_refund);
		
		backButton = (ImageButton)findViewById(R.id.backBtn);
		
		TextView textView = (TextView)findViewById(R.id.pageTitle);
		textView.setText(R.string.refund);
		
		// The application context serves only for reading the tab titles.
		AccountRefundAdapter adapter = new AccountRefundAdapter(
				getSupportFragmentManager(), getApplicationContext());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// Keeps the neighbouring page alive; with only two tabs, both stay loaded.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// Called after setAdapter, because the indicator reads its labels from the pager's
		// adapter.
		indicator.setViewPager(pager);
	}
	
}
