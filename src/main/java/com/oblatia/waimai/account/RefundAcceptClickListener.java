/*
 * Accepts a refund: removes the record from the list right away and posts is_agree "1" for its
 * refund id. RefundOperateTask reinserts the record at its old index if the request fails or the
 * reply carries datas.
 */
package com.oblatia.waimai.account;

import android.view.View;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.OrderDetail;

class RefundAcceptClickListener implements View.OnClickListener {

	private final OrderDetail refundOrder;

	final RefundOrderAdapter adapter;

	RefundAcceptClickListener(RefundOrderAdapter adapter, OrderDetail refundOrder) {
		this.adapter = adapter;
		this.refundOrder = refundOrder;
	}

	@Override
	public void onClick(View v) {
		// The index is read before removal so the task can restore the record to the same slot.
		int index = adapter.items.indexOf(refundOrder);
		adapter.items.remove(refundOrder);
		adapter.refresh();
		RefundOperateTask refundOperateTask = new RefundOperateTask(adapter);
		refundOperateTask.refundOrder = refundOrder;
		refundOperateTask.index = index;
		refundOperateTask.execute(new String[] { "1", refundOrder.getRefundId() });

		Toast.makeText(adapter.activity, R.string.toast_order_cancelled,
				Toast.LENGTH_SHORT).show();
	}
}
