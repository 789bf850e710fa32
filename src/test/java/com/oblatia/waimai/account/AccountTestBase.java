package com.oblatia.waimai.account;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import com.oblatia.waimai.view.AutoListView;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import shopstub.Store;

/** What the account tests share: the shop's time zone, the signed-in stand-in and list gestures. */
@Config(qualifiers = "w360dp-h1200dp")
public abstract class AccountTestBase {
	private TimeZone zone;
	private ActivityController<? extends Activity> controller;
	Store store;

	@Before
	public void setUp() {
		// Kept so tearDown can put back the JVM default for tests that run after.
		zone = TimeZone.getDefault();
		// Day boundaries and formatted times then agree with Store.ZONE.
		TimeZone.setDefault(TimeZone.getTimeZone(Store.ZONE));
		store = TestServer.signIn();
	}

	@After
	public void tearDown() {
		// Only the screen from the last open call is torn down; each open replaces the controller.
		if (controller != null) controller.pause().stop().destroy();
		TimeZone.setDefault(zone);
	}

	/** Starts the screen as the My tab does: an explicit intent without extras. */
	<T extends Activity> T open(Class<T> screen) {
		controller = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
		return screen.cast(controller.get());
	}

	static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(f)) return type.cast(f);
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The view of data row position (the list's pull header comes first). */
	static View row(ListView list, int position) {
		// Child indexes count visible views only, e.g. position 0 with one header scrolled to the
		// top is child 1.
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static int rows(ListView list) {
		// The adapter count includes header and footer views, which are not data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Pulls the list down from its top and lets go, then waits until the refresh has ended. */
	static void pull(AutoListView list) {
		// Scrolls far up first so the drag starts from the list's top wherever it was.
		list.scrollListBy(-100000);
		touch(list, MotionEvent.ACTION_DOWN, 10);
		// Many 50px moves from 10 to 1500 rather than one jump, as a finger drags.
		for (int y = 10; y <= 1500; y += 50) touch(list, MotionEvent.ACTION_MOVE, y);
		touch(list, MotionEvent.ACTION_UP, 1500);
		// The refreshing text must show right after the release, before the wait for idle.
		org.junit.Assert.assertEquals(list.getContext().getString(R.string.shared_refreshing), text(list, R.id.shared_refresh_tip));
		String idle = list.getContext().getString(R.string.shared_refresh_pull);
		TestServer.await(() -> idle.equals(text(list, R.id.shared_refresh_tip)));
	}

	/** Scrolls to the end of the list and taps its footer. */
	static void reachEnd(AutoListView list) {
		list.scrollListBy(100000);
		// After scrolling to the end the footer is the last child.
		View footer = list.getChildAt(list.getChildCount() - 1);
		// + 1 puts the touch just inside the footer's top edge.
		touch(list, MotionEvent.ACTION_DOWN, footer.getTop() + 1);
		touch(list, MotionEvent.ACTION_UP, footer.getTop() + 1);
	}

	private static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 20, y, 0);
		view.dispatchTouchEvent(event);
		// obtain takes events from a pool, so each is recycled after dispatch.
		event.recycle();
	}
}
