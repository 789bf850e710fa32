/*
 * Hosts the six order tabs. inflateView builds a ViewPager backed by ProcessedAdapter, using the
 * activity's support fragment manager and the application context. It keeps one page alive on each
 * side of the current one, binds the tab indicator to the pager and opens on the first tab.
 */
package com.oblatia.waimai.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;
import com.oblatia.waimai.R;

public class ProcessedFragment extends HomeFragment {

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.new_fragment_processed, container, false);
		
		// Uses the activity's fragment manager, not this fragment's child manager, so the tab
		// fragments are added to the activity.
		ProcessedAdapter adapter = new ProcessedAdapter(getActivity().getSupportFragmentManager(), getActivity().getApplicationContext());
		ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager2);
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(adapter);
		TabPageIndicator tabs = (TabPageIndicator) rootView.findViewById(R.id.tab_indicator);
		tabs.setViewPager(pager);
		// Selects the first tab, which ProcessedAdapter gives to OrderAllFragment.
		tabs.setCurrentItem(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
