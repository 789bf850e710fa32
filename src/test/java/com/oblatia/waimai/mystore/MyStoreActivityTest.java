/*
 * Checks two store screens under Robolectric. MyStoreActivity shows a two-tab indicator that
 * drives its ViewPager. StoreNoticeActivity loads the merchant's s_notes field from the Store
 * given by TestServer.signIn, lets the user edit it, and sends it back. The notice tests wait for
 * the load off the main thread before checking the field, and a null note must show as empty text.
 */
package com.oblatia.waimai.mystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopstub.Store;

/** My store and the store notice. */
@RunWith(RobolectricTestRunner.class)
public class MyStoreActivityTest {

	@Test
	public void myStoreShowsTwoTabsThatSwitchThePages() {
		MyStoreActivity screen = Robolectric.buildActivity(MyStoreActivity.class).setup().get();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		// The indicator's first child is the row that holds one TextView per tab, in page order.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals(2, tabs.getChildCount());
		assertEquals(screen.getString(R.string.store_eval), ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals(screen.getString(R.string.merchant_detail), ((TextView) tabs.getChildAt(1)).getText().toString());

		tabs.getChildAt(1).performClick();
		// The tab click's page change runs through the paused main looper, so it is idled before
		// the pager and the tab's selected state are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());
	}

	@Test
	public void storeNoticeLoadsEditsAndSubmits() {
		final Store store = TestServer.signIn();
		StoreNoticeActivity screen = Robolectric.buildActivity(StoreNoticeActivity.class).setup().get();
		final EditText notice = (EditText) screen.findViewById(R.id.remark_text);
		// The field must show exactly the stored s_notes value once the load has come back.
		final String stored = store.merchant().s("s_notes");
		TestServer.await(() -> stored.equals(notice.getText().toString()));

		notice.setText("今日十点开门");
		screen.findViewById(R.id.store_submit_btn).performClick();
		// The screen finishes as soon as submit is pressed; the save result only shows later as a
		// toast, and the store then holds the new text.
		assertTrue(screen.isFinishing());
		TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("今日十点开门", store.merchant().s("s_notes"));
	}

	@Test
	public void aNullNoticeShowsEmpty() {
		Store store = TestServer.signIn();
		// A null s_notes must not reach the EditText as the text "null".
		store.merchant().put("s_notes", null);
		StoreNoticeActivity screen = Robolectric.buildActivity(StoreNoticeActivity.class).setup().get();
		// AsyncTasks run one after another: once this one has posted its result, the load has shown its own.
		final AtomicBoolean loaded = new AtomicBoolean();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				loaded.set(true);
			}
		}.execute();
		TestServer.await(loaded::get);
		assertEquals("", ((EditText) screen.findViewById(R.id.remark_text)).getText().toString());
	}
}
