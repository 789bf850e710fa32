/*
 * Opens the change-password screen from the member-info screen by starting
 * OblatiaMembersChangePasswordActivity when its control is tapped.
 */
package com.oblatia.waimai.home;

import android.content.Intent;
import android.view.View;

class OpenChangePasswordListener implements View.OnClickListener {
	final OblatiaMembersInfoActivity activity;

	OpenChangePasswordListener(OblatiaMembersInfoActivity oblatiaMembersInfoActivity) {
		activity = oblatiaMembersInfoActivity;
	}

	public void onClick(View v) {
        Intent intent = new Intent(activity, OblatiaMembersChangePasswordActivity.class);

        activity.startActivity(intent);
	}
}
