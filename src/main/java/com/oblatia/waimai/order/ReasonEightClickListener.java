/*
 * Picks the text of stepText7 as the popup's cancel reason, stored in message for submit, then
 * runs hideStepIcons and shows stepIcon7.
 */
package com.oblatia.waimai.order;

import android.view.View;

/**
 * 取消原因点击监听器
 *
 */
class ReasonEightClickListener implements View.OnClickListener{
	final PopupActivity activity;
	ReasonEightClickListener(final PopupActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.message = activity.stepText7.getText().toString();
		activity.hideStepIcons();
		activity.stepIcon7.setVisibility(View.VISIBLE);
	}
}
