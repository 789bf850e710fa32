/*
 * Checks the advance-order settings screen. Its two SlipButtons start unchecked, and a click
 * stores the new state in the "filename" preferences, which a fresh instance of the screen reads
 * back. The open_time row must start AdvanceOrderTimeActivity. The labels are read with
 * NewsNoticeActivityTest.label, which takes the first child of the switch's parent.
 */
package com.oblatia.waimai.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.waimai.R;
import com.oblatia.waimai.widget.SlipButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Advance-order settings: the two switches keep their state; the hours editor opens. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceOrderActivityTest {

	@Test
	public void switchesKeepTheirStateAndTheHoursEditorOpens() {
		AdvanceOrderActivity screen = Robolectric.buildActivity(AdvanceOrderActivity.class).setup().get();
		SlipButton business = (SlipButton) screen.findViewById(R.id.tv_business_time);
		assertFalse(business.checked);
		assertEquals(screen.getString(R.string.settings_business_time), NewsNoticeActivityTest.label(business));
		assertEquals(screen.getString(R.string.settings_rest_time),
				NewsNoticeActivityTest.label((SlipButton) screen.findViewById(R.id.tv_rest_time)));
		business.performClick();
		// The business switch writes to the mBusinessTimeBtn key; the default of false means the
		// assertion fails if nothing was written.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("filename", Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("mBusinessTimeBtn", false));

		// A second screen must show the stored state: business on, and rest still off because it
		// was never touched.
		AdvanceOrderActivity again = Robolectric.buildActivity(AdvanceOrderActivity.class).setup().get();
		assertTrue(((SlipButton) again.findViewById(R.id.tv_business_time)).checked);
		assertFalse(((SlipButton) again.findViewById(R.id.tv_rest_time)).checked);

		again.findViewById(R.id.open_time).performClick();
		assertEquals(AdvanceOrderTimeActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
