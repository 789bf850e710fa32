/*
 * Builds the order-statistics screen: it sets the title and back button, then backs a ViewPager
 * with AccountStatisticsAdapter and binds a tab indicator to it.
 */
package com.oblatia.waimai.account;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;
import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;

public class AccountStatisticsActivity extends OblatiaBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpl_account_statistics);
		
		backButton = (ImageButton)this.findViewById(R.id.backBtn);
		
		TextView textView = (TextView)findViewById(R.id.pageTitle);
		textView.setText(R.string.order_statistics);
		
		// Receives the application context, which is used only to resolve the tab title strings.
		AccountStatisticsAdapter adapter = new AccountStatisticsAdapter(
				getSupportFragmentManager(), getApplicationContext());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// With two pages and a limit of one, both pages stay alive.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// Must follow setAdapter, because the indicator takes its tab titles from the pager's
		// adapter.
		indicator.setViewPager(pager);
	}
	
}
