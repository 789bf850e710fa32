/*
 * Supplies the three pages of the order-history pager and pairs each fragment with a title
 * resource by index. getCount reads only the title array, so both arrays must keep the same length
 * and order.
 */
package com.oblatia.waimai.account;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.oblatia.waimai.R;
import com.oblatia.waimai.home.HomeFragment;

public class AccountHistoricalAdapter extends FragmentPagerAdapter {

    /**
     * Index i labels fragments[i]: 0 is today, 1 is yesterday and 2 is the day before.
     */
    private static final int[] titleResIds = new int[]{ 
    	R.string.account_historical_today, 
    	R.string.account_historical_yesterday, R.string.account_historical_before_yesterday };
    
    /**
     * Each adapter, and so each visit of the screen, has its own fragment instances.
     */
    private final HomeFragment[] fragments = new HomeFragment[]{ 
    	new AccountHistoricalTodayFragment(),
        new AccountHistoricalYesterdayFragment(), new AccountHistoricalBeforeYesterdayFragment() }; 

    /**
     * Used only to resolve title strings in getPageTitle.
     */
    private Context context;

    public AccountHistoricalAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

	/**
	 * The superclass reuses a fragment that the FragmentManager already holds for this position,
	 * and calls getItem only when there is none.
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
    	// Positions run from 0 to 2, so the modulo leaves them unchanged; for example, position 2
    	// gives fragments[2].
    	return fragments[position % fragments.length];
    }
    
    @Override
    public int getItemPosition(Object object) {
    	// Reports every item as gone on notifyDataSetChanged, so the pager tears down and
    	// re-instantiates all its pages.
    	return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The TabPageIndicator calls this for each tab label.
        return context.getResources().getString(titleResIds[position % titleResIds.length]);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	return instantiateFragment(container, position);
    }

}
