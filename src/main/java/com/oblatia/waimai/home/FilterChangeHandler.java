/*
 * Handles a filter choice posted by the order status popup in message what 1, whose bundle carries
 * the chosen key under "keysl". Picking the key already selected only restyles the title. A
 * different key also resets paging, empties the list and fetches the first page for the new
 * filter.
 */
package com.oblatia.waimai.home;

import android.os.Handler;
import android.os.Message;

/** 订单状态筛选改变时更新标题，并在需要时重新加载列表 */
class FilterChangeHandler extends Handler {
	
	final OldProcessedFragment fragment;
	
	FilterChangeHandler(OldProcessedFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String key = msg.getData().getString("keysl");
			if (fragment.selectedKey.equals(key)) {
				// 用户重新选择了和未选择之前同一个选项
				fragment.selectedKey = key;
				fragment.updateStateFilter(key);
			} else {

				fragment.selectedKey = key;

				// This sets fragment.stateFilter, so it must run before the task below reads it.
				fragment.updateStateFilter(key);

				// 重新加载订单列表
				fragment.page = 1;
				// The list is cleared before the fetch, so the new page replaces the old filter's
				// rows and is not appended to them.
				fragment.orders.clear();

				OrderListTask task = new OrderListTask(fragment);
				task.execute(fragment.listUrl, fragment.stateFilter);
			}

			break;
		default:
			break;
		}
	}
}
