/*
 * Shows a full-screen yes/no confirmation popup with an optional message, and reports the user's
 * choice through one shared static Handler. The constructor inflates the layout and wires the
 * click targets. onClick turns a click into a Message whose bundle carries "isConfim", then
 * dismisses the popup.
 */
package com.oblatia.waimai.order;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatia.waimai.R;

/**
 * 自定义弹出窗口类
 */
public class ConfirmPopupWindow extends PopupWindow implements
		View.OnClickListener {

	/**
	 * Public, static and not final, so every instance posts to whatever Handler is stored here at
	 * click time. A receiver must assign its own Handler before the user can answer.
	 */
	public static Handler handler = new Handler();

	public ConfirmPopupWindow(Activity activity, String message) {
		super();

		View view = LayoutInflater.from(activity).inflate(
				R.layout.act_confirm_popup, null);

		view.findViewById(R.id.popupwindow).setOnClickListener(this);

		LinearLayout popup_no = (LinearLayout) view
				.findViewById(R.id.popup_no);

		LinearLayout popup_yes = (LinearLayout) view
				.findViewById(R.id.popup_yes);

		popup_no.setOnClickListener(this);

		popup_yes.setOnClickListener(this);
		
		TextView dispalyText = (TextView) view.findViewById(R.id.dispaly_text);
		
		// An empty string leaves the layout's own text in place.
		if(!"".equals(message)) {
			dispalyText.setText(message);
		}
		
		this.setContentView(view);

		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);

		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);

		this.setFocusable(true);

		this.setOutsideTouchable(false);

		this.setTouchable(true);
	}


	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		Message message = new Message();
		Bundle bundle = new Bundle();
		message.what = 1;

		// A click on the popupwindow root matches no case. It still sends a what=1 Message, with
		// an empty bundle, and still dismisses the popup.
		switch (viewId) {
		case R.id.popup_no:
			bundle.putString("isConfim", "no");
			break;
		case R.id.popup_yes:
			bundle.putString("isConfim", "yes");
			break;
		}
		message.setData(bundle);
		// 发送消息
		handler.sendMessage(message);
		dismiss();
	}
}
