/*
 * Checks the notification settings screen. The news, sound and vibrate SlipButtons start on, and
 * each click stores its state in the "NewsNotice" preferences. Turning news off or on also sets or
 * clears the "unregistered" flag in the xgpush_stand_in preferences. A fresh screen must show the
 * stored states. label() is shared with AdvanceOrderActivityTest.
 */
package com.oblatia.waimai.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.widget.SlipButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notification settings: news, sound and vibrate switches; news off/on unregisters/registers the push. */
@RunWith(RobolectricTestRunner.class)
public class NewsNoticeActivityTest {

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** What the push stand-in stored: whether this install is unregistered. */
	private static boolean pushUnregistered() {
		return prefs("xgpush_stand_in").getBoolean("unregistered", false);
	}

	/** The text shown beside a switch. */
	static String label(SlipButton button) {
		// The label is the first child of the switch's parent, which assumes the layout places the
		// text before the switch in the same group.
		return ((TextView) ((ViewGroup) button.getParent()).getChildAt(0)).getText().toString();
	}

	@Test
	public void switchesAreStoredAndNewsTogglesThePush() {
		NewsNoticeActivity screen = Robolectric.buildActivity(NewsNoticeActivity.class).setup().get();
		SlipButton news = (SlipButton) screen.findViewById(R.id.news_switch);
		SlipButton sound = (SlipButton) screen.findViewById(R.id.sound_switch);
		SlipButton shake = (SlipButton) screen.findViewById(R.id.shake_switch);
		assertTrue(news.checked && sound.checked && shake.checked);
		assertEquals(screen.getString(R.string.settings_news), label(news));
		assertEquals(screen.getString(R.string.settings_sound), label(sound));
		assertEquals(screen.getString(R.string.settings_shake), label(shake));

		news.performClick();
		// The default of true makes the check fail unless false was actually written.
		assertFalse(prefs("NewsNotice").getBoolean("NewsBtn", true));
		assertTrue(pushUnregistered());
		sound.performClick();
		shake.performClick();
		assertFalse(prefs("NewsNotice").getBoolean("soundBtn", true));
		assertFalse(prefs("NewsNotice").getBoolean("shakeBtn", true));

		// Turning news back on must store true and clear the unregistered flag again.
		news.performClick();
		assertTrue(prefs("NewsNotice").getBoolean("NewsBtn", false));
		assertFalse(pushUnregistered());

		// A new screen must show the stored states: news on again, sound still off.
		NewsNoticeActivity again = Robolectric.buildActivity(NewsNoticeActivity.class).setup().get();
		assertTrue(((SlipButton) again.findViewById(R.id.news_switch)).checked);
		assertFalse(((SlipButton) again.findViewById(R.id.sound_switch)).checked);
	}
}
