/*
 * Handles the delete confirmation on the list screen. A message with what 1 and isConfim set to
 * yes starts the delete task and resets the selected count; other messages are ignored.
 */
package com.oblatia.waimai.dishes;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ConfirmHandler extends Handler {
	final DishClassActivity activity;
	
	ConfirmHandler(DishClassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Bundle data = msg.getData();
			String confirmResult = data.getString("isConfim");
			if ("yes".equals(confirmResult)) {
				new DeleteCategoryTask(activity).execute(new String[0]);
				activity.selectedCount = 0;
			}
			break;
		}
	}

}
