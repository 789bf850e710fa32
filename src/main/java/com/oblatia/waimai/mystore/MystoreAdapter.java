/*
 * Pages through a fragment list supplied by the caller, one page per fragment in list order, and
 * takes the page titles from a fixed table of three string resources.
 */
package com.oblatia.waimai.mystore;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.oblatia.waimai.R;

import java.util.List;

public class MystoreAdapter extends FragmentPagerAdapter {

	private static final int[] titleIds = new int[] { R.string.store_eval,
		R.string.merchant_detail, R.string.transaction_record};

	private List<Fragment> fragments;
	private Context context;
	
	public MystoreAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
		this.context = context;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// The title index is position modulo 3: positions 0 and 1 get store_eval and
		// merchant_detail, and a fourth page, position 3, would wrap back to store_eval.
		return context.getResources().getString(titleIds[position % titleIds.length]);
	}

}
