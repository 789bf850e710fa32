package com.oblatia.waimai.account;

import android.view.View;

import com.wt.calendarcard.CardGridItem;
import com.wt.calendarcard.OnCellItemClick;

/**
 * Picking a calendar cell selects that day and then reloads its statistics.
 */
class StatisticsDateSelectListener implements OnCellItemClick {

	final AccountStatisticsPerDayFragment fragment;

	StatisticsDateSelectListener(AccountStatisticsPerDayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCellClick(View view, CardGridItem day) {
		// The date must be set before loadStatistics runs, since the reload follows right after it.
		fragment.onDateSelected(day.getDate());
		fragment.loadStatistics();
	}

}
