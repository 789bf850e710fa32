package com.oblatia.waimai.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.android.tpush.XGPushManager;
import com.oblatia.waimai.base.OblatiaBaseActivity;

public  class PushHelper {
	private static LoadingDialog progressDialog;
	private static SimpleLoadingDialog loadingDialog;

	/**
	 * NewsBtn defaults to on, and each call registers or unregisters push to match it.
	 */
	public static void updatePushRegistration(Activity activity) {
		Context applicationContext = activity.getApplicationContext();
		SharedPreferences preferences = applicationContext.getSharedPreferences("NewsNotice", Context.MODE_PRIVATE);
		boolean pushState = preferences.getBoolean("NewsBtn", true);
		if (pushState) {
			XGPushManager.registerPush(applicationContext, new NoOpOperateCallback());
		} else {
			XGPushManager.unregisterPush(applicationContext);
		}

	}
	
	/**
	 * Both dialogs are static and shared. Showing builds them on the given activity if absent, and
	 * hiding dismisses and drops both.
	 */
	public static void toggleLoading(OblatiaBaseActivity activity,Boolean show){
		if (!show && loadingDialog == null) {
			return; // nothing is shown (its activity took it along), so no dialog is made just to be hidden
		}
		// The dialogs stay bound to the first activity passed in until they are hidden; later
		// activities reuse them.
		if (loadingDialog == null) {
			loadingDialog = new SimpleLoadingDialog(activity);
			loadingDialog.setOwnerActivity(activity);
		}
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(activity);
		}
		
		if(show){
			progressDialog.show();
			loadingDialog.show();
		}else{
			loadingDialog.dismissDialog();
			loadingDialog = null;
			progressDialog.dismissDialog();
			progressDialog = null;
		}
		
	}

	/** Called as an activity is destroyed: the loading dialogs made on it are dismissed and dropped, not kept for the next activity. */
	public static void releaseLoading(OblatiaBaseActivity activity) {
		// Only the activity that owns the dialogs releases them.
		if (loadingDialog != null && loadingDialog.getOwnerActivity() == activity) {
			toggleLoading(activity, false);
		}
	}
}
