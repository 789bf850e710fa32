/*
 * Persists the rest-time switch as the boolean "mRestTimeBtn" in the "filename" preferences. It
 * opens a new editor on each change and commits it at once, and AdvanceOrderActivity reads the
 * same key when it is created.
 */
package com.oblatia.waimai.news;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.waimai.widget.SwitchListener;

class RestTimeSwitchListener implements SwitchListener {

	final AdvanceOrderActivity activity;

	RestTimeSwitchListener(final AdvanceOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitchChanged(boolean checkState) {
		SharedPreferences sharedPre = activity.getSharedPreferences("filename", Context.MODE_PRIVATE);// 创建文件
		final SharedPreferences.Editor edPre = sharedPre.edit();

		if (checkState == true) {
			edPre.putBoolean("mRestTimeBtn", true);
		} else {
			edPre.putBoolean("mRestTimeBtn", false);
		}
		edPre.commit();
	}

}
