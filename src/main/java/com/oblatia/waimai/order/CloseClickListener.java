/*
 * Closes the cancel-reason popup without sending anything to its handler, so no order is
 * cancelled.
 */
package com.oblatia.waimai.order;

import android.view.View;

/**
 * 关闭按钮监听器
 *
 */
class CloseClickListener implements View.OnClickListener{
	final PopupActivity activity;
	CloseClickListener(final PopupActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
