/*
 * Checks two popups by recording what they post to the static handler field their callers set.
 * ConfirmPopupWindow posts a message whose isConfim value is yes or no; a tap on the popup's
 * background posts one with no value, and an empty message falls back to the default text.
 * OrderStatusPopup marks its current state and posts the chosen one under keysl. A release below
 * its menu closes it and posts the current state again. Each popup must close after a choice.
 */
package com.oblatia.waimai.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The yes/no popup of the dishes screens and the order-state filter popup, as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class OrderPopupsTest {
	final List<Message> posted = new ArrayList<>();
	/**
	 * A bare Activity is enough to host the popups and give them a window to show in.
	 */
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	Handler recorder() {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Looper recycles a message after handleMessage returns, so a copy is kept instead
				// of the original.
				posted.add(Message.obtain(msg));
			}
		};
	}

	/**
	 * Messages are posted to the paused main looper, so it is idled before reading. Every answer
	 * must have what 1, and it returns the isConfim string, which is null when no answer was
	 * given.
	 */
	String answer(int i) {
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, posted.get(i).what);
		return posted.get(i).getData().getString("isConfim");
	}

	@Test
	public void confirmPopupAnswersYesNoOrNothing() {
		ConfirmPopupWindow.handler = recorder();
		int[] taps = { R.id.popup_yes, R.id.popup_no, R.id.popupwindow };
		for (int tap : taps) {
			// The yes tap uses a custom message; the others pass an empty one to check the default
			// text.
			ConfirmPopupWindow popup = new ConfirmPopupWindow(activity, tap == R.id.popup_yes ? "确定删除该分类？" : "");
			popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			TextView message = (TextView) popup.getContentView().findViewById(R.id.dispaly_text);
			assertEquals(tap == R.id.popup_yes ? "确定删除该分类？" : "确定要这样做吗？", message.getText().toString());
			popup.getContentView().findViewById(tap).performClick();
			assertFalse(popup.isShowing());
		}
		assertEquals("yes", answer(0));
		assertEquals("no", answer(1));
		assertNull(answer(2));
	}

	@Test
	public void statusPopupMarksTheCurrentStateAndPostsTheChoice() {
		OrderStatusPopup.handler = recorder();
		// With state "3", that state's marker is visible and its text red, while the marker for
		// all orders stays invisible.
		OrderStatusPopup popup = new OrderStatusPopup(activity, "3");
		View content = popup.getContentView();
		assertEquals(View.VISIBLE, content.findViewById(R.id.orderWcict).getVisibility());
		assertEquals(Color.RED, ((TextView) content.findViewById(R.id.orderWctv)).getCurrentTextColor());
		assertEquals(View.INVISIBLE, content.findViewById(R.id.orderQbddict).getVisibility());
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
		// Choosing orderYqx must close the popup and post "6".
		content.findViewById(R.id.orderYqx).performClick();
		assertFalse(popup.isShowing());

		// a release on the dimmed area below the menu keeps the current state
		popup = new OrderStatusPopup(activity, "3");
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
		OrderStatusPopup shown = popup;
		// touchBounds is only filled in after the popup has been laid out, so the release is sent
		// once it exists.
		TestServer.await(() -> shown.touchBounds != null);
		long t = SystemClock.uptimeMillis();
		shown.getContentView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10,
				shown.touchBounds.bottom - 10, 0));
		assertFalse(shown.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		// The first popup's message is "6"; the second posts the current state "3" back.
		assertEquals("6", posted.get(0).getData().getString("keysl"));
		assertEquals("3", posted.get(1).getData().getString("keysl"));
	}
}
