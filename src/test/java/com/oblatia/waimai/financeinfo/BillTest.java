/*
 * Robolectric tests of the bill screens, run against the test server after TestServer.signIn. Each
 * test opens an activity with Robolectric and waits with TestServer.await until its asynchronous
 * load reaches the views. Expected figures come from the test's own requests through ask, which
 * posts the same login key, so each screen is checked against the server's answer for that login.
 * A screen started by a click is not launched by Robolectric; the test builds it from the recorded
 * intent.
 */
package com.oblatia.waimai.financeinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.entity.Order;
import com.oblatia.waimai.util.HttpJsonRequest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import shopstub.Store;

/** The bill screens: the current settlement, its paged order detail and the paged history. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {
	/** The stand-in's answer to a bill request (test side). */
	private static JSONObject ask(String op, int page) throws Exception {
		// Posts the login key and page number as form fields. The key is read from MemberInfo, so
		// signIn must run before any call.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		params.add(new BasicNameValuePair("curpage", "" + page));
		return new HttpJsonRequest().requestJson("https://shop.example/mobile/index.php?act=wmm_financial_manage&op=" + op,
				"POST", params);
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void querySummaryOpensItsPagedOrderDetail() throws Exception {
		// The card number is kept so the log check at the end can assert that it never appears in
		// a log message.
		String card = TestServer.signIn().merchant().s("bank_card");
		JSONObject d = ask("settle_period_data", 1).getJSONObject("datas");
		JSONObject info = d.getJSONObject("settle_info");
		BillQueryActivity query = Robolectric.buildActivity(BillQueryActivity.class).setup().get();
		// The summary loads asynchronously, so any assertion made before this wait would see an
		// empty period.
		TestServer.await(() -> !text(query, R.id.settle_period).isEmpty());

		assertEquals(d.getString("settle_period"), text(query, R.id.settle_period));
		assertEquals("¥" + info.getString("settle_count"), text(query, R.id.settle_count_content));
		// The total is the order amount minus refunds minus the rebate, rounded to two decimals;
		// for example 100.00 − 5.00 − 2.50 shows as "¥92.50".
		assertEquals("¥" + String.format("%.2f", info.getDouble("merc_order_amount") - info.getDouble("merc_refund_amount")
				- info.getDouble("rebate_count")), text(query, R.id.total_price_content));
		assertEquals("¥0.00", text(query, R.id.merc_rec_amount_content));
		assertEquals("张三", text(query, R.id.account_name_content));
		// Only the card's last four digits are visible; the rest of the number is masked.
		assertEquals("**************4567", text(query, R.id.bank_card));
		assertEquals(query.getString(R.string.settle_status_description_0), text(query, R.id.settle_status));
		assertEquals(query.getString(R.string.settle_status_1_action), text(query, R.id.settle_action));
		assertEquals(d.getString("charge_state"), text(query, R.id.charge_state));

		List<String> expected = new ArrayList<String>();
		// Collects every order number page by page, in server order, until hasmore is false,
		// giving the full list the detail screen must reproduce.
		for (int page = 1;; page++) {
			JSONObject answer = ask("settle_period_data", page);
			JSONArray list = answer.getJSONObject("datas").getJSONArray("order_list");
			for (int i = 0; i < list.length(); i++) expected.add(list.getJSONObject(i).getString("order_sn"));
			if (!answer.getBoolean("hasmore")) break;
		}
		// More than five orders means the detail list has to load beyond its first page for the
		// comparison below to pass.
		assertTrue(expected.size() > 5);

		query.findViewById(R.id.account_info_layout).performClick();
		Intent started = shadowOf(query).getNextStartedActivity();
		BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, started).setup().get();
		assertEquals(d.getString("settle_period"), text(detail, R.id.settle_period_top));
		assertEquals("¥" + info.getString("rebate_count"), text(detail, R.id.subsidy_content));
		ListView orders = (ListView) detail.findViewById(R.id.order_list_view);
		// Each poll scrolls by one list height to reach the end and trigger the next page. It
		// stops once no page is left and every order has arrived.
		TestServer.await(() -> {
			orders.scrollListBy(orders.getHeight());
			return !detail.hasMore && detail.orders.size() >= expected.size();
		});
		List<String> shown = new ArrayList<String>();
		for (Order o : detail.orders) shown.add(o.getOrderSn());
		// An equal list proves that no page was skipped or loaded twice and that the order was
		// kept.
		assertEquals(expected, shown);
		// No log line may contain the bank card number.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains(card));
	}

	@Test
	public void aShopWithoutABankCardStillSeesItsBill() {
		// Without a bank_card field, the screen shows the bank_replace text instead of a masked
		// number.
		TestServer.signIn().merchant().remove("bank_card");
		BillQueryActivity query = Robolectric.buildActivity(BillQueryActivity.class).setup().get();
		TestServer.await(() -> !text(query, R.id.settle_period).isEmpty());
		assertEquals(query.getString(R.string.bank_replace), text(query, R.id.bank_card));

		query.findViewById(R.id.account_info_layout).performClick();
		BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class,
				shadowOf(query).getNextStartedActivity()).setup().get();
		ListView orders = (ListView) detail.findViewById(R.id.order_list_view);
		// Only the first page of five is awaited. A child count above zero shows that the
		// adapter's rows were actually laid out.
		TestServer.await(() -> detail.orders.size() == 5 && orders.getChildCount() > 0);
	}

	/** A slow drag of the list by dy pixels, as a finger does. */
	private static void drag(View v, float y, float dy) {
		// Every event shares one down time. The steps are 500 ms apart, which makes the drag slow
		// rather than a fling.
		long down = SystemClock.uptimeMillis();
		float[][] steps = { { MotionEvent.ACTION_DOWN, y }, { MotionEvent.ACTION_MOVE, y + dy }, { MotionEvent.ACTION_UP, y + dy } };
		for (int i = 0; i < steps.length; i++) {
			// The action is kept as a float in the step table and cast back to an int. The x
			// position is the middle of the view.
			MotionEvent e = MotionEvent.obtain(down, down + 500 * i, (int) steps[i][0], v.getWidth() / 2f, steps[i][1], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	@Test
	public void historyShowsItsRowsAndLoadsTheNextPageAtTheEnd() throws Exception {
		TestServer.signIn();
		JSONObject first = ask("settle_log", 1).getJSONArray("datas").getJSONObject(0);
		// The expected total is the second page's rows plus the five from the first page; the test
		// then asserts that no more pages remain.
		int total = ask("settle_log", 2).getJSONArray("datas").length() + 5;
		BillHistoryActivity history = Robolectric.buildActivity(BillHistoryActivity.class).setup().get();
		TestServer.await(() -> history.histories.size() == 5);
		assertEquals(View.GONE, history.emptyLayout.getVisibility());
		ListView list = (ListView) history.findViewById(R.id.history_list_view);
		TestServer.await(() -> list.getChildCount() > 0);
		assertEquals("¥" + first.getString("settle_count"), text(history, R.id.amount));

		// A downward drag while the list is at the top must not ask for a page.
		drag(list, 200, 60); // at the top: no page is asked for
		// A one-element array lets the lambda change the counter. The wait returns only after ten
		// polls, which gives a wrongly started load time to arrive.
		int[] rounds = { 0 };
		TestServer.await(() -> ++rounds[0] > 10);
		assertEquals(5, history.histories.size());
		while (list.canScrollVertically(1)) list.scrollListBy(list.getHeight() / 2);
		// An upward drag at the bottom of the list asks for the next page.
		drag(list, 200, -60);
		TestServer.await(() -> history.histories.size() == total);
		assertFalse(history.hasMore);
	}

	@Test
	public void historyKeepsItsEmptyViewOnAnErrorAnswer() {
		Store store = TestServer.signIn();
		// Clearing the sessions makes the server reject the login key, so the history request gets
		// an error answer.
		store.sessions.clear();
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Records how many AsyncTasks had finished before the screen opened, so the wait below
		// ends once its request has completed.
		long done = tasks.getCompletedTaskCount();
		BillHistoryActivity history = Robolectric.buildActivity(BillHistoryActivity.class).setup().get();
		TestServer.await(() -> tasks.getCompletedTaskCount() > done);
		// Runs the main looper so the finished task's result is applied to the views before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, history.emptyLayout.getVisibility());
		assertEquals(0, history.histories.size());
	}
}
