/*
 * Robolectric tests of how the app reacts to push broadcasts, run against the test server. Before
 * each test, homeOnTop signs in, reports HomeActivity as the top running task and records each
 * media source that the app plays. push sends the broadcast and runs the main looper so the
 * receiver acts before any check. The tests then look at the sound played, the vibration time, or
 * the intents started for the home screen.
 */
package com.oblatia.waimai.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import shopstub.Store;

/** Pushes reaching util.AndroidXGPushReceiver through the push stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private Application app;
	private Store store;
	private final List<DataSource> sounds = new ArrayList<DataSource>();

	@After
	public void closeScreens() {
		TestServer.closeScreens();
	}

	@Before
	public void homeOnTop() {
		app = RuntimeEnvironment.getApplication();
		store = TestServer.signIn();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, HomeActivity.class);
		// The faked task list puts the home screen in the foreground for anything that queries
		// running tasks.
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
		// Each media source the app opens is recorded, and each is given a duration of 500 ms, so
		// the played sounds can be checked.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			sounds.add(source);
			return new ShadowMediaPlayer.MediaInfo(500, 0);
		});
	}

	private void push(String type, String content) {
		app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").putExtra("type", type)
				.putExtra("content", content));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private DataSource sound(int id) {
		// Builds the same android.resource URI that the app gives the media player for a raw
		// resource.
		return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id);
	}

	@Test
	public void aPushRingsAndVibratesAsTheNoticeSettingsSay() {
		push("show", "您的店铺有一条消息");
		assertTrue(sounds.contains(sound(R.raw.dingdong)));
		assertEquals(3000, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

		sounds.clear();
		// Turning off soundBtn in the NewsNotice preferences stops the ringing sound.
		app.getSharedPreferences("NewsNotice", 0).edit().putBoolean("soundBtn", false).commit();
		push("show", "您的店铺有一条消息");
		assertFalse(sounds.contains(sound(R.raw.dingdong)));
	}

	@Test
	public void aNewOrderPushRefreshesTheNewOrdersAndAClickOpensThem() {
		ActivityController<HomeActivity> controller = TestServer.track(Robolectric.buildActivity(HomeActivity.class).setup());
		HomeActivity home = controller.get();
		ListView list = (ListView) home.findViewById(R.id.listview);
		TestServer.await(() -> list.getAdapter().getCount() == 5);
		// Two orders move out of the new-order state, so the refresh started by the push lists
		// four of the five.
		store.order("1").put("order_state", "25");
		store.order("2").put("order_state", "25");

		push("show", "您有新订单，请及时处理");
		Intent refresh = shadowOf(app).getNextStartedActivity();
		// A new-order push starts the home screen with isclick "no". The test hands that intent to
		// the open screen, because Robolectric does not deliver it.
		assertEquals("no", refresh.getStringExtra("isclick"));
		controller.newIntent(refresh);
		TestServer.await(() -> list.getAdapter().getCount() == 4);

		// Switching to the fourth tab first shows that the click push brings the pager back to the
		// new orders.
		home.findViewById(R.id.home_tab_container4).performClick();
		push("click", null);
		Intent click = shadowOf(app).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), click.getComponent().getClassName());
		controller.newIntent(click);
		assertEquals(0, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
	}
}
