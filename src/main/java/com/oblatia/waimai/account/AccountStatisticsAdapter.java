/*
 * Provides the statistics pager's two pages, per-day and trend, each titled by the resource at the
 * same index. getCount uses the title array, so the two arrays must stay the same length and in
 * the same order.
 */
package com.oblatia.waimai.account;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.oblatia.waimai.R;
import com.oblatia.waimai.home.HomeFragment;

public class AccountStatisticsAdapter extends FragmentPagerAdapter {

    /**
     * Entry 0 labels the per-day fragment and entry 1 labels the trend fragment.
     */
    private static final int[] titleResIds = new int[]{ 
    	R.string.account_statistics_perday, R.string.account_statistics_trend };
    
    /**
     * Each adapter, and so each visit of the screen, has its own fragment instances.
     */
    private final HomeFragment[] fragments = new HomeFragment[]{ 
    	new AccountStatisticsPerDayFragment(), new AccountStatisticsTrendFragment() }; 

    private Context context;

    public AccountStatisticsAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

	/**
	 * The superclass hands back a fragment the FragmentManager already holds for this position,
	 * and calls getItem only when none exists.
	 */
	public Fragment instantiateFragment(ViewGroup container, int position) {
		return (Fragment)super.instantiateItem(container, position);
	}
	
    @Override
    public int getCount() {
        return titleResIds.length;
    }

    @Override
    public Fragment getItem(int position) {
    	// Positions 0 and 1 pass through the modulo unchanged.
    	return fragments[position % fragments.length];
    }
    
    @Override
    public int getItemPosition(Object object) {
    	// Tells the pager that every page is stale on notifyDataSetChanged, so all pages are
    	// recreated.
    	return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The TabPageIndicator reads these strings as its tab labels.
        return context.getResources().getString(titleResIds[position % titleResIds.length]);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	return instantiateFragment(container, position);
    }

}
