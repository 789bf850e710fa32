/*
 * Opens the password-recovery screen from the login screen by starting
 * OblatiaMembersFindPassActivity over the login activity.
 */
package com.oblatia.waimai.home;

import android.content.Intent;
import android.view.View;

class LoginFindPassListener implements View.OnClickListener {
	final OblatiaMembersLoginActivity activity;

	LoginFindPassListener(OblatiaMembersLoginActivity oblatiaMembersLoginActivity) {
		activity = oblatiaMembersLoginActivity;
	}

	public void onClick(View v) {
        Intent intent = new Intent(activity, OblatiaMembersFindPassActivity.class);
        activity.startActivity(intent);
	}
}
