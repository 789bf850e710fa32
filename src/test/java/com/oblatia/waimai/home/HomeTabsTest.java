/*
 * Robolectric tests of the home screen's four pager tabs, run against the test server. Before each
 * test, openHome signs in, saves auto-login preferences and opens HomeActivity through
 * TestServer.track. closeScreens then closes it after each test, so pending answers from one test
 * do not touch the next. Tab pages are found by their pager fragment tags, taps and pulls are sent
 * as real clicks and touch events, and TestServer.await polls until the asynchronous loads show
 * up.
 */
package com.oblatia.waimai.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import com.oblatia.waimai.account.AccountHistoricalActivity;
import com.oblatia.waimai.account.AccountMessagingActivity;
import com.oblatia.waimai.account.AccountRefundActivity;
import com.oblatia.waimai.account.AccountStatisticsActivity;
import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.dishes.DishClassActivity;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.financeinfo.BillQueryActivity;
import com.oblatia.waimai.mystore.MyStoreActivity;
import com.oblatia.waimai.mystore.StoreNoticeActivity;
import com.oblatia.waimai.news.AdvanceOrderActivity;
import com.oblatia.waimai.news.NewsNoticeActivity;
import com.oblatia.waimai.restaurant.RestaurantBusinessActivity;
import com.oblatia.waimai.restaurant.RestaurantEditActivity;
import com.oblatia.waimai.restaurant.RestaurantEvalActivity;
import com.oblatia.waimai.restaurant.RestaurantIndexActivity;
import com.oblatia.waimai.util.HttpJsonRequest;
import com.oblatia.waimai.util.SimpleLoadingDialog;
import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import shopstub.Store;

/** The four home tabs: new orders, processed orders, My and More. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
	/**
	 * The server's data, shared with the app, which each test edits to shape later answers.
	 */
	private Store store;
	private HomeActivity home;

	@After
	public void closeScreens() {
		TestServer.closeScreens();
	}

	@Before
	public void openHome() {
		// Signs in, then stores an auto-login with the hashed password before HomeActivity is
		// built, so the home screen starts as a logged-in merchant.
		store = TestServer.signIn();
		RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putBoolean("autologin", true)
				.putString("username", "demo").putString("password", Store.md5("123456")).commit();
		home = TestServer.track(Robolectric.buildActivity(HomeActivity.class).setup()).get();
	}

	private View page(int position) {
		// Looks a page up by the tag that the support FragmentPagerAdapter gives its fragments,
		// "android:switcher:" plus the pager id and the position. The page must already have been
		// created, or there is no fragment to return.
		return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void pull(View view) {
		// A downward pull from near the top of the view, from y 10 to 300 over 200 ms with one
		// shared down time, which pull-to-refresh takes as a refresh gesture.
		long t = SystemClock.uptimeMillis();
		int[] ys = { 10, 40, 80, 200, 300 };
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		for (int i = 1; i < ys.length; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
	}

	/**
	 * Clicks the view, then takes the next started activity's class name. Taking the intent also
	 * removes it, so each call sees only the intent its own click started.
	 */
	private String startedBy(View root, int id) {
		root.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void newOrdersAreListedWithTheirCountAndPullingLoadsTheNextPage() {
		View orders = ((ViewGroup) page(0)).getChildAt(0); // the page's own view, kept while the pager drops and adds the page
		ListView list = (ListView) orders.findViewById(R.id.listview);
		TestServer.await(() -> list.getAdapter().getCount() == 5 && text(orders, R.id.date_text).startsWith("新订单 5 个"));
		assertEquals(View.VISIBLE, orders.findViewById(R.id.loading_layout).getVisibility());
		assertTrue(text(orders, R.id.time_text).startsWith("上次刷新 "));

		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2, false);
		home.findViewById(R.id.home_tab_container1).performClick();
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) orders.findViewById(R.id.scroll_view);
		pull(scroll);
		// One pull loads the next page and updates the count in the header together with the rows.
		TestServer.await(() -> list.getAdapter().getCount() == 6 && !scroll.isRefreshing()
				&& text(orders, R.id.date_text).startsWith("新订单 6 个"));

		// Moving every order out of state "20" leaves none for this list, so the next pull must
		// show the empty view and hide the loading row.
		for (Store.Row order : store.orders)
			if (order.is("order_state", "20")) order.put("order_state", "0");
		pull(scroll);
		TestServer.await(() -> orders.findViewById(R.id.waimai_order_list_empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, orders.findViewById(R.id.loading_layout).getVisibility());
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(scroll.isRefreshing());
	}

	@Test
	public void aNewOrderThatDoesNotParseIsLeftOutAndAFailedPullEnds() {
		View orders = ((ViewGroup) page(0)).getChildAt(0);
		ListView list = (ListView) orders.findViewById(R.id.listview);
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) orders.findViewById(R.id.scroll_view);
		TestServer.await(() -> list.getAdapter().getCount() == 5);
		pull(scroll); // the second page, then the first again
		TestServer.await(() -> list.getAdapter().getCount() == 6 && !scroll.isRefreshing());
		// Removing a field that order 1 needs makes it unparseable. After the next pull the list
		// still shows the other orders and leaves out only that one, instead of failing as a
		// whole.
		store.order("1").remove("order_discount");
		pull(scroll);
		TestServer.await(() -> list.getAdapter().getCount() == 4 && !scroll.isRefreshing());

		store.sessions.clear();
		pull(scroll);
		// The pull is asynchronous, so refreshing is still on at once. It must end even though the
		// request fails, and the rows already shown must stay.
		assertTrue(scroll.isRefreshing());
		TestServer.await(() -> !scroll.isRefreshing());
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void closingHomeWhileItsTabsLoadDismissesTheLoadingAndDropsTheLateAnswers() {
		// Waits for the first load's dialog to close, so that the next showing dialog is certainly
		// a new one.
		TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof SimpleLoadingDialog && !ShadowDialog.getLatestDialog().isShowing());
		Dialog loading;
		// Holding the store lock keeps every request open. The loading dialog is therefore still
		// up when the screens close, and each answer arrives only after they are gone.
		synchronized (store) { // the stand-in answers nothing while the test holds its store
			((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1); // also makes the My page, which asks for the store state
			((ViewPager) page(1).findViewById(R.id.pager2)).setCurrentItem(2);
			TestServer.await(() -> ShadowDialog.getLatestDialog().isShowing());
			loading = ShadowDialog.getLatestDialog();
			TestServer.closeScreens();
		}
		// Closing the screens dismisses the open dialog and removes home from the base activity's
		// list.
		assertFalse(loading.isShowing());
		assertFalse(OblatiaBaseActivity.activities.contains(home));
		// every late answer comes in while this test runs, not in the next test's set-up
		TestServer.await(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
		// Runs one second of main-looper time so that callbacks posted by the late answers run
		// now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The latest dialog is still the old one, so the late answer opened nothing new.
		assertEquals(loading, ShadowDialog.getLatestDialog()); // the late end of the load makes no dialog on the closed screen
	}

	@Test
	public void tabTapsAndSwipesSwitchPages() {
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		home.findViewById(R.id.home_tab_container3).performClick();
		// Tabs are numbered from one and pager items from zero, so the third tab is item 2.
		assertEquals(2, pager.getCurrentItem());
		int pressed = home.getResources().getColor(R.color.bot_text_pressed);
		assertEquals(pressed, ((TextView) home.findViewById(R.id.tab_text3)).getCurrentTextColor());
		assertEquals(home.getResources().getColor(R.color.bot_text_normal),
				((TextView) home.findViewById(R.id.tab_text1)).getCurrentTextColor());

		// Changing the page in code, as a swipe does, also moves the highlighted tab.
		pager.setCurrentItem(1);
		assertEquals(pressed, ((TextView) home.findViewById(R.id.tab_text2)).getCurrentTextColor());
		ViewPager processed = (ViewPager) page(1).findViewById(R.id.pager2);
		// Runs the main looper so the nested pager on the processed page creates its children.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(processed.getChildCount() > 0);
		// The processed page has six sub-tabs, and the first one is titled "全部".
		assertEquals(6, processed.getAdapter().getCount());
		assertEquals("全部", processed.getAdapter().getPageTitle(0));
	}

	@Test
	public void myTabShowsTheMerchantTheStoreStateAndTodaysFiguresAndOpensEveryRow() throws Exception {
		home.findViewById(R.id.home_tab_container3).performClick();
		View my = page(2);
		// Waits for both the store state and the day's total, which arrive in separate answers.
		TestServer.await(() -> "营业中".equals(text(my, R.id.common_header_title_right))
				&& text(my.findViewById(R.id.daily_income), R.id.shared_volume_total).length() > 0);
		assertEquals("demo", text(my, R.id.sliding_menu_name_text));
		assertEquals("138****0000", text(my, R.id.sliding_menu_phone_text));
		assertEquals("Demo Kitchen", text(my, R.id.avatar_text));
		// Requests the same order statistics directly so the shown figures can be compared with
		// the server's.
		JSONObject figures = new HttpJsonRequest().requestJson(
				"https://merchant.example/mobile/index.php?act=wmm_order_manage&op=order_statistics", "POST",
				Collections.<NameValuePair>singletonList(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey())))
				.getJSONObject("datas");
		assertEquals(figures.getString("recieve_total"), text(my.findViewById(R.id.daily_income), R.id.shared_volume_text));
		assertEquals(figures.getString("outtime_total"), text(my.findViewById(R.id.monthly_income), R.id.shared_volume_text));
		assertEquals(figures.getString("remind_total"), text(my.findViewById(R.id.my_account_balance), R.id.shared_volume_text));
		assertTrue(text(my.findViewById(R.id.daily_income), R.id.shared_volume_total).contains(figures.getString("order_total")));

		// Each row id is paired with the activity it must open, and each is checked through
		// startedBy.
		Object[][] rows = { { R.id.sliding_menu_account_balance, RestaurantBusinessActivity.class },
				{ R.id.member_info_layout, OblatiaMembersInfoActivity.class }, { R.id.evaluation, RestaurantEvalActivity.class },
				{ R.id.business_state, RestaurantIndexActivity.class }, { R.id.all_dishes, DishClassActivity.class },
				{ R.id.advance_order, AdvanceOrderActivity.class }, { R.id.store_notice, StoreNoticeActivity.class },
				{ R.id.my_store, MyStoreActivity.class }, { R.id.restaurant_name_itme, RestaurantEditActivity.class },
				{ R.id.account_statistics, AccountStatisticsActivity.class }, { R.id.bill_query, BillQueryActivity.class },
				{ R.id.refund, AccountRefundActivity.class }, { R.id.historical_records, AccountHistoricalActivity.class },
				{ R.id.account_messaging, AccountMessagingActivity.class } };
		for (Object[] row : rows)
			assertEquals(((Class<?>) row[1]).getName(), startedBy(my, (Integer) row[0]));
		// The right radio button swaps the visible button and disables the payment details row.
		my.findViewById(R.id.radio_right).performClick();
		assertEquals(View.VISIBLE, my.findViewById(R.id.btn_right).getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.btn_left).getVisibility());
		assertFalse(my.findViewById(R.id.payment_details).isEnabled());

		// Lets real time pass, then closes the screens and runs three seconds of main-looper time,
		// so delayed work from this page finishes inside this test.
		Thread.sleep(600);
		TestServer.closeScreens();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void moreTabOpensFeedbackAndNoticesAndOffersANewerVersion() {
		home.findViewById(R.id.home_tab_container4).performClick();
		View more = page(3);
		assertEquals(FeedbackActivity.class.getName(), startedBy(more, R.id.btn_feedback));
		assertEquals(NewsNoticeActivity.class.getName(), startedBy(more, R.id.btn_notice));

		// The server offers a version newer than the app, so an offer dialog appears; accepting it
		// opens a download dialog with a progress view.
		more.findViewById(R.id.btn_version_upgrade).performClick();
		TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
		assertEquals("修复已知问题", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("正在下载更新", shadowOf(download).getTitle().toString());
		assertNotNull(download.findViewById(R.id.progress));
		// Once the download ends, an activity is started for the saved file. The file's path and
		// size must match the file in the app's folder and the configured apk_size.
		TestServer.await(() -> shadowOf(home).peekNextStartedActivity() != null);
		File apk = new File(home.getFilesDir(), "wmsj.apk"); // the app's own folder, not shared storage
		assertEquals(apk.getPath(), shadowOf(home).getNextStartedActivity().getData().getPath());
		assertEquals(Integer.parseInt(store.config.get("apk_size")), apk.length());

		// With the server reporting version "1.0", the check answers with the up-to-date toast
		// instead of an offer.
		store.config.put("apk_version", "1.0");
		more.findViewById(R.id.btn_version_upgrade).performClick();
		TestServer.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}
}
