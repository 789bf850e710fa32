/*
 * Stores the news switch state as "NewsBtn" through the shared editor, commits it, then asks
 * PushHelper to update the push registration for the activity.
 */
package com.oblatia.waimai.news;

import android.content.SharedPreferences;

import com.oblatia.waimai.util.PushHelper;
import com.oblatia.waimai.widget.SwitchListener;

class NewsSwitchListener implements SwitchListener {

	final NewsNoticeActivity activity;

	private final SharedPreferences.Editor edPre;

	NewsSwitchListener(final NewsNoticeActivity activity, final SharedPreferences.Editor edPre) {
		this.activity = activity;
		this.edPre = edPre;
	}

	@Override
	public void onSwitchChanged(boolean checkState) {
		if (checkState == true) {
			edPre.putBoolean("NewsBtn", true);
		} else {
			edPre.putBoolean("NewsBtn", false);
		}
		edPre.commit();
		// This is called after commit, so the stored value is already updated when the
		// registration update runs.
		PushHelper.updatePushRegistration(activity);
	}

}
