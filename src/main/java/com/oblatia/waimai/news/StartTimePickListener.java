package com.oblatia.waimai.news;

import mirko.android.datetimepicker.time.RadialPickerLayout;
import mirko.android.datetimepicker.time.l;

class StartTimePickListener implements l {

	final LoadMerchantTimeTask loader;

	StartTimePickListener(final LoadMerchantTimeTask loader) {
		this.loader = loader;
	}

	@Override
	public void a(RadialPickerLayout view, int hourOfDay, int minute) {
		loader.activity.startTimeView.setText(new StringBuilder().append(AdvanceOrderTimeActivity.padTwoDigits(hourOfDay)).append(":")
				.append(AdvanceOrderTimeActivity.padTwoDigits(minute)));
	}

}
