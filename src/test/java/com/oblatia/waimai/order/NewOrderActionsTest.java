/*
 * Checks the rows of the new-orders list on HomeActivity's first page against the Store given by
 * TestServer.signIn. The setup gives every media source a one-second length, and it releases the
 * NotificationPlayer singleton left by any earlier test. start() opens home and waits until the
 * adapter count and the laid-out rows both match the expected number. The tests then check the
 * alert sound, which the private player field shows, receiving an order, and cancelling one
 * through PopupActivity with a chosen reason.
 */
package com.oblatia.waimai.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import com.oblatia.waimai.home.HomeActivity;
import com.oblatia.waimai.util.NotificationPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import shopstub.Store;

/** The rows of the new-orders tab (OrderListAdapter2): receive, cancel with a reason, and the alert sound. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class NewOrderActionsTest {
	Store store;
	HomeActivity home;
	ListView list;

	@After
	public void closeScreens() {
		TestServer.closeScreens();
	}

	@Before
	public void startOnTheNewOrders() {
		// the alert is a short sound: the host's media player plays any data source for one second
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		store = TestServer.signIn();
		if (NotificationPlayer.instance != null) NotificationPlayer.instance.releasePlayer(); // a fresh start
	}

	/** Starts the app on its first tab, the new orders, and waits for the rows. */
	void start(int rows) {
		home = TestServer.track(Robolectric.buildActivity(HomeActivity.class).setup()).get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		// Page 0 of the pager is the new-orders fragment; its list is found in that fragment's
		// view.
		list = (ListView) ((com.oblatia.waimai.home.HomeFragmentAdapter) pager.getAdapter()).getItem(0).getView()
				.findViewById(R.id.listview);
		TestServer.await(() -> list.getAdapter().getCount() == rows && list.getChildCount() == rows);
		shadowOf(home).getNextStartedActivity(); // the login screen of the start
	}

	static MediaPlayer player() throws Exception {
		// The player is private, so it is read by reflection from the singleton; null means it has
		// been released.
		Field field = NotificationPlayer.class.getDeclaredField("player");
		field.setAccessible(true);
		return (MediaPlayer) field.get(NotificationPlayer.instance);
	}

	@Test
	public void theAlertSoundsUntilTheLastNewOrderIsReceived() throws Exception {
		// Every new order (state 20) except order 1 is moved to 25, so exactly one row is shown
		// and receiving it leaves none.
		for (Store.Row o : store.orders)
			if (o.is("order_state", "20") && !o.is("order_id", "1")) o.put("order_state", "25");
		start(1);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()).getState());
		View row = list.getChildAt(0);
		assertEquals("备注：少放辣", ((TextView) row.findViewById(R.id.order_remarks_detail)).getText().toString());
		// Receiving must drop the row and release the player at once; the server's state change
		// and its confirmation toast follow later.
		row.findViewById(R.id.order_collect_btn).performClick();
		assertEquals("已接单", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
		assertNull(player());
		TestServer.await(() -> "25".equals(store.order("1").s("order_state")));
		TestServer.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aNewOrderIsCancelledWithTheChosenReason() {
		start(5);
		// The second row belongs to order 2; its cancel button starts PopupActivity, which is
		// built from that very intent.
		list.getChildAt(1).findViewById(R.id.order_cancel_btn).performClick();
		PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		popup.findViewById(R.id.step_row8).performClick();
		popup.findViewById(R.id.cancel_button).performClick();
		// After the reason is sent, a short idle lets the list remove the row, so five rows become
		// four before the server answers.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(4, list.getAdapter().getCount());
		TestServer.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())); // the app's reply lands in this test
		assertEquals("0", store.order("2").s("order_state"));
		assertEquals("其他原因", store.order("2").s("cancelyy"));
		assertTrue(popup.isFinishing());
	}
}
