/*
 * Runnable that the new-category screen posts to restore its save label color; it only touches a
 * view, so it must run on the UI thread.
 */
package com.oblatia.waimai.dishes;

import com.oblatia.waimai.R;

class ColorTextRunnable implements Runnable {
	final NewDishesCategoryActivity activity;
	
	ColorTextRunnable(NewDishesCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Sets the save label back to green.
		activity.saveText.setTextColor(activity.getResources().getColor(R.color.tv_green));
	}
}
