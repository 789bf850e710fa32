/*
 * Runs the category list screen and its add/rename screen under Robolectric against the Store that
 * TestServer.signIn returns, then checks both the rows on screen and the rows the Store holds.
 * Each test starts from open(), which builds the list with a plain intent and waits until four
 * rows are shown. editMode() switches the rows to their checkbox form, and answerPopup() answers
 * the confirmation popup that follows a delete tap. Row indexes used below stay the same across
 * tests: row 1 is category "2" (主食), row 2 is "3" and row 3 is "4" (凉菜).
 */
package com.oblatia.waimai.dishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopstub.Store;

/** The category list (DishClassActivity) and the add / rename screen (NewDishesCategoryActivity). */
@RunWith(RobolectricTestRunner.class)
public class DishClassActivityTest {
	/**
	 * Tests read this Store to see what the app sent, and change it (for example, clearing
	 * sessions) to make the server answer differently.
	 */
	private Store store;
	/**
	 * Kept, unlike in the other screen tests, so a test can run the lifecycle back through restart
	 * to resume.
	 */
	private ActivityController<DishClassActivity> controller;
	private DishClassActivity activity;
	private ListView list;

	@Before
	public void open() {
		store = TestServer.signIn();
		// home/MyFragment opens the screen with a plain intent
		controller = Robolectric.buildActivity(DishClassActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DishClassActivity.class)).setup();
		activity = controller.get();
		list = (ListView) activity.findViewById(R.id.food_list);
		// The categories load asynchronously, so tests must not index rows until the four child
		// views exist.
		TestServer.await(() -> list.getChildCount() == 4);
	}

	/**
	 * Package-private and static so the dish list and search tests import it; the id must name a
	 * TextView inside the given row.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The title bar's confirm button switches the list into edit mode, and only then are the rows
	 * rebuilt with a multiply_check box, so the wait must come before any checkbox click.
	 */
	private void editMode() {
		activity.findViewById(R.id.confirm).performClick();
		TestServer.await(() -> list.getChildAt(0).findViewById(R.id.multiply_check) != null);
	}

	/**
	 * Delete confirmations on this screen are a PopupWindow, not a dialog, so the button is looked
	 * up in the latest popup's content view; call it only after a popup has been shown.
	 */
	private void answerPopup(int button) {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button)
				.performClick();
	}

	@Test
	public void listsTheCategoriesWithTheirGoodsCounts() {
		// The notdelete field carries each category's goods count: 热菜 in row 0 has 4 and 凉菜 in row
		// 3 has 0; with a filled list, both the empty message and the edit footer stay hidden
		// outside edit mode.
		assertEquals("热菜", text(list.getChildAt(0), R.id.title_text));
		assertEquals("4", text(list.getChildAt(0), R.id.notdelete));
		assertEquals("凉菜", text(list.getChildAt(3), R.id.title_text));
		assertEquals("0", text(list.getChildAt(3), R.id.notdelete));
		assertEquals(View.GONE, activity.findViewById(R.id.empty_message).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.footer).getVisibility());
	}

	@Test
	public void anErrorAnswerOnReloadShowsTheEmptyState() {
		// With no sessions left the server refuses the request, and running the lifecycle back to
		// resume makes the screen load again; that error answer replaces the list with the empty
		// message.
		store.sessions.clear();
		controller.pause().stop().restart().start().resume();
		TestServer.await(() -> activity.findViewById(R.id.empty_message).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void deletesTheCheckedCategoryAfterYes() {
		editMode();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.footer).getVisibility());
		// Row 3 is 凉菜 (category "4"), which holds no goods; after yes the list shrinks to three
		// rows and the Store no longer has the category.
		list.getChildAt(3).findViewById(R.id.multiply_check).performClick();
		activity.findViewById(R.id.btn_orderinfo).performClick();
		answerPopup(R.id.popup_yes);
		TestServer.await(() -> list.getChildCount() == 3);
		assertNull(store.goodsClass("4"));
	}

	@Test
	public void deleteShowsTheServerErrorAndKeepsTheCategory() {
		editMode();
		// Row 0 is 热菜, which still holds four dishes, so the server refuses the delete; its
		// message appears as a toast and the category stays.
		list.getChildAt(0).findViewById(R.id.multiply_check).performClick();
		activity.findViewById(R.id.btn_orderinfo).performClick();
		answerPopup(R.id.popup_yes);
		TestServer.await(() -> "分类“热菜”下还有商品，不能删除".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(store.goodsClass("1"));
	}

	@Test
	public void deleteWithNothingCheckedAsksForASelectionEvenAfterANo() {
		editMode();
		list.getChildAt(3).findViewById(R.id.multiply_check).performClick();
		activity.findViewById(R.id.btn_orderinfo).performClick();
		answerPopup(R.id.popup_no);
		// This second click clears the checkbox again, which only works if answering no left the
		// first check in place; the next delete tap then finds nothing checked and shows a toast
		// without any popup.
		list.getChildAt(3).findViewById(R.id.multiply_check).performClick();
		activity.findViewById(R.id.btn_orderinfo).performClick();
		assertEquals(activity.getString(R.string.affirm_delete_cannot), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dragMovesTheCategoryOnTheServerAndInTheList() {
		editMode();
		((com.mobeta.android.dslv.DragSortListView) list).moveItem(0, 2);
		TestServer.await(() -> "热菜".equals(text(list.getChildAt(2), R.id.title_text)));
		assertEquals("3", store.goodsClass("1").s("gc_sort"));
		assertEquals("1", store.goodsClass("2").s("gc_sort"));
	}

	@Test
	public void addsACategory() {
		activity.findViewById(R.id.goods_manage).performClick();
		// Robolectric records started activities instead of starting them, so the add screen is
		// built by hand from the recorded intent.
		Intent next = shadowOf(activity).getNextStartedActivity();
		NewDishesCategoryActivity add = Robolectric.buildActivity(NewDishesCategoryActivity.class, next).setup().get();
		((EditText) add.findViewById(R.id.edit_name)).setText("汤羹");
		add.findViewById(R.id.tv_enter).performClick();
		// The add screen finishes as soon as save is tapped, before the server answers; the
		// success toast arrives later and the new category is the last entry in store.classes.
		assertTrue(add.isFinishing());
		TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("汤羹", store.classes.get(store.classes.size() - 1).s("gc_name"));
	}

	@Test
	public void renamesACategoryFromItsEditButton() {
		editMode();
		// In edit mode each row has an edit button; row 1 opens the rename screen with 主食 already
		// filled in.
		list.getChildAt(1).findViewById(R.id.action_img_btn).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		NewDishesCategoryActivity edit = Robolectric.buildActivity(NewDishesCategoryActivity.class, next).setup().get();
		assertEquals("主食", ((EditText) edit.findViewById(R.id.edit_name)).getText().toString());
		((EditText) edit.findViewById(R.id.edit_name)).setText("面点");
		edit.findViewById(R.id.tv_enter).performClick();
		TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("面点", store.goodsClass("2").s("gc_name"));
		// The count is unchanged, so saving a rename updates the existing category instead of
		// adding a new one.
		assertEquals(5, store.classes.size());
	}

	@Test
	public void anEmptyNameIsRefused() {
		activity.findViewById(R.id.goods_manage).performClick();
		NewDishesCategoryActivity add = Robolectric.buildActivity(NewDishesCategoryActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// With an empty name the save is refused locally by a toast and the screen stays open; the
		// wait checks that the save button's text colour ends up as tv_green again.
		add.findViewById(R.id.tv_enter).performClick();
		assertEquals(activity.getString(R.string.alert_enter_category), ShadowToast.getTextOfLatestToast());
		assertTrue(!add.isFinishing());
		TestServer.await(() -> ((TextView) add.findViewById(R.id.tv_enter)).getCurrentTextColor()
				== add.getResources().getColor(R.color.tv_green));
	}

	@Test
	public void opensTheDishesOfACategoryAndTheSearch() {
		// Row 2 is category "3", and it reaches the dish list as a string extra, not an int; the
		// search button opens SearchFoodActivity with no further input.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent dishes = shadowOf(activity).getNextStartedActivity();
		assertEquals(DishListActivity.class.getName(), dishes.getComponent().getClassName());
		assertEquals("3", dishes.getStringExtra("gc_id"));
		activity.findViewById(R.id.search_food).performClick();
		assertEquals(SearchFoodActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
