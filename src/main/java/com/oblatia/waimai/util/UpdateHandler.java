/*
 * Applies download events on the handler's thread: message 1 copies the updater's progress field
 * into its progress bar, and message 2 installs the downloaded APK; other codes are ignored.
 */
package com.oblatia.waimai.util;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

	final AppUpdater updater;

	UpdateHandler(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			updater.progressBar.setProgress(updater.progress);
			break;
		case 2:
			updater.installApk();
			break;
		}
	}

}
