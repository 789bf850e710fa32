/*
 * Opens the password-recovery screen when its control on the change-password screen is tapped,
 * starting OblatiaMembersFindPassActivity on top of the current activity.
 */
package com.oblatia.waimai.home;

import android.content.Intent;
import android.view.View;

class ChangePasswordFindPassListener implements View.OnClickListener {
	final OblatiaMembersChangePasswordActivity activity;

	ChangePasswordFindPassListener(
			OblatiaMembersChangePasswordActivity oblatiaMembersChangePasswordActivity) {
		activity = oblatiaMembersChangePasswordActivity;
	}

	public void onClick(View v) {
        Intent intent = new Intent(activity, OblatiaMembersFindPassActivity.class);

        activity.startActivity(intent);
	}
}
