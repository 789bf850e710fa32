/*
 * Drives an in-app upgrade. checkUpdate runs a VersionCheckTask, and showUpdateDialog then asks
 * the user, using updateType and updateMessage. Confirming opens a progress dialog that starts an
 * ApkDownloadThread. Progress and completion come back through the UpdateHandler that each
 * instance creates, which copies the progress field into progressBar or calls installApk.
 * compareVersions and parseVersionPart compare dotted numeric version strings one part at a time.
 */
package com.oblatia.waimai.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;

import com.oblatia.waimai.R;

public class AppUpdater {
	String apkUrl; // 新版本安装包的下载地址
	String updateType; // 是否强制更新
	String updateMessage; // 更新提示消息
	Context context;
	boolean cancelled = false;
	int progress;
	ProgressBar progressBar;
	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs this object; because it updates progressBar, construct AppUpdater on the main
	 * thread.
	 */
	Handler handler = new UpdateHandler(this);
	
	Dialog dialog;

	public AppUpdater(Context context) {
		this.context = context;
	}

	public void checkUpdate() {
		VersionCheckTask checkTask = new VersionCheckTask(this);
		checkTask.execute(new String[0]);
	}

	/**
	 * Returns -1, 0 or 1 by comparing parts numerically from the left. For "1.2" against "1.10" it
	 * parses 1 and 1, then 2 and 10, and returns -1 at the second part. A null or empty argument
	 * throws IllegalArgumentException.
	 */
	public static int compareVersions(String verA, String verB) {
		int compareResult = 0; // 最终比较结果，0相等，1大于，-1小于
		if (verA == null || verA.length() == 0 || verB == null || verB.length() == 0)
			throw new IllegalArgumentException("Invalid parameter!");

		int indexA = 0, indexB = 0;
		while (indexA < verA.length() && indexB < verB.length()) {
			int[] numVerA = AppUpdater.parseVersionPart(verA, indexA);
			int[] numVerB = AppUpdater.parseVersionPart(verB, indexB);
			if (numVerA[0] < numVerB[0]) {
				compareResult = -1;
				return compareResult;
			}
			if (numVerA[0] > numVerB[0]) {
				compareResult = 1;
				return compareResult;
			}
			// 被比较者结尾的.也要算进来
			indexA = numVerA[1] + 1;
			indexB = numVerB[1] + 1;
		}
		// 避免 3.1与3.1.0相比，这样的版本号也算相等
		if (indexA != verA.length() + 1 || indexB != verB.length() + 1) {
			if (indexA < verA.length()) {
				compareResult = 1;
			} else {
				compareResult = -1;
			}
		}
		return compareResult;
	}

	/**
	 * Collects characters from startIndex up to the next '.' or the end and returns {numeric
	 * value, index where it stopped}; an empty or non-numeric part makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public static int[] parseVersionPart(String version, int startIndex) {
		int[] part = new int[2];
		StringBuilder parsedVer = new StringBuilder();
		int idx = startIndex;
		for (; idx < version.length(); idx++) {
			if (version.charAt(idx) == '.')
				break;
			parsedVer.append(version.charAt(idx));
		}

		part[0] = Integer.parseInt(parsedVer.toString());
		part[1] = idx;
		return part;
	}

	public String getCurrentVersion() {
		String version = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context .getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the caller gets the status_failed string resource instead of a
			// version name.
			version = context.getString(R.string.status_failed);
		}
		return version;
	}

	final void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder( context, AlertDialog.THEME_HOLO_LIGHT);
		// "0" offers both upgrade and dismiss buttons, while "1" offers only the upgrade button,
		// so with a non-cancelable dialog that user has no way out except upgrading.
		if (updateType.equals("0")) {
			builder.setTitle(R.string.find_new_app);
			builder.setMessage(updateMessage);
			builder.setPositiveButton(R.string.label_upgrade, new ConfirmClickListener(this));
			builder.setNegativeButton(R.string.push_nag,new DismissListener(this));
		}
		if (updateType.equals("1")) {
			builder.setTitle(R.string.find_new_app);
			builder.setMessage(updateMessage);
			builder.setPositiveButton(R.string.label_upgrade, new ConfirmListener(this));
		}
		// Back presses and outside taps do not close the dialog; only its buttons do.
		builder.setCancelable(false);
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}
	
	final void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(R.string.soft_updating);

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.update_progress, null);
		// progressBar must be assigned before startDownload, because UpdateHandler writes download
		// progress into it on message 1.
		this.progressBar = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		builder.setCancelable(false);
		
		dialog = builder.create();
		dialog.show();
		
		startDownload();
	}

	private void startDownload() {
		new ApkDownloadThread(this).start();
	}
	
	final void installApk() {
		// Looks for the package under the fixed name wmsj.apk in the app's internal files
		// directory; if it is absent, nothing happens.
		File apkfile = new File(context.getFilesDir(), "wmsj.apk");
		if (!apkfile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
