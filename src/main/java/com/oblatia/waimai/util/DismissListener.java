/*
 * A dialog button handler that closes the dialog and takes no other action.
 */
package com.oblatia.waimai.util;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	
	final AppUpdater owner;

	DismissListener(AppUpdater updater) {
		owner = updater;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
