/*
 * Writes the time chosen in the end picker into the end time view as zero-padded HH:MM, e.g. hour
 * 9 and minute 5 become "09:05". The listener reaches the activity through the load task it was
 * built with.
 */
package com.oblatia.waimai.news;

import mirko.android.datetimepicker.time.RadialPickerLayout;
import mirko.android.datetimepicker.time.TimePickerDialog.OnTimeSetListener;

class EndTimePickListener implements OnTimeSetListener {

	final LoadMerchantTimeTask loader;

	EndTimePickListener(final LoadMerchantTimeTask loader) {
		this.loader = loader;
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		loader.activity.endTimeView.setText(new StringBuilder().append(AdvanceOrderTimeActivity.padTwoDigits(hourOfDay)).append(":")
				.append(AdvanceOrderTimeActivity.padTwoDigits(minute)));
	}

}
