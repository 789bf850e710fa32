/*
 * Runs the dish list of category "1" under Robolectric: how rows are shown, batch on-sale and
 * off-sale, delete, drag reordering, and opening the dish form. open() starts the screen with the
 * same gc_id extra the category list sends and waits for four dish rows, which map in order to
 * goods "1" to "4". check() enters edit mode on first use and then toggles one row's checkbox, so
 * calling it several times checks several rows. Each outcome is checked in the Store's goods rows
 * and in the reloaded list.
 */
package com.oblatia.waimai.dishes;

import static com.oblatia.waimai.dishes.DishClassActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shopstub.Store;

/** The dishes of one category (DishListActivity), opened as the category list opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h720dp")
public class DishListActivityTest {
	private Store store;
	private DishListActivity activity;
	private ListView list;

	@Before
	public void open() {
		store = TestServer.signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DishListActivity.class);
		// The category id travels as a string extra, as the category list's intent sends it.
		intent.putExtra("gc_id", "1");
		activity = Robolectric.buildActivity(DishListActivity.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.goods_list);
		TestServer.await(() -> list.getChildCount() == 4);
	}

	private void check(int row) {
		// Confirm is clicked only while the rows have no check_box yet, so later calls keep the
		// current edit mode and just add a check.
		if (list.getChildAt(0).findViewById(R.id.check_box) == null) {
			activity.findViewById(R.id.confirm).performClick();
			TestServer.await(() -> list.getChildAt(0).findViewById(R.id.check_box) != null);
		}
		list.getChildAt(row).findViewById(R.id.check_box).performClick();
	}

	/**
	 * The tabs show through their text colour whether an action applies to the current selection.
	 */
	private int color(int id) {
		return ((TextView) activity.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void listsTheDishesWithDescriptionPriceAndOffSaleLabel() {
		View first = list.getChildAt(0);
		assertEquals("宫保鸡丁", text(first, R.id.dish_name));
		// The description and price come from the dish row, with the price shown to two decimals
		// (28.00); the off-sale label is hidden for row 0 and shown for row 3 (goods "4"), which
		// is off sale.
		assertEquals("微辣 花生", text(first, R.id.dish_desc));
		assertEquals("28.00", text(first, R.id.dish_price));
		assertEquals(View.GONE, first.findViewById(R.id.shop_status_text).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.shop_status_text).getVisibility());
	}

	@Test
	public void putsAnOffSaleDishBackOnSale() {
		check(3);
		// With only an off-sale dish checked, the resume tab takes the tab_btn_resume colour and
		// the off tab stays plain text_color.
		assertEquals(activity.getResources().getColor(R.color.tab_btn_resume), color(R.id.resume_tab));
		assertEquals(activity.getResources().getColor(R.color.text_color), color(R.id.off_tab));
		activity.findViewById(R.id.resume_tab).performClick();
		// The Store changes first; the list hides the label only after its reload, so each needs
		// its own wait.
		TestServer.await(() -> store.goods("4").is("goods_state", "1"));
		TestServer.await(() -> list.getChildAt(3).findViewById(R.id.shop_status_text).getVisibility() == View.GONE);
	}

	@Test
	public void takesTheCheckedDishesOffSale() {
		// Rows 0 and 1 are goods "1" and "2"; both go to state "0" while the unchecked goods "3"
		// stays "1".
		check(0);
		check(1);
		activity.findViewById(R.id.off_tab).performClick();
		TestServer.await(() -> store.goods("2").is("goods_state", "0"));
		TestServer.await(() -> list.getChildAt(1).findViewById(R.id.shop_status_text).getVisibility() == View.VISIBLE); // the reload
		assertEquals("0", store.goods("1").s("goods_state"));
		assertEquals("1", store.goods("3").s("goods_state"));
	}

	@Test
	public void takingOffWithNothingCheckedAsksForASelection() {
		// Edit mode is entered without checking anything, so the off tab answers at once with a
		// toast and needs no wait.
		activity.findViewById(R.id.confirm).performClick();
		activity.findViewById(R.id.off_tab).performClick();
		assertEquals(activity.getString(R.string.affirm_delete_cannot), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletesTheCheckedDishAfterYes() {
		check(1);
		activity.findViewById(R.id.delete_tab).performClick();
		// Delete asks through a popup like the category list does; yes removes goods "2" and the
		// list reloads with three rows.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_yes).performClick();
		TestServer.await(() -> list.getChildCount() == 3);
		assertNull(store.goods("2"));
	}

	@Test
	public void dragMovesTheDishOnTheServerAndInTheList() {
		activity.findViewById(R.id.confirm).performClick();
		((DragSortListView) list).moveItem(3, 0);
		TestServer.await(() -> "回锅肉".equals(text(list.getChildAt(0), R.id.dish_name)));
		assertEquals("1", store.goods("4").s("goods_sort"));
		assertEquals("2", store.goods("1").s("goods_sort"));
	}

	@Test
	public void opensTheFormToAddOrEditADish() {
		// The add button sends only gc_id, which puts the form in add mode; tapping row 2 also
		// sends goods_id "3" for edit mode.
		activity.findViewById(R.id.goods_manage).performClick();
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertEquals(DishesManagerActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("1", add.getStringExtra("gc_id"));
		assertNull(add.getStringExtra("goods_id"));
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals("1", edit.getStringExtra("gc_id"));
		assertEquals("3", edit.getStringExtra("goods_id"));
	}
}
