/*
 * Persists the business-time switch: each change is stored as the boolean "mBusinessTimeBtn" in
 * the "filename" preferences that AdvanceOrderActivity reads when it is created.
 */
package com.oblatia.waimai.news;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.waimai.widget.SwitchListener;

class BusinessTimeSwitchListener implements SwitchListener {

	final AdvanceOrderActivity activity;

	BusinessTimeSwitchListener(final AdvanceOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitchChanged(boolean checkState) {
		SharedPreferences sharedPre = activity.getSharedPreferences("filename", Context.MODE_PRIVATE);// 创建文件
		final SharedPreferences.Editor edPre = sharedPre.edit();

		if (checkState == true) {
			edPre.putBoolean("mBusinessTimeBtn", true);
		} else {
			edPre.putBoolean("mBusinessTimeBtn", false);
		}
		// commit writes synchronously, so the value is on disk before the method returns.
		edPre.commit();
	}

}
