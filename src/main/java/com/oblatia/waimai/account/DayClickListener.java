/*
 * Click handler for one day in the week strip. It updates the fragment's date first, because
 * loadStatistics posts whatever dateText shows at that moment.
 */
package com.oblatia.waimai.account;

import android.view.View;

import com.oblatia.waimai.entity.DateItem;

class DayClickListener implements View.OnClickListener {
	private final DateItem day;
	final PerDayAdapter adapter;

	DayClickListener(PerDayAdapter adapter, final DateItem day) {
		this.adapter=adapter;
		this.day = day;
	}

	@Override
	public void onClick(View v) {
        adapter.fragment.onDateSelected(day.date);
        adapter.fragment.loadStatistics();
	}
}
