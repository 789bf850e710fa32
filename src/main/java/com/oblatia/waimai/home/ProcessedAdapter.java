/*
 * Pager adapter for six order tabs. It pairs each title string with one fragment by index in two
 * parallel arrays. The fragments are created once, together with the adapter, and getItem hands
 * back the same instance for a position. instantiateItem goes through instantiateFragment, which
 * returns the base class result cast to Fragment.
 */
package com.oblatia.waimai.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.oblatia.waimai.R;
import com.oblatia.waimai.order.OrderAllFragment;
import com.oblatia.waimai.order.OrderDpsFragment;
import com.oblatia.waimai.order.OrderDzzFragment;
import com.oblatia.waimai.order.OrderPszFragment;
import com.oblatia.waimai.order.OrderWxFragment;
import com.oblatia.waimai.order.OrderYqrFragment;

public class ProcessedAdapter extends FragmentPagerAdapter {

	/**
	 * Parallel to fragments: index i names the tab whose page is fragments[i].
	 */
	private static final int[] titleIds = {
		R.string.new_order_qb,
		R.string.new_order_dzz,
		R.string.new_order_dps,
		R.string.new_order_psz,
		R.string.new_order_yqr,
		R.string.new_order_wx
	};
	
	private final HomeFragment[] fragments = {
		new OrderAllFragment(),
		new OrderDzzFragment(),
		new OrderDpsFragment(),
		new OrderPszFragment(),
		new OrderYqrFragment(),
		new OrderWxFragment()
	};
	
	private Context context;
	
	public ProcessedAdapter(FragmentManager fm, Context context) {
		super(fm);
		
		this.context = context;
	}
	
	public Fragment instantiateFragment(ViewGroup container, int position) {
		return (Fragment) super.instantiateItem(container, position);
	}
	
	@Override
	public int getCount() {
		// Six, the length of titleIds; both arrays must keep the same length and order.
		return titleIds.length;
	}

	@Override
	public Fragment getItem(int position) {
		// The modulo wraps out-of-range positions, e.g. position 7 gives 7 % 6 = 1, the second
		// fragment.
		return fragments[position % fragments.length];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Wraps the same way as getItem, so a title always matches its page.
		return context.getResources().getString(titleIds[position % titleIds.length]);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return instantiateFragment(container, position);
	}
}
