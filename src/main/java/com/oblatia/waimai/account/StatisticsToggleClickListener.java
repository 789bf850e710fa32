/*
 * Switches the per-day statistics fragment between its calendar pager and its day list. Whether
 * the pager is visible decides the direction. If it is showing, it is hidden and the list slides
 * in; otherwise the list is hidden and the pager slides in. Both branches use the fragment's
 * shared slide-in and slide-out animations.
 */
package com.oblatia.waimai.account;

import android.view.View;

class StatisticsToggleClickListener implements View.OnClickListener {

	final AccountStatisticsPerDayFragment fragment;

	StatisticsToggleClickListener(AccountStatisticsPerDayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.calendarPager.getVisibility() == View.VISIBLE) {
			fragment.calendarPager.setVisibility(View.GONE);
			fragment.calendarPager.startAnimation(fragment.slideOutAnimation);
			fragment.dayList.setVisibility(View.VISIBLE);
			fragment.dayList.startAnimation(fragment.slideInAnimation);
		} else {
			fragment.dayList.setVisibility(View.GONE);
			fragment.dayList.startAnimation(fragment.slideOutAnimation);
			fragment.calendarPager.setVisibility(View.VISIBLE);
			fragment.calendarPager.startAnimation(fragment.slideInAnimation);
		}
	}

}
