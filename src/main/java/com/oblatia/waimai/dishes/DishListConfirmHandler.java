/*
 * Receives the reply to a delete confirmation, sent as a message with what code 1. When its
 * isConfim entry is "yes", it starts deleting the checked dishes.
 */
package com.oblatia.waimai.dishes;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class DishListConfirmHandler extends Handler {
	final DishListActivity activity;
	DishListConfirmHandler(DishListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Bundle data = msg.getData();
			String confirmResult = data.getString("isConfim");
			if ("yes".equals(confirmResult)) {
				DeleteCheckedGoodsTask deleteTask = new DeleteCheckedGoodsTask(activity);
				deleteTask.execute(new String[0]);
				// The selection count is cleared as soon as the task starts, before the server
				// answers.
				activity.selectedCount = 0;
			}
			break;
		}

	}

}
