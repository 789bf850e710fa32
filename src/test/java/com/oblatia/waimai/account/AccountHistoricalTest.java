package com.oblatia.waimai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import com.oblatia.waimai.entity.Order;
import com.oblatia.waimai.order.PopupActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import shopstub.Store;

/** Order history (My tab > history): the orders of today, yesterday and the day before. */
@RunWith(RobolectricTestRunner.class)
public class AccountHistoricalTest extends AccountTestBase {

	@Test
	public void todayAndYesterdayListTheirOrders() {
		AccountHistoricalActivity activity = open(AccountHistoricalActivity.class);
		AccountHistoricalTodayFragment today = fragment(activity, AccountHistoricalTodayFragment.class);
		// Five rows is the first page; reaching the end adds five more, as the next test shows.
		TestServer.await(() -> rows(today.listView) == 5);
		// newest first: order 1, online, with a remark and two goods lines
		Store.Row order = store.order("1");
		View first = row(today.listView, 0);
		assertEquals(order.s("today_ordernum") + "号", text(first, R.id.order_number));
		assertEquals(order.s("receipt_name"), text(first, R.id.order_name));
		assertEquals(order.d("order_amount") + "元", text(first, R.id.order_price));
		assertEquals("备注：少放辣", text(first, R.id.order_note));
		// Two goods lines give four children, because each line adds two views to the container.
		assertEquals(2 * 2, ((android.view.ViewGroup) first.findViewById(R.id.order_goods_container)).getChildCount());

		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		AccountHistoricalYesterdayFragment yesterday = fragment(activity, AccountHistoricalYesterdayFragment.class);
		TestServer.await(() -> rows(yesterday.listView) == 5);
		// Each listed order is matched to its store row by id, and its add_time must fall on the
		// day before Store.today().
		for (Order o : yesterday.orders)
			assertEquals(Store.today().minusDays(1), Store.day(store.order(o.getOrderId()).l("add_time")));
	}

	@Test
	public void pullReloadsTheFirstPageAfterPagingOn() {
		AccountHistoricalTodayFragment today = fragment(open(AccountHistoricalActivity.class),
				AccountHistoricalTodayFragment.class);
		TestServer.await(() -> rows(today.listView) == 5);
		reachEnd(today.listView);
		// Ten rows after paging, with order "6" at index 5, the first row of the second page.
		TestServer.await(() -> rows(today.listView) == 10);
		assertEquals("6", today.orders.get(5).getOrderId());

		// Moving order 1's add_time to the start of yesterday takes it out of today's orders. The
		// pull then reloads just the first page: five rows from order 2 to order 6 replace the
		// ten.
		store.order("1").put("add_time", String.valueOf(Store.start(Store.today().minusDays(1))));
		pull(today.listView);
		TestServer.await(() -> rows(today.listView) == 5);
		assertEquals("2", today.orders.get(0).getOrderId());
		assertEquals("6", today.orders.get(4).getOrderId());
	}

	@Test
	public void countdownRowCancelsWithAReason() {
		Store.Row order = store.order("1");
		// State "29" together with a do_time of now puts order 1 in the countdown case, so its
		// received text shows a ticking hh:mm:ss.
		order.put("order_state", "29");
		order.put("do_time", String.valueOf(Store.now()));
		AccountHistoricalActivity activity = open(AccountHistoricalActivity.class);
		AccountHistoricalTodayFragment today = fragment(activity, AccountHistoricalTodayFragment.class);
		TestServer.await(() -> rows(today.listView) == 5);
		View first = row(today.listView, 0);
		TestServer.await(() -> text(first, R.id.order_received).matches("自动取消倒计时 +\\d\\d:\\d\\d:\\d\\d"));
		assertTrue(first.findViewById(R.id.order_received).isShown());

		first.findViewById(R.id.order_detail).performClick();
		// Robolectric only records started activities, so the popup is built by hand from the
		// recorded intent.
		Intent popup = shadowOf(activity).getNextStartedActivity();
		assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
		PopupActivity reasons = Robolectric.buildActivity(PopupActivity.class, popup).setup().get();
		reasons.findViewById(R.id.step_row1).performClick();
		String reason = text(reasons.findViewById(R.id.step_row1), R.id.step1_text);
		reasons.findViewById(R.id.cancel_button).performClick();

		// The reason picked in the popup must come back as the store's cancelyy. The list must
		// drop to four rows with order 1 gone.
		TestServer.await(() -> order.is("order_state", "0"));
		assertEquals(reason, order.s("cancelyy"));
		assertEquals(4, rows(today.listView));
		for (Order o : today.orders) assertFalse(o.getOrderId().equals("1"));
	}

	@Test
	public void anActionTheServerRefusesKeepsTheOrderListed() {
		store.order("1").put("order_state", "29");
		store.order("1").put("do_time", String.valueOf(Store.now()));
		AccountHistoricalTodayFragment today = fragment(open(AccountHistoricalActivity.class),
				AccountHistoricalTodayFragment.class);
		TestServer.await(() -> rows(today.listView) == 5);
		store.sessions.clear();
		row(today.listView, 0).findViewById(R.id.order_cancel).performClick();
		// The row disappears at once, before the answer; after the refusal it comes back first,
		// and the stored state stays "29".
		assertEquals(4, rows(today.listView));
		TestServer.await(() -> rows(today.listView) == 5);
		assertEquals("1", today.orders.get(0).getOrderId());
		assertEquals("29", store.order("1").s("order_state"));
	}
}
