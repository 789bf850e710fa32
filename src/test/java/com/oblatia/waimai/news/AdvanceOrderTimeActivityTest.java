/*
 * Checks the business-hours editor AdvanceOrderTimeActivity against the merchant fields S_BusTime
 * and S_EndTime in the Store given by TestServer.signIn. Times are set through the platform
 * TimePicker found inside the latest AlertDialog. The screen must load the hours, save them only
 * when both are valid and the start is not after the end, rebuild its picker after a save, and
 * return the range with RESULT_OK. A malformed stored time, a start after the end and a load that
 * failed must all lead to a refused save and an error toast.
 */
package com.oblatia.waimai.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import com.oblatia.waimai.entity.MemberInfo;

import mirko.android.datetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopstub.Store;

/** Business hours: load, pick, save to the stand-in, hand the range back; refused saves. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceOrderTimeActivityTest {

	/** Opens the editor as the store details row does (startActivityForResult with a plain intent). */
	private static AdvanceOrderTimeActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvanceOrderTimeActivity.class);
		return Robolectric.buildActivity(AdvanceOrderTimeActivity.class, intent).setup().get();
	}

	/** Taps a time view and sets the time in the picker that opens. */
	private static void pick(Activity activity, int viewId, int hour, int minute) {
		activity.findViewById(viewId).performClick();
		// Clicks are handled on the paused main looper, so it is idled before the dialog is looked
		// up and again after OK so that the chosen time reaches the text view.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		TimePicker picker = find(dialog.getWindow().getDecorView());
		picker.setHour(hour);
		picker.setMinute(minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Searches the view tree depth-first and returns the first TimePicker found, or null when the
	 * tree holds none.
	 */
	private static TimePicker find(View view) {
		if (view instanceof TimePicker) return (TimePicker) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TimePicker found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void loadsPicksSavesAndReturnsTheHours() {
		Store store = TestServer.signIn();
		final AdvanceOrderTimeActivity editor = open();
		// The load arrives off the main thread, so the start text is awaited; the end value is
		// read only after that.
		TestServer.await(() -> "09:00".equals(text(editor, R.id.start_time)));
		assertEquals("22:00", text(editor, R.id.end_time));

		pick(editor, R.id.start_time, 8, 30);
		assertEquals("08:30", text(editor, R.id.start_time));
		// The current picker is kept so the wait below can tell when the screen has built a new
		// one after saving.
		final TimePickerDialog loaded = editor.startTimePicker;
		editor.findViewById(R.id.save).performClick();
		TestServer.await(() -> string(R.string.oblatia_advance_order_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("08:30", store.merchant().s("S_BusTime"));
		assertEquals("22:00", store.merchant().s("S_EndTime"));
		TestServer.await(() -> editor.startTimePicker != loaded); // reloaded after the save

		editor.findViewById(R.id.back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		// The result extra "time" is start and end joined by a dash, for example 08:30 and 22:00
		// give "08:30-22:00".
		assertEquals("08:30-22:00", shadowOf(editor).getResultIntent().getStringExtra("time"));
	}

	@Test
	public void aMalformedTimeOrAStartAfterTheEndIsNotSaved() {
		Store store = TestServer.signIn();
		// A stored start that is not HH:mm must load as empty text and block saving.
		store.merchant().put("S_BusTime", "9点");
		final AdvanceOrderTimeActivity editor = open();
		TestServer.await(() -> "22:00".equals(text(editor, R.id.end_time)));
		assertEquals("", text(editor, R.id.start_time));

		editor.findViewById(R.id.save).performClick();
		assertEquals(string(R.string.oblatia_error_message), ShadowToast.getTextOfLatestToast());

		pick(editor, R.id.start_time, 23, 0);
		// The toast shadow is cleared so the next assertion cannot pass on the earlier error
		// toast; here 23:00 is after the 22:00 end.
		ShadowToast.reset();
		editor.findViewById(R.id.save).performClick();
		assertEquals(string(R.string.oblatia_error_message), ShadowToast.getTextOfLatestToast());
		// Neither refused save may change the stored start.
		assertEquals("9点", store.merchant().s("S_BusTime"));
	}

	@Test
	public void beforeTheHoursLoadThePickersOpenAndASaveIsRefused() {
		Store store = TestServer.signIn();
		MemberInfo.getInstance().setLoginKey("expired"); // the load gets no hours
		AdvanceOrderTimeActivity editor = open();

		// The pickers must still open without loaded hours, yet the save is refused and the stored
		// end stays 22:00.
		pick(editor, R.id.end_time, 18, 0);
		assertEquals("18:00", text(editor, R.id.end_time));
		editor.findViewById(R.id.save).performClick();
		assertEquals(string(R.string.oblatia_error_message), ShadowToast.getTextOfLatestToast());
		assertEquals("22:00", store.merchant().s("S_EndTime"));
	}
}
