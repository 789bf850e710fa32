/*
 * Starts a LogoutTask for the member-info screen when the logout control is tapped; that task
 * makes the server calls and handles the later navigation.
 */
package com.oblatia.waimai.home;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
	final OblatiaMembersInfoActivity activity;

	LogoutClickListener(OblatiaMembersInfoActivity oblatiaMembersInfoActivity) {
		activity = oblatiaMembersInfoActivity;
	}

	public void onClick(View v) {
		new LogoutTask(activity).execute(new String[]{""});
	}
}
