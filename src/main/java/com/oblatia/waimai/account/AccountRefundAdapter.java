/*
 * Feeds the refund pager two fragments, pending refunds and refund records, each titled by the
 * resource at the same index. The page count comes from the title array, so both arrays must grow
 * together and stay in the same order.
 */
package com.oblatia.waimai.account;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.oblatia.waimai.R;
import com.oblatia.waimai.home.HomeFragment;

public class AccountRefundAdapter extends FragmentPagerAdapter {

    /**
     * Index 0 titles the pending tab and index 1 titles the record tab.
     */
    private static final int[] titleResIds = new int[]{ 
    	R.string.account_refund_wait, R.string.account_refund_record };
    
    /**
     * Each adapter, and so each visit of the screen, has its own fragment instances.
     */
    private final HomeFragment[] fragments = new HomeFragment[]{ 
    	new AccountRefundWaitFragment(), new AccountRefundRecordFragment() }; 

    private Context context;

    public AccountRefundAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

	/**
	 * Delegates to FragmentPagerAdapter, which returns the fragment already registered for this
	 * position or else calls getItem.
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
    	// Valid positions are 0 and 1, so the modulo maps each one to itself.
    	return fragments[position % fragments.length];
    }
    
    @Override
    public int getItemPosition(Object object) {
    	// Makes notifyDataSetChanged treat every page as removed, forcing the pager to rebuild
    	// them all.
    	return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Supplies the tab labels that the TabPageIndicator displays.
        return context.getResources().getString(titleResIds[position % titleResIds.length]);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	return instantiateFragment(container, position);
    }

}
