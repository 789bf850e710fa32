/*
 * ProgressListener passed to the progress-reporting entity that MultipartUploader builds, holding
 * a reference back to that uploader.
 */
package com.oblatia.waimai.util;

class UploadProgressAdapter implements ProgressListener {

	final MultipartUploader uploader;

	UploadProgressAdapter(MultipartUploader uploader) {
		this.uploader = uploader;
	}

	public void onProgress(long current) {
	}
}
