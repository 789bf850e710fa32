/*
 * Builds the store screen: EvalFragment and then MerchantDetailFragment are put in a list, handed
 * to MystoreAdapter, and shown in a ViewPager whose tab titles come from a TabPageIndicator.
 * initViews looks up views in activity_my_store, so it must run after setContentView.
 */
package com.oblatia.waimai.mystore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import com.viewpagerindicator.TabPageIndicator;
import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyStoreActivity extends OblatiaBaseActivity {
	
	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	private MystoreAdapter adapter;
    
	private void initViews() {
		
		
		backButton = (ImageButton) findViewById(R.id.title_back_btn);
		
		EvalFragment evalFragment = new EvalFragment();
		fragments.add(evalFragment);
		
		MerchantDetailFragment merchantDetailFragment = new MerchantDetailFragment();
		fragments.add(merchantDetailFragment);

		adapter = new MystoreAdapter(getSupportFragmentManager(),
				this, fragments);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// With two pages and a limit of 1, both fragments stay alive while either one is shown.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_store);
		initViews();
	}

	

}
