/*
 * Handles the back image button of AdvanceOrderTimeActivity. It returns the current range, e.g.
 * "09:00-18:00", as the "time" extra with RESULT_OK and then finishes the activity, which is the
 * same result the back key gives.
 */
package com.oblatia.waimai.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

//如果点击的是backbtn，如果不设置result，则变成默认的finish，默认为RESULT_CANCEL，如果要取到点击后的项的数据，则要返回RESULT_OK
class TimeConfirmClickListener implements View.OnClickListener {

	final AdvanceOrderTimeActivity activity;

	TimeConfirmClickListener(final AdvanceOrderTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {// 重载了返回事件
		final String timeRangeValue = activity.getTimeRange();
		Intent intent = new Intent();
		intent.putExtra("time", timeRangeValue);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
