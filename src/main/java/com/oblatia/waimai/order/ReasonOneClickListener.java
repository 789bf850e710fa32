/*
 * Stores the text of stepText8 in the popup's message as the cancel reason to submit, then calls
 * hideStepIcons and shows stepIcon8.
 */
package com.oblatia.waimai.order;

import android.view.View;

/**
 * 取消原因点击监听器
 *
 */
class ReasonOneClickListener implements View.OnClickListener{
	final PopupActivity activity;
	ReasonOneClickListener(final PopupActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.message = activity.stepText8.getText().toString();
		activity.hideStepIcons();
		activity.stepIcon8.setVisibility(View.VISIBLE);
	}
}
