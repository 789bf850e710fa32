/*
 * Base AsyncTask that toggles the current activity's loading state. doWork runs on the background
 * thread and publishes one empty progress value, so showProgress switches loading on in the UI
 * thread; onResult switches it off when the task ends. An override of doWork must publish progress
 * itself to get loading switched on.
 */
package com.oblatia.waimai.util;

import android.os.AsyncTask;

import com.oblatia.waimai.base.OblatiaBaseActivity;

public class LoadingTask extends AsyncTask<String, String, String> {

	@Override
	protected String doInBackground(String... params) {
		return this.doWork(params);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		this.showProgress(values);
	}

	@Override
	protected void onPostExecute(String result) {
		this.onResult(result);
	}

	protected String doWork(String... params) {
		String result = null;
		this.publishProgress("");
		return result;
	}

	protected void showProgress(String... params) {
		// OblatiaBaseActivity.current must be non-null whenever these callbacks run.
		OblatiaBaseActivity.current.setLoadingDelayed(true);
	}

	protected void onResult(String result) {
		super.onPostExecute(result);
		OblatiaBaseActivity.current.setLoadingDelayed(false);
	}
}
