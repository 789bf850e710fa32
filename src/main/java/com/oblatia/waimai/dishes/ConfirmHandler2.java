package com.oblatia.waimai.dishes;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ConfirmHandler2 extends Handler {
	final DishListActivity activity;
	ConfirmHandler2(DishListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs the delete only when message 1 carries "yes" under the key "isConfim"; any other
	 * message or value does nothing.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Bundle data = msg.getData();
			String confirmResult = data.getString("isConfim");
			if ("yes".equals(confirmResult)) {
				DeleteGoodsTask2 deleteTask = new DeleteGoodsTask2(activity);
				deleteTask.execute(new String[0]);
				// The count is reset as soon as the task starts, without waiting for the server's
				// reply.
				activity.selectedCount = 0;
			}
			break;
		}

	}

}
