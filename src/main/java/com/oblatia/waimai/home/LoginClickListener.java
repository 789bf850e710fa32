/*
 * Starts a login when the login button is tapped. The activity's validateInput must pass before
 * anything else happens. A toast warns when NetworkUtil reports no network, and a LoginTask is
 * then created and executed with an empty parameter array.
 */
package com.oblatia.waimai.home;

import android.view.View;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.util.NetworkUtil;

class LoginClickListener implements View.OnClickListener {
	final OblatiaMembersLoginActivity activity;

	LoginClickListener(OblatiaMembersLoginActivity oblatiaMembersLoginActivity) {
		activity = oblatiaMembersLoginActivity;
	}

	@Override
	public void onClick(View v) {
        if(!activity.validateInput()) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
        	Toast.makeText(activity, R.string.network_not_available, Toast.LENGTH_SHORT).show();
        }
        LoginTask task = new LoginTask(activity);
        task.execute(new String[0]);
	}
}
