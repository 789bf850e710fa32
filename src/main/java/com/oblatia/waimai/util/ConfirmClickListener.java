/*
 * Handles the upgrade button of the dismissable update dialog: it closes that dialog, then opens
 * the download dialog, which starts the download.
 */
package com.oblatia.waimai.util;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final AppUpdater updater;

	ConfirmClickListener(AppUpdater updater) {
		this.updater = updater;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 显示下载对话框
		updater.showDownloadDialog();
	}

}
