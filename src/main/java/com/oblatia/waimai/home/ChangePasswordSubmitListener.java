/*
 * Handles the submit tap on the change-password screen. The activity's own validateInput check
 * runs first, and a ChangePasswordTask is started to send the change only when that check passes.
 */
package com.oblatia.waimai.home;

import android.view.View;

class ChangePasswordSubmitListener implements View.OnClickListener {
	final OblatiaMembersChangePasswordActivity activity;

	ChangePasswordSubmitListener(
			OblatiaMembersChangePasswordActivity oblatiaMembersChangePasswordActivity) {
		activity = oblatiaMembersChangePasswordActivity;
	}

	@Override
	public void onClick(android.view.View v) {
        if(activity.validateInput()) {
            ChangePasswordTask task = new ChangePasswordTask(activity);
            task.execute(new String[]{""});
        }
	}
}
