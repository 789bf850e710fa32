package com.oblatia.waimai.dishes;

import android.view.View;

/**
 * Hides the detail section while the soft keyboard shrinks the form, and shows it again when the
 * form grows back; a change of a third of the screen height counts as the keyboard.
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {
	final DishesManagerActivity activity;

	LayoutChangeListener(DishesManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		int threshold = activity.getResources().getDisplayMetrics().heightPixels / 3;
		// oldBottom 0 means there was no earlier layout, so the first pass never toggles. On a
		// 1920 px screen the threshold is 640 px.
		if (oldBottom != 0 && oldBottom - bottom > threshold) {
			activity.setDetailVisible(false);
		} else if (oldBottom != 0 && bottom - oldBottom > threshold) {
			activity.setDetailVisible(true);
		}
	}
}
