/*
 * A dialog button handler that closes the update prompt and then asks the AppUpdater owner to show
 * its download dialog.
 */
package com.oblatia.waimai.util;

import android.content.DialogInterface;

class ConfirmListener implements DialogInterface.OnClickListener {
	final AppUpdater owner;

	ConfirmListener(AppUpdater updater) {
		owner = updater;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.showDownloadDialog();
	}
}
