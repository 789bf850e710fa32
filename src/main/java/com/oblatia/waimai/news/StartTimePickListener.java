/*
 * Writes the time chosen in the start picker into the start time view as zero-padded HH:MM, e.g.
 * hour 8 and minute 0 become "08:00". The activity is reached through the load task passed in.
 */
package com.oblatia.waimai.news;

import mirko.android.datetimepicker.time.RadialPickerLayout;
import mirko.android.datetimepicker.time.TimePickerDialog.OnTimeSetListener;

class StartTimePickListener implements OnTimeSetListener {

	final LoadMerchantTimeTask loader;

	StartTimePickListener(final LoadMerchantTimeTask loader) {
		this.loader = loader;
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		loader.activity.startTimeView.setText(new StringBuilder().append(AdvanceOrderTimeActivity.padTwoDigits(hourOfDay)).append(":")
				.append(AdvanceOrderTimeActivity.padTwoDigits(minute)));
	}

}
