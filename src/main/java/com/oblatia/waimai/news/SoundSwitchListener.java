/*
 * Stores the sound switch state as "soundBtn" through the editor shared by NewsNoticeActivity and
 * commits it at once. No other action follows the change.
 */
package com.oblatia.waimai.news;

import android.content.SharedPreferences;

import com.oblatia.waimai.widget.SwitchListener;

class SoundSwitchListener implements SwitchListener {

	final NewsNoticeActivity activity;

	private final SharedPreferences.Editor edPre;

	SoundSwitchListener(final NewsNoticeActivity activity, final SharedPreferences.Editor edPre) {
		this.activity = activity;
		this.edPre = edPre;
	}

	@Override
	public void onSwitchChanged(boolean checkState) {
		if (checkState == true) {
			edPre.putBoolean("soundBtn", true);
		} else {
			edPre.putBoolean("soundBtn", false);
		}
		edPre.commit();
	}

}
