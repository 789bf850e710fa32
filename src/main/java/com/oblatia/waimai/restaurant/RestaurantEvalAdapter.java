/*
 * Pager adapter for three evaluation tabs. Each position maps to one of three
 * NoreplyBadEvalFragment instances held by this adapter. Each tab title is a string resource with
 * the matching entry of titles appended.
 */
package com.oblatia.waimai.restaurant;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.oblatia.waimai.R;
import com.oblatia.waimai.home.HomeFragment;

public class RestaurantEvalAdapter extends FragmentPagerAdapter {
	/**
	 * The length of this array sets the page count, which is 3.
	 */
	private static final int[] titleResIds = new int[] { R.string.no_review_bad,
			R.string.no_review, R.string.all_eval };

	private String[] titles;

	/**
	 * Each adapter has its own fragments, so no instance is shared between fragment managers.
	 */
	private final HomeFragment[] fragments = new HomeFragment[] {
			new NoreplyBadEvalFragment(),
			new NoreplyBadEvalFragment(), new NoreplyBadEvalFragment() };

	private Context context;

	protected RestaurantEvalAdapter(FragmentManager fm, Context context, String[] titles) {
		super(fm);
		this.context = context;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return titleResIds.length;
	}

	@Override
	public Fragment getItem(int position) {
		// position % 3 keeps any index in range; for example, position 4 maps to fragment 1.
		return fragments[position % fragments.length];
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE marks every item as changed, so each notifyDataSetChanged makes the pager
		// recreate its pages.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles needs at least getCount entries. For example, position 1 gives the second
		// resource string followed by titles[1].
		return context.getResources().getString(
				titleResIds[position % titleResIds.length])+titles[position];
	}

	public Fragment instantiateFragment(ViewGroup container, int position) {
		return (Fragment) super.instantiateItem(container, position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Routes through instantiateFragment, which returns the same object typed as a Fragment.
		return instantiateFragment(container, position);
	}

}
