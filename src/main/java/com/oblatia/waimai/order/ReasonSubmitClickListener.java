/*
 * Sends the popup's stored reason as message 11, under key "yuanyin", to the handler that
 * OpenCancelPopupClickListener installed for the order, then closes the popup. That handler
 * performs the cancel.
 */
package com.oblatia.waimai.order;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * 提交取消监听器
 *
 */
class ReasonSubmitClickListener implements View.OnClickListener{

	final PopupActivity activity;
	ReasonSubmitClickListener(final PopupActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Message msg = new Message(); 		
		Bundle data = new Bundle();
		msg.what = 11;
		data.putString("yuanyin", activity.message);
		msg.setData(data);
		PopupActivity.handler.sendMessage(msg);
		activity.finish();
	}
}
