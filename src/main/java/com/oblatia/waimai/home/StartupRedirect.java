/*
 * Leaves the startup screen for HomeActivity when run. The finish() call afterwards removes the
 * startup activity, so pressing Back from home does not return to it.
 */
package com.oblatia.waimai.home;

import android.content.Intent;

class StartupRedirect implements Runnable {
	final StartupActivity activity;

	StartupRedirect(StartupActivity startupActivity) {
		activity = startupActivity;
	}

	public void run()
    {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish(); 
    }
}
