/*
 * Handles a tap on a row of the per-day list. The row's date is looked up in fragment.days at the
 * tapped position and passed to onDateSelected, then loadStatistics runs.
 */
package com.oblatia.waimai.account;

import android.view.View;
import android.widget.AdapterView;

class StatisticsItemClickListener implements AdapterView.OnItemClickListener {

	final AccountStatisticsPerDayFragment fragment;

	StatisticsItemClickListener(AccountStatisticsPerDayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.onDateSelected(fragment.days.get(position).date);
		fragment.loadStatistics();
	}

}
