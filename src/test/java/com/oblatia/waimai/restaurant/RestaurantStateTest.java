/*
 * Checks RestaurantIndexActivity's statistic tiles and tip windows, and the open/closed toggle of
 * RestaurantBusinessActivity. The tile test fetches the same order statistics through
 * HttpJsonRequest with the login key, so expected values come from the server's reply rather than
 * constants. tips() lists the tip windows that are attached, using Robolectric's window manager.
 * The state test shows that a toggle changes only the screen until the user leaves, either by the
 * back button or by the back key.
 */
package com.oblatia.waimai.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.util.HttpJsonRequest;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import shopstub.Store;

/** The store index tiles and the open/closed state screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantStateTest {
	private static String tile(RestaurantIndexActivity activity, int id, int part) {
		// Each tile is an included layout that repeats the same child ids, so the part is looked
		// up inside the tile's own view.
		return ((TextView) activity.findViewById(id).findViewById(part)).getText().toString();
	}

	@Test
	public void indexShowsTheStandInsCountersAndATilesTip() throws Exception {
		TestServer.signIn();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", MemberInfo.getInstance().getLoginKey()));
		// The same order_statistics request the screen makes, sent with the session key that
		// signIn set up.
		JSONObject d = new HttpJsonRequest().requestJson("https://shop.example/mobile/index.php?act=wmm_order_manage"
				+ "&op=order_statistics", "POST", params).getJSONObject("datas");
		ActivityController<RestaurantIndexActivity> index = Robolectric.buildActivity(RestaurantIndexActivity.class).setup();
		RestaurantIndexActivity activity = index.get();
		// The month reminder tile is waited on as the last one whose text appears.
		TestServer.await(() -> !tile(activity, R.id.month_recieve_cui, R.id.shared_volume_text).isEmpty());

		assertEquals(d.getString("recieve_total"), tile(activity, R.id.today_recieve, R.id.shared_volume_text));
		assertEquals(d.getString("order_total"), tile(activity, R.id.today_recieve, R.id.shared_volume_total));
		assertEquals(d.getString("outtime_total"), tile(activity, R.id.today_recieve_timeout, R.id.shared_volume_text));
		assertEquals(d.getString("remind_total"), tile(activity, R.id.today_recieve_cui, R.id.shared_volume_text));
		int month = d.getInt("month_order_total");
		// The month total must be positive or the percentage lines below would divide by zero.
		assertTrue(month > 0);
		// Integer percent, truncated: e.g. 3 timeouts in 40 orders gives 300 / 40 = 7, shown as
		// "7%".
		assertEquals(d.getInt("month_outtime_total") * 100 / month + "%",
				tile(activity, R.id.month_recieve_timeout, R.id.shared_volume_text));
		assertEquals(d.getInt("month_remind_total") * 100 / month + "%",
				tile(activity, R.id.month_recieve_cui, R.id.shared_volume_text));

		activity.findViewById(R.id.today_recieve_cui).performClick();
		// Tapping a tip's description text closes that tip.
		tips(activity).get(0).performClick();
		assertEquals(0, tips(activity).size());
		activity.findViewById(R.id.today_recieve).performClick();
		activity.findViewById(R.id.month_recieve_cui).performClick();
		List<TextView> tips = tips(activity);
		// After tapping the today and month tiles, only one tip is showing, and it is the month
		// reminder's.
		assertEquals(1, tips.size());
		assertEquals(activity.getString(R.string.month_recieve_cui), tips.get(0).getText().toString());
		index.pause().stop().destroy();
		assertEquals("a tip left open goes with the screen", 0, tips(activity).size());
	}

	/** The description texts of the tip windows that are shown. */
	private static List<TextView> tips(RestaurantIndexActivity activity) {
		// The shadow lists every view added to the window manager, which is where the tips are
		// attached.
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
		List<TextView> tips = new ArrayList<TextView>();
		for (View v : windows.getViews()) {
			if (v.findViewById(R.id.description) != null)
				tips.add((TextView) v.findViewById(R.id.description));
		}
		return tips;
	}

	private static String state(RestaurantBusinessActivity activity) {
		return ((TextView) activity.findViewById(R.id.business_state)).getText().toString();
	}

	@Test
	public void toggledStateIsSavedOnLeavingAndShownNextTime() {
		Store store = TestServer.signIn();
		ActivityController<RestaurantBusinessActivity> first = Robolectric.buildActivity(RestaurantBusinessActivity.class)
				.setup();
		RestaurantBusinessActivity activity = first.get();
		TestServer.await(() -> "营业中".equals(state(activity)));
		// While open, the action button offers to stop business.
		assertEquals(activity.getString(R.string.stop_business), activity.actionButton.getText().toString());

		activity.actionButton.performClick();
		// The click switches the label at once but leaves the Store at "20"; the new state is sent
		// only when leaving.
		assertEquals(activity.getString(R.string.offbusiness), state(activity));
		assertEquals("20", store.merchant().s("S_State"));
		activity.findViewById(R.id.back123).performClick();
		assertTrue(activity.isFinishing());
		// Closed is saved as "10" after back123 finishes the screen.
		TestServer.await(() -> store.merchant().is("S_State", "10"));

		RestaurantBusinessActivity again = Robolectric.buildActivity(RestaurantBusinessActivity.class).setup().get();
		TestServer.await(() -> again.getString(R.string.offbusiness).equals(state(again)));
		again.actionButton.performClick();
		// The hardware back key saves the toggled state too, turning it back to "20".
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestServer.await(() -> store.merchant().is("S_State", "20"));
	}
}
