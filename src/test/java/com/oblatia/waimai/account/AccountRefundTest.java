package com.oblatia.waimai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.ViewPager;
import android.view.View;
import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import com.oblatia.waimai.entity.OrderDetail;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Refunds (My tab > refunds): pending refunds to accept or reject, and the handled ones. */
@RunWith(RobolectricTestRunner.class)
public class AccountRefundTest extends AccountTestBase {

	@Test
	public void acceptAndRejectMoveRefundsToTheRecords() {
		AccountRefundActivity activity = open(AccountRefundActivity.class);
		AccountRefundWaitFragment wait = fragment(activity, AccountRefundWaitFragment.class);
		TestServer.await(() -> rows(wait.listView) == 5);
		// newest first: refund 3 (order 28) of today
		View first = row(wait.listView, 0);
		assertEquals("3号", text(first, R.id.order_number));
		assertEquals(store.order("28").s("receipt_name"), text(first, R.id.order_name));
		assertEquals("无", text(first, R.id.refund_order_payment));
		assertEquals(store.refund("3").d("refund_amount") + "元", text(first, R.id.order_price));

		// order_cancel on a pending row sets refund_state "10", which the records page later shows
		// as 已同意. order_detail sets "15", shown as 已拒绝.
		first.findViewById(R.id.order_cancel).performClick();
		// The row is removed before the server answers.
		assertEquals(4, rows(wait.listView));
		TestServer.await(() -> store.refund("3").is("refund_state", "10"));
		TestServer.await(() -> "2号".equals(text(row(wait.listView, 0), R.id.order_number)));
		row(wait.listView, 0).findViewById(R.id.order_detail).performClick();
		TestServer.await(() -> store.refund("2").is("refund_state", "15"));
		for (OrderDetail refund : wait.refunds) assertFalse(refund.getRefundId().matches("[23]"));

		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		AccountRefundRecordFragment records = fragment(activity, AccountRefundRecordFragment.class);
		// Also waits for refund 2 or 3 to head the records list, so the reload that includes them
		// has arrived.
		TestServer.await(() -> rows(records.listView) == 5 && records.refunds.get(0).getRefundId().matches("[23]"));
		for (int i = 0; i < 2; i++) {
			View row = row(records.listView, i);
			String id = text(row, R.id.order_number);
			assertEquals(id.equals("3号") ? "已同意" : "已拒绝", text(row, R.id.order_type));
			// Refund 3 belongs to order 28 and refund 2 to order 26, and history_order_name shows
			// that order's order_sn.
			assertEquals(store.order(id.equals("3号") ? "28" : "26").s("order_sn"), text(row, R.id.history_order_name));
		}
	}

	@Test
	public void aRefundTheServerRefusesComesBack() {
		AccountRefundWaitFragment wait = fragment(open(AccountRefundActivity.class), AccountRefundWaitFragment.class);
		TestServer.await(() -> rows(wait.listView) == 5);
		// With the sessions emptied the accept is refused: the row vanishes, comes back first, and
		// refund 3 keeps state "1".
		store.sessions.clear();
		row(wait.listView, 0).findViewById(R.id.order_cancel).performClick();
		assertEquals(4, rows(wait.listView));
		TestServer.await(() -> rows(wait.listView) == 5);
		assertEquals("3", wait.refunds.get(0).getRefundId());
		assertEquals("1", store.refund("3").s("refund_state"));
	}

	@Test
	public void pendingRefundsPageOnAndReloadFromTheFirstPage() {
		AccountRefundWaitFragment wait = fragment(open(AccountRefundActivity.class), AccountRefundWaitFragment.class);
		TestServer.await(() -> rows(wait.listView) == 5);
		reachEnd(wait.listView);
		// The 没有更多了 footer marks the last page: six pending refunds, ending with refund 6.
		TestServer.await(() -> "没有更多了".equals(text(wait.listView, R.id.shared_load_more)));
		assertEquals(6, rows(wait.listView));
		assertEquals("6", wait.refunds.get(5).getRefundId());

		// Refund 1, now set to "15", leaves the pending list. The pull reloads five rows ending at
		// refund 6 rather than keeping six.
		store.refund("1").put("refund_state", "15");
		pull(wait.listView);
		TestServer.await(() -> rows(wait.listView) == 5);
		assertEquals("6", wait.refunds.get(4).getRefundId());
	}
}
