/*
 * Drives RestaurantEvalActivity's evaluation list and reads the ids in on-screen order directly
 * from adapter.evals. open() builds the screen and waits for the first page of five entries. row()
 * scrolls a given evaluation into view and returns its row view, while scroll() and touch()
 * imitate drags and taps with real MotionEvents. The tests cover the score average and the tab
 * counts, filtering by tab, loading the next page from the footer, pull-to-reload, expanding
 * goods, the picture viewer and saving a reply.
 */
package com.oblatia.waimai.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import com.oblatia.waimai.entity.Eval;
import com.oblatia.waimai.util.GlobalStore;
import com.oblatia.waimai.viewimage.PictureViewActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import se.emilsjolander.stickylistheaders.StickyListHeadersAutoListView;
import shopstub.Store;

/** The evaluations screen: summary, tabs, paging, pull to reload, goods, pictures and replies. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantEvalTest {
	/**
	 * Assigned by open(); ids(), list() and row() all read it, so every test calls open() first.
	 */
	private RestaurantEvalActivity activity;

	private List<String> ids() {
		List<String> ids = new ArrayList<String>();
		// Adapter order is list order, so the asserted lists below describe what the user sees
		// from top to bottom.
		for (Eval e : activity.adapter.evals) ids.add(e.getId());
		return ids;
	}

	private void open() {
		activity = Robolectric.buildActivity(RestaurantEvalActivity.class).setup().get();
		// Five ids is the size of one page; the paging test relies on this.
		TestServer.await(() -> ids().size() == 5);
	}

	private ListView list() {
		// The sticky-header view wraps a plain ListView; positions, header counts and children all
		// refer to that inner list.
		return ((StickyListHeadersAutoListView) activity.findViewById(R.id.evallist)).getWrappedList();
	}

	private static <T> T find(View v, Class<T> type) {
		// A depth-first search that also checks v itself and returns the first match in child
		// order, or null when none is found.
		if (type.isInstance(v)) return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The row of an evaluation, scrolled into sight. */
	private View row(String evalId) {
		ListView list = list();
		// Adapter indexes leave out the list's header views, so the header count is added to get
		// the list position.
		int position = list.getHeaderViewsCount() + ids().indexOf(evalId);
		list.setSelection(position);
		TestServer.await(() -> list.getFirstVisiblePosition() == position);
		// Once the target position is the first visible one, its row is child 0 of the list.
		return list.getChildAt(0);
	}

	/** Scrolls the list to its end (1) or its top (-1) as a drag does. */
	private static void scroll(ListView list, int direction) {
		while (list.canScrollVertically(direction)) {
			// Each step moves half a list height, e.g. 400 pixels for an 800-pixel list, so the
			// end is reached over several laid-out steps, as with a drag.
			list.scrollListBy(direction * list.getHeight() / 2);
			TestServer.await(() -> true);
		}
	}

	private static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now; x is the view's horizontal centre and y is in the
		// view's own coordinates.
		MotionEvent e = MotionEvent.obtain(t, t, action, v.getWidth() / 2f, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void showsSummaryAndTabCountsAndFiltersByTab() {
		Store store = TestServer.signIn();
		double serve = 0;
		// The expected service score is the mean over every evaluation in the Store, not only
		// those on the first page.
		for (Store.Row e : store.evals) serve += e.d("serve_score");
		open();
		assertEquals(List.of("4", "3", "2", "1", "8"), ids());
		// String.format uses the default locale and one decimal place, matching the screen's
		// rounding of the mean.
		assertEquals(String.format("%.1f", serve / store.evals.size()), text(activity.getWindow().getDecorView(),
				R.id.service_eval));
		assertEquals("差评(6)", text(activity.getWindow().getDecorView(), R.id.restaurant_rating_first_text));
		assertEquals("未回复(6)", text(activity.getWindow().getDecorView(), R.id.restaurant_rating_second_text));

		activity.findViewById(R.id.restaurant_rating_first).performClick();
		TestServer.await(() -> !ids().contains("8"));
		// The first tab swaps evaluation 8 for 6 while 4 to 1 stay, and its filter is mode 0 in
		// the adapter.
		assertEquals(List.of("4", "3", "2", "1", "6"), ids());
		assertEquals(0, activity.adapter.filterMode);
		activity.findViewById(R.id.restaurant_rating_second).performClick();
		// Waiting for both conditions makes sure the second tab's load has replaced the first
		// tab's list.
		TestServer.await(() -> ids().contains("8") && !ids().contains("6"));
		assertEquals(List.of("4", "3", "2", "1", "8"), ids());
	}

	@Test
	public void loadsTheNextPageAtTheEndAndPullReloadsPageOne() {
		TestServer.signIn();
		open();
		ListView list = list();
		scroll(list, 1);
		// At the end of the list the last child is the footer; the tap lands one pixel inside its
		// top edge.
		View footer = list.getChildAt(list.getChildCount() - 1);
		touch(list, MotionEvent.ACTION_DOWN, footer.getTop() + 1);
		touch(list, MotionEvent.ACTION_UP, footer.getTop() + 1);
		TestServer.await(() -> ids().size() == 10);
		// Page two is appended after page one, giving ten ids with 8, 7, 6, 5, 9 and 10 after the
		// first four.
		assertEquals(List.of("4", "3", "2", "1", "8", "7", "6", "5", "9", "10"), ids());

		scroll(list, -1);
		View swipe = activity.findViewById(R.id.id_swipe_layout);
		touch(swipe, MotionEvent.ACTION_DOWN, 10);
		// A downward drag of 390 pixels from the top of the swipe layout triggers the reload.
		touch(swipe, MotionEvent.ACTION_MOVE, 400);
		touch(swipe, MotionEvent.ACTION_UP, 400);
		TestServer.await(() -> ids().size() == 5);
		// The reload replaces the list with page one only, rather than adding to the ten.
		assertEquals(List.of("4", "3", "2", "1", "8"), ids());
	}

	@Test
	public void rowsExpandTheirGoodsAndOpenTheirPictures() {
		Store store = TestServer.signIn();
		open();
		View first = row("4"), second = row("3");
		first.findViewById(R.id.restaurant_rating_item_content).performClick();
		second.findViewById(R.id.restaurant_rating_item_content).performClick();
		// Both rows stay expanded at once, so expanding one row does not collapse another.
		assertEquals(View.VISIBLE, first.findViewById(R.id.restaurant_gooddetail_economic).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.restaurant_gooddetail_economic).getVisibility());
		// More than two characters shows that real goods text was filled in, not just an empty
		// label.
		assertTrue(text(first, R.id.restaurant_gooddetail_economic).length() > 2);
		first.findViewById(R.id.restaurant_rating_item_content).performClick();
		// A second tap on the same content collapses its goods again.
		assertEquals(View.GONE, first.findViewById(R.id.restaurant_gooddetail_economic).getVisibility());

		first.findViewById(R.id.restaurant_rating_item_image2).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PictureViewActivity.class.getName(), started.getComponent().getClassName());
		// The whole attachment list goes to the viewer through GlobalStore.items, joined here with
		// commas to compare with the stored field.
		assertEquals(store.eval("4").s("attachment"), String.join(",", GlobalStore.items));
		PictureViewActivity viewer = Robolectric.buildActivity(PictureViewActivity.class, started).setup().get();
		ViewPager pager = find(viewer.getWindow().getDecorView(), ViewPager.class);
		// Tapping the second image opens the pager at index 1 out of the row's three pictures.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, pager.getAdapter().getCount());
	}

	@Test
	public void replyIsSavedAndTheRowShowsIt() {
		Store store = TestServer.signIn();
		open();
		row("4").findViewById(R.id.restaurant_rating_item_reply).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("抱歉，已改进包装");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// ishufu becoming "1" in the Store is the signal that the reply request has been handled.
		TestServer.await(() -> store.eval("4").is("ishufu", "1"));
		assertEquals("抱歉，已改进包装", store.eval("4").s("hf_content"));
		TestServer.await(() -> activity.getString(R.string.reply_successful).equals(ShadowToast.getTextOfLatestToast()));
		// The row is fetched again on each check because the list can rebind a new view after the
		// reply.
		TestServer.await(() -> text(row("4"), R.id.restaurant_reply_content_economic).equals("抱歉，已改进包装"));
		// A row that has a reply hides its reply button.
		assertEquals(View.GONE, row("4").findViewById(R.id.restaurant_rating_item_reply).getVisibility());
	}
}
