/*
 * Drives RestaurantEditActivity under Robolectric after TestServer.signIn(), and checks each edit
 * both in the Store that signIn returns and on the screen or in the latest toast. The edit helper
 * taps a row, waits until the dialog shows its loaded current value, then types and confirms. A
 * closing dialog is the signal that a save has finished. The second test covers input refused on
 * the device and input refused by the server, and shows that neither changes the Store. The third
 * test goes through the hours picker with a manually delivered result, then checks that leaving
 * writes the range to preferences and that a fresh screen reads it back.
 */
package com.oblatia.waimai.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;
import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import com.oblatia.waimai.news.AdvanceOrderTimeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import shopstub.Store;

/** The store details screen: its three dialogs, the hours row and leaving, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantEditTest {
	/**
	 * Shared with text(int) and edit, so each test must assign it before using either helper.
	 */
	private RestaurantEditActivity activity;

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the row, waits for the dialog's current value, types the input and confirms. */
	private Dialog edit(int row, int shown, String prefix, int input, int confirm, String value) {
		// The dialog is taken as the latest one right after the click, so the click must open it
		// synchronously.
		activity.findViewById(row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A prefix that includes the value waits for the loaded value; a bare label, as the second
		// test passes, matches as soon as the label appears.
		TestServer.await(() -> text(dialog, shown).startsWith(prefix));
		((EditText) dialog.findViewById(input)).setText(value);
		dialog.findViewById(confirm).performClick();
		// The dialog is returned even when it stays open, so callers can retype into it or dismiss
		// it themselves.
		return dialog;
	}

	@Test
	public void dialogsLoadTheCurrentValueAndSaveTheNewOne() {
		Store store = TestServer.signIn();
		activity = Robolectric.buildActivity(RestaurantEditActivity.class).setup().get();
		assertEquals("Demo Kitchen", text(R.id.name));

		Dialog phone = edit(R.id.phone, R.id.current_info, "当前电话：13800000000", R.id.editInput, R.id.confirmBtn,
				"13912345678");
		// Each row opens its own dialog type; the phone and address dialogs are checked by class
		// here.
		assertTrue(phone instanceof PhoneDialog);
		// Every check after this one depends on the save having finished, which is signalled only
		// by the dialog closing.
		TestServer.await(() -> !phone.isShowing());
		assertEquals("13912345678", store.merchant().s("S_Tel"));
		assertEquals("13912345678", text(R.id.restaurant_phone));
		assertEquals(activity.getString(R.string.operate_successful), ShadowToast.getTextOfLatestToast());

		// R.id.address names both the row on the screen and the input in the dialog; edit searches
		// the activity for the row and the dialog for the input, so one id serves both.
		Dialog address = edit(R.id.address, R.id.message, "当前地址： 示例路1号", R.id.address, R.id.positiveB, "新街88号");
		assertTrue(address instanceof MerchantStateDialog);
		TestServer.await(() -> !address.isShowing());
		assertEquals("新街88号", store.merchant().s("S_Address"));

		Dialog price = edit(R.id.sendprice, R.id.current_info, "当前配送费：5.00", R.id.editInput, R.id.confirmBtn, "6.5");
		TestServer.await(() -> !price.isShowing());
		// The typed 6.5 is stored with two decimals as "6.50", while the row shows the text as it
		// was typed.
		assertEquals("6.50", store.merchant().s("sendprice"));
		assertEquals("6.5", text(R.id.sendprice_phone));
	}

	@Test
	public void dialogsRefuseBadInputAndShowTheServersError() {
		Store store = TestServer.signIn();
		activity = Robolectric.buildActivity(RestaurantEditActivity.class).setup().get();

		Dialog phone = edit(R.id.phone, R.id.current_info, "当前电话：", R.id.editInput, R.id.confirmBtn, "12345");
		// A five-digit number is refused with a toast and the dialog stays open, so it is
		// dismissed by hand before the next row.
		assertEquals(activity.getString(R.string.wrong_phone_number), ShadowToast.getTextOfLatestToast());
		phone.dismiss();
		// Empty input is refused on the device with the address_null toast; the dialog stays open
		// for the retry below.
		Dialog address = edit(R.id.address, R.id.message, "当前地址：", R.id.address, R.id.positiveB, "");
		assertEquals(activity.getString(R.string.address_null), ShadowToast.getTextOfLatestToast());
		((EditText) address.findViewById(R.id.address)).setText("  ");
		address.findViewById(R.id.positiveB).performClick();
		TestServer.await(() -> !address.isShowing());
		assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
		Dialog price = edit(R.id.sendprice, R.id.current_info, "当前配送费：", R.id.editInput, R.id.confirmBtn, "");
		assertEquals(activity.getString(R.string.envalid_input), ShadowToast.getTextOfLatestToast());
		((EditText) price.findViewById(R.id.editInput)).setText("+");
		price.findViewById(R.id.confirmBtn).performClick();

		assertTrue(price.isShowing());
		price.dismiss();
		// the tasks run one after another: once a new load answers, no refused input went out before it
		activity.findViewById(R.id.phone).performClick();
		Dialog reopened = ShadowDialog.getLatestDialog();
		TestServer.await(() -> text(reopened, R.id.current_info).equals("当前电话：13800000000"));
		// Still the invalid-input toast after the new load has answered, so the "+" produced no
		// later toast of its own.
		assertEquals("a sign alone is refused here", activity.getString(R.string.envalid_input), ShadowToast.getTextOfLatestToast());
		// Neither the blank address nor any refused fee reached the Store; both keep their
		// starting values.
		assertEquals("示例路1号", store.merchant().s("S_Address"));
		assertEquals("5.00", store.merchant().s("sendprice"));
	}

	@Test
	public void hoursRowShowsThePickedRangeAndLeavingKeepsTheValues() {
		TestServer.signIn();
		activity = Robolectric.buildActivity(RestaurantEditActivity.class).setup().get();
		activity.findViewById(R.id.time).performClick();
		// The hours row starts the picker for a result rather than opening a dialog.
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(AdvanceOrderTimeActivity.class.getName(), started.getComponent().getClassName());

		AdvanceOrderTimeActivity picker = Robolectric.buildActivity(AdvanceOrderTimeActivity.class, started).setup().get();
		// Waits for the picker to load the start time before leaving it, so its result carries the
		// loaded range.
		TestServer.await(() -> ((TextView) picker.findViewById(R.id.start_time)).getText().toString().equals("09:00"));
		picker.findViewById(R.id.back).performClick();
		// The result has to be handed back by hand through the shadow; this makes the edit
		// screen's onActivityResult run with the picker's code and intent.
		shadowOf(activity).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// The row joins start and end with a dash, e.g. 09:00 and 22:00 become "09:00-22:00".
		assertEquals("09:00-22:00", text(R.id.restaurant_time));

		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
		SharedPreferences saved = activity.getSharedPreferences("businessTime", 0);
		// The back button writes the range to the "businessTime" preferences under "time" as it
		// finishes.
		assertEquals("09:00-22:00", saved.getString("time", null));
		RestaurantEditActivity again = Robolectric.buildActivity(RestaurantEditActivity.class).setup().get();
		// A fresh instance shows the saved range straight after setup, without reopening the
		// picker.
		assertEquals("09:00-22:00", ((TextView) again.findViewById(R.id.restaurant_time)).getText().toString());
	}
}
