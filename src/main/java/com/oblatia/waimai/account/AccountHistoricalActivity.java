/*
 * Builds the order-history screen. It sets the title, keeps the back button in the inherited
 * field, and fills a ViewPager from AccountHistoricalAdapter with a tab strip bound to it.
 */
package com.oblatia.waimai.account;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;
import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;

public class AccountHistoricalActivity extends OblatiaBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpl_account_historical);
		
		backButton = (ImageButton)this.findViewById(R.id.backBtn);
		
		TextView textView = (TextView)findViewById(R.id.pageTitle);
		textView.setText(R.string.order_history);
		
		// The application context is passed because the adapter uses it only to look up tab title
		// strings.
		AccountHistoricalAdapter adapter = new AccountHistoricalAdapter(
				getSupportFragmentManager(), getApplicationContext());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// Keeps one page on each side of the current one alive, so the middle of the three tabs
		// holds both neighbours.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// Bound after setAdapter, because the indicator takes its tab labels from the pager's
		// adapter.
		indicator.setViewPager(pager);
	}
	
}
