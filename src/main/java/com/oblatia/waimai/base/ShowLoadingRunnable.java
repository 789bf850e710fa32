/*
 * Delayed task that shows the loading indicator on OblatiaBaseActivity.current, the last resumed
 * activity, rather than on its stored activity.
 */
package com.oblatia.waimai.base;

import com.oblatia.waimai.util.PushHelper;

class ShowLoadingRunnable implements Runnable{

	final OblatiaBaseActivity activity;
	
	ShowLoadingRunnable(OblatiaBaseActivity act) {
        activity = act;
    }

	@Override
	public void run() {
		PushHelper.toggleLoading(OblatiaBaseActivity.current, true);		
	}

}
