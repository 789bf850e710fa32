/*
 * Checks the six order tabs of HomeActivity's processed-orders page against the Store given by
 * TestServer.signIn. openTab() creates home once per test, switches to the page and the tab, and
 * waits for the first load or the empty state. expectedIds() gives the list each tab should show:
 * it filters the store rows as that tab does, sorts them newest first and takes five per page. The
 * tests cover the row fields, pull-to-refresh, paging on scroll, the empty state and its failed
 * reload, the cooking countdown, advancing and cancelling an order, and a refused action.
 */
package com.oblatia.waimai.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import com.oblatia.waimai.entity.Order;
import com.oblatia.waimai.home.HomeActivity;
import com.oblatia.waimai.home.ProcessedAdapter;
import com.oblatia.waimai.view.AutoListView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shopstub.Store;

/** The six order tabs of the processed-orders page, their rows and the actions on a row, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OrderTabsTest {
	/** The order_state each tab lists (null: all but 10), in the tab order of the page. */
	static final String[] TAB_STATES = { null, "25", "29", "30", "40", "0" };

	Store store;
	/**
	 * Created on the first openTab() call and reused, so later taps switch tabs on the same
	 * screen.
	 */
	HomeActivity home;

	@After
	public void closeScreens() {
		TestServer.closeScreens();
	}

	@Before
	public void freshStart() throws Exception {
		store = TestServer.signIn();
	}

	/** Taps the bottom tab of the processed orders, then the title of order tab i; waits for its first load. */
	AutoListView openTab(int i) {
		if (home == null) home = TestServer.track(Robolectric.buildActivity(HomeActivity.class).setup()).get();
		home.findViewById(R.id.home_tab_container2).performClick();
		((ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_indicator)).getChildAt(0)).getChildAt(i).performClick();
		final Fragment tab = ((ProcessedAdapter) ((ViewPager) home.findViewById(R.id.pager2)).getAdapter()).getItem(i);
		// A tab counts as loaded when its view exists and either it has rows or the empty-state
		// SwipeRefreshLayout is shown.
		TestServer.await(() -> tab.getView() != null
				&& (adapter(list(tab)).getCount() > 0 || tab.getView().findViewById(R.id.srl).getVisibility() == View.VISIBLE));
		return list(tab);
	}

	static AutoListView list(Fragment tab) {
		return (AutoListView) tab.getView().findViewById(R.id.orders_list);
	}

	static OrderListAdapter adapter(AutoListView list) {
		// AutoListView wraps its adapter in a HeaderViewListAdapter because of its header, so the
		// app's OrderListAdapter is unwrapped.
		return (OrderListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The row on screen for position p (after the list's one header). */
	static View row(AutoListView list, int p) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The child index adds one for the header and subtracts the first visible position; with
		// the list at the top, p = 0 gives child 1.
		return list.getChildAt(p + 1 - list.getFirstVisiblePosition());
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The merchant's orders a tab must show on page n (newest first, five a page). */
	List<String> expectedIds(String state, int pages) {
		List<Store.Row> rows = new ArrayList<>();
		for (Store.Row o : store.orders)
			if (o.is("merchant_id", "1") && (state == null ? !o.is("order_state", "10") : o.is("order_state", state))) rows.add(o);
		// add_time is compared as a long so the newest comes first; with pages = 2 the first ten
		// of the sorted rows are kept.
		rows.sort((a, b) -> Long.compare(b.l("add_time"), a.l("add_time")));
		List<String> ids = new ArrayList<>();
		for (Store.Row o : rows.subList(0, Math.min(rows.size(), 5 * pages))) ids.add(o.s("order_id"));
		return ids;
	}

	static List<String> shownIds(AutoListView list) {
		List<String> ids = new ArrayList<>();
		for (Order o : adapter(list).orders) ids.add(o.getOrderId());
		return ids;
	}

	static void touch(View view, int action, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.getWidth() / 2f, y, 0));
	}

	/**
	 * Dragging from y 5 to 800 in 50-pixel steps is a long enough pull for either list or
	 * SwipeRefreshLayout to start a refresh.
	 */
	static void pullDown(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 5);
		for (int y = 50; y <= 800; y += 50) touch(view, MotionEvent.ACTION_MOVE, y);
		touch(view, MotionEvent.ACTION_UP, 800);
	}

	@Test
	public void eachTabListsTheOrdersOfItsStateWithEveryField() {
		for (int i = 0; i < TAB_STATES.length; i++) {
			assertEquals("tab " + i, expectedIds(TAB_STATES[i], 1), shownIds(openTab(i)));
		}
		ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_indicator)).getChildAt(0);
		// After the loop tab 5 is selected, so its background drawable state must differ from tab
		// 0's.
		assertNotSame(tabs.getChildAt(0).getBackground().getCurrent(), tabs.getChildAt(5).getBackground().getCurrent());
		AutoListView all = openTab(0);
		Store.Row o = store.order("1");
		View row = row(all, 0);
		assertEquals(o.s("today_ordernum") + "号", text(row, R.id.order_number));
		assertEquals("待接单", text(row, R.id.order_status));
		// add_time is stored in seconds, hence the factor of 1000 for Date.
		assertEquals("下单时间：" + new SimpleDateFormat("MM-dd HH:mm").format(new Date(o.l("add_time") * 1000)),
				text(row, R.id.order_time));
		assertEquals(o.s("receipt_name"), text(row, R.id.order_name));
		assertEquals(o.s("receipt_tel"), text(row, R.id.order_phone));
		assertEquals(o.s("receipt_address"), text(row, R.id.order_address));
		assertEquals(o.d("order_amount") + "元", text(row, R.id.order_price));
		assertEquals("在线支付", text(row, R.id.order_payment));
		assertEquals("备注：少放辣", text(row, R.id.order_note));
		assertEquals("5.0元", text(row, R.id.order_shipping));
		assertEquals("-0.00元", text(row, R.id.order_discount));
		ViewGroup line = (ViewGroup) ((ViewGroup) row.findViewById(R.id.order_goods_container)).getChildAt(0);
		assertEquals("宫保鸡丁×1", ((TextView) line.getChildAt(0)).getText().toString());
		assertEquals("28.0元", ((TextView) line.getChildAt(1)).getText().toString());
		// A new order has no countdown, so its container is hidden.
		assertEquals(View.GONE, row.findViewById(R.id.order_countdown_container).getVisibility());
		// order 2 is paid on delivery: the app's own text for a new offline order
		assertEquals("货到付款，待商家确认", text(row(all, 1), R.id.order_status));
		assertEquals(View.GONE, row(all, 1).findViewById(R.id.order_note_container).getVisibility());
	}

	@Test
	public void pullingTheListDownReloadsTheFirstPage() {
		AutoListView all = openTab(0);
		// The store row is changed after the first load, so the new name can only appear through
		// the pull's reload.
		store.order("1").put("receipt_name", "李雷");
		pullDown(all);
		TestServer.await(() -> "李雷".equals(adapter(all).orders.get(0).getReceiptName()));
		assertEquals("李雷", text(row(all, 0), R.id.order_name));
		assertEquals(expectedIds(null, 1), shownIds(all));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() {
		AutoListView all = openTab(0);
		// Dragging up from 1400 to 0 scrolls the list to its end, which must load page two and
		// bring the count to ten.
		touch(all, MotionEvent.ACTION_DOWN, 1400);
		for (int y = 1350; y >= 0; y -= 50) touch(all, MotionEvent.ACTION_MOVE, y);
		touch(all, MotionEvent.ACTION_UP, 0);
		TestServer.await(() -> adapter(all).getCount() == 10);
		assertEquals(expectedIds(null, 2), shownIds(all));
	}

	@Test
	public void swipingTheEmptyStateReloads() {
		// With every cancelled order removed, the last tab opens in its empty state.
		store.orders.removeIf(o -> o.is("order_state", "0"));
		AutoListView invalid = openTab(5);
		// The list's grandparent is the tab's root view, which holds both the SwipeRefreshLayout
		// and home_more_layout.
		View tab = (View) invalid.getParent().getParent();
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) tab.findViewById(R.id.srl);
		assertEquals(View.GONE, tab.findViewById(R.id.home_more_layout).getVisibility());
		// One cancelled order now exists, so the swipe reload must show one row, hide the empty
		// state and stop its spinner.
		store.order("7").put("order_state", "0");
		pullDown(swipe);
		TestServer.await(() -> adapter(invalid).getCount() == 1);
		assertEquals(View.GONE, swipe.getVisibility());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.home_more_layout).getVisibility());
		assertFalse(swipe.isRefreshing());
	}

	@Test
	public void failedReloadOfTheEmptyStateEndsTheSpinner() {
		store.orders.removeIf(o -> o.is("order_state", "0"));
		AutoListView invalid = openTab(5);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) ((View) invalid.getParent().getParent()).findViewById(R.id.srl);
		store.sessions.clear(); // the server no longer knows the login key: it answers with an error
		pullDown(swipe);
		// The spinner must be running right after the pull, and it must stop even though the
		// reload fails.
		assertTrue(swipe.isRefreshing());
		TestServer.await(() -> !swipe.isRefreshing());
		assertEquals(View.VISIBLE, swipe.getVisibility());
	}

	@Test
	public void rowsInPreparationCountDown() {
		// Store.now() is in seconds: order 13 starts cooking now, and order 14 started five hours
		// ago, so it is already past its time.
		long now = Store.now();
		store.order("13").put("do_time", String.valueOf(now));
		store.order("14").put("do_time", String.valueOf(now - 5 * 3600));
		AutoListView toDeliver = openTab(2);
		TextView running = (TextView) row(toDeliver, 0).findViewById(R.id.order_received);
		TestServer.await(() -> running.getText().toString().startsWith("备餐剩余时间      00:2"));
		// order 13: 宫保鸡丁 15 min + 2 × 米饭 5 min from now
		String first = running.getText().toString();
		// Either 24 or 25 minutes is accepted, because a second may pass between the start of
		// cooking and the first tick.
		assertTrue(first, first.matches("备餐剩余时间      00:2[45]:\\d\\d"));
		assertEquals(View.VISIBLE, running.getVisibility());
		assertEquals("确认配送", text(row(toDeliver, 0), R.id.order_cancel));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The prefix and the digit widths are fixed, so a lexicographically smaller text means
		// less time left after three seconds.
		assertTrue(running.getText().toString().compareTo(first) < 0);
		assertEquals("备餐剩余时间      已超时", text(row(toDeliver, 1), R.id.order_received));
	}

	@Test
	public void confirmingAnOrderAdvancesItAndReloadsTheAllTab() {
		// A fresh add_time puts order 7 first on the all tab, where its state text is checked
		// before and after the action.
		store.order("7").put("add_time", String.valueOf(Store.now()));
		AutoListView all = openTab(0);
		assertEquals("待制作", adapter(all).orders.get(0).getStateDesc());
		AutoListView toAccept = openTab(1);
		View row = row(toAccept, 0);
		assertEquals("开始制作", text(row, R.id.order_cancel));
		row.findViewById(R.id.order_cancel).performClick();
		// the row leaves the screen at once: at the next frame, before the server answers, order 8 moves up
		toAccept.forceLayout();
		toAccept.measure(MeasureSpec.makeMeasureSpec(toAccept.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(toAccept.getHeight(), MeasureSpec.EXACTLY));
		toAccept.layout(toAccept.getLeft(), toAccept.getTop(), toAccept.getRight(), toAccept.getBottom());
		// Child 1 is the first row after the header; it must already show order 8 before the
		// server replies.
		assertEquals(store.order("8").s("today_ordernum") + "号", text(toAccept.getChildAt(1), R.id.order_number));
		assertEquals("订单已提交，列表正在刷新", ShadowToast.getTextOfLatestToast());
		TestServer.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("29", store.order("7").s("order_state"));
		// The all tab must reload by itself and show order 7's new state while keeping the
		// expected first page.
		TestServer.await(() -> "待配送".equals(adapter(all).orders.get(0).getStateDesc()));
		assertEquals(expectedIds(null, 1), shownIds(all));
	}

	@Test
	public void anActionTheServerRefusesShowsItsError() {
		AutoListView toAccept = openTab(1);
		store.order("7").put("order_state", "0"); // cancelled meanwhile by the buyer
		row(toAccept, 0).findViewById(R.id.order_cancel).performClick();
		TestServer.await(() -> "订单状态不允许此操作".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", store.order("7").s("order_state"));
	}

	@Test
	public void cancellingAnOrderAsksForTheReason() {
		AutoListView toAccept = openTab(1);
		shadowOf(home).getNextStartedActivity(); // the login screen of the start
		row(toAccept, 0).findViewById(R.id.order_detail).performClick();
		PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		popup.findViewById(R.id.confirm_button).performClick(); // close: nothing is sent
		assertTrue(popup.isFinishing());

		row(toAccept, 0).findViewById(R.id.order_detail).performClick();
		popup = Robolectric.buildActivity(PopupActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Picking a reason marks it; picking another moves the mark, so only one reason is shown
		// as chosen.
		popup.findViewById(R.id.step_row3).performClick();
		assertEquals(View.VISIBLE, popup.findViewById(R.id.step3).getVisibility());
		popup.findViewById(R.id.step_row5).performClick();
		assertEquals(View.GONE, popup.findViewById(R.id.step3).getVisibility());
		assertEquals(View.VISIBLE, popup.findViewById(R.id.step5).getVisibility());
		popup.findViewById(R.id.cancel_button).performClick();
		assertTrue(popup.isFinishing());
		TestServer.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())); // the app's reply lands in this test
		assertEquals("0", store.order("7").s("order_state"));
		assertEquals("顾客要求取消", store.order("7").s("cancelyy"));
		// Only the chosen order is cancelled: order 8 keeps state 25.
		assertEquals("25", store.order("8").s("order_state"));
		assertFalse(shownIds(toAccept).contains("7"));
	}
}
