/*
 * Downloads the update APK from the owner's apkUrl into the app's files folder on its own thread
 * and reports progress to the owner's handler. Message 1 follows each read, with owner.progress
 * set to a percentage of the content length. Message 2 marks the end of the stream. The owner's
 * dialog is dismissed after the loop ends or after an I/O error is caught.
 */
package com.oblatia.waimai.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载线程
 * 
**/

class ApkDownloadThread extends Thread {
	
	final AppUpdater owner;
	
	ApkDownloadThread(AppUpdater updater) {
		owner = updater;
	}
	
	public void run() {
		try {
			URL url = new URL(owner.apkUrl);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			InputStream ins = conn.getInputStream();
			// the APK stays in the app's own folder, where no other app can replace it before the install
			File file = owner.context.getFilesDir();
			
			if (!file.exists())
				file.mkdir();
			
			File ApkFile = new File(file, "wmsj.apk");
			FileOutputStream fos = new FileOutputStream(ApkFile);
			ApkFile.setReadable(true, false); // the package installer reads it
			byte[] data = new byte[1024];
			int count = 0;
			int numread = 0;
			do {
				numread = ins.read(data);
				count += numread;
				//更新进度条
				owner.progress = (int)(((float)count / length) * 100);
				owner.handler.sendEmptyMessage(1);
				
				if (numread <= 0) {
					//下载完成
					owner.handler.sendEmptyMessage(2);
					break;
				}
				fos.write(data, 0, numread);
			} while (!owner.cancelled);
			fos.close();
			ins.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		owner.dialog.dismiss();
	}
}
