/*
 * Tests category search: the history kept locally through the ORMLite DAO from DataHelper, and the
 * results fetched from the test server. open() empties the search table, adds the keywords 主 and
 * then 饭, and starts the screen with a plain intent. Tests drive the input, the tv_search control
 * (whose label goes from cancel, to commit once text is typed, to search after clearing), the
 * keyboard search action and the history rows. awaitResults() waits for the result rows and checks
 * the count line that goes with them.
 */
package com.oblatia.waimai.dishes;

import static com.oblatia.waimai.dishes.DishClassActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.oblatia.waimai.R;
import com.oblatia.waimai.TestServer;
import com.oblatia.waimai.entity.SearchRecord;
import com.oblatia.waimai.util.DataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The category search (SearchFoodActivity) with its local history, opened as the category list opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchFoodActivityTest {
	private Dao<SearchRecord, Integer> history;
	private SearchFoodActivity activity;
	private EditText input;
	private ListView recent;
	private ListView results;

	@Before
	public void open() throws Exception {
		TestServer.signIn();
		history = DataHelper.getInstance(RuntimeEnvironment.getApplication()).getDao(SearchRecord.class);
		// The raw delete empties the table, so each test starts from exactly the two records added
		// below, in that order.
		history.executeRawNoArgs("delete from search");
		// 主 is added before 饭, so 饭 is the newer record, and the screen lists history newest
		// first.
		for (String keyword : new String[] { "主", "饭" }) {
			SearchRecord record = new SearchRecord();
			record.setKeyword(keyword);
			history.create(record);
		}
		activity = Robolectric.buildActivity(SearchFoodActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchFoodActivity.class)).setup().get();
		input = (EditText) activity.findViewById(R.id.edit_search);
		recent = (ListView) activity.findViewById(R.id.lv_recent_search);
		results = (ListView) activity.findViewById(R.id.lv_search_result_detail);
	}

	private String label() {
		return ((TextView) activity.findViewById(R.id.tv_search)).getText().toString();
	}

	private void awaitResults(int count) {
		TestServer.await(() -> results.getChildCount() == count);
		// The count line is result_count formatted with the number of rows, for example 2 for the
		// search 菜.
		assertEquals(String.format(activity.getString(R.string.result_count), count),
				((TextView) activity.findViewById(R.id.tv_result_count)).getText().toString());
	}

	@Test
	public void showsTheHistoryNewestFirstAndClearsIt() throws Exception {
		assertEquals("饭", text(recent.getChildAt(0), R.id.history_item_text));
		assertEquals("主", text(recent.getChildAt(1), R.id.history_item_text));
		// Clearing empties both the history list on screen and the table behind it.
		activity.findViewById(R.id.tv_clear_history).performClick();
		TestServer.await(() -> recent.getChildCount() == 0);
		assertEquals(0, history.countOf());
	}

	@Test
	public void searchesFromTheButtonAndOpensAFoundCategory() throws Exception {
		// With an empty input the label reads cancel; typing switches it to commit, and the same
		// control then runs the search.
		assertEquals(activity.getString(R.string.cancel), label());
		input.setText("菜");
		assertEquals(activity.getString(R.string.commit), label());
		activity.findViewById(R.id.tv_search).performClick();
		awaitResults(2);
		assertEquals("热菜", text(results.getChildAt(0), R.id.category_name));
		assertEquals("4", text(results.getChildAt(0), R.id.category_item_count));
		assertEquals("凉菜", text(results.getChildAt(1), R.id.category_name));
		// The searched keyword is saved as the third record; while results show, the history panel
		// is hidden.
		assertEquals("菜", history.queryForAll().get(2).getKeyword());
		assertEquals(View.GONE, activity.findViewById(R.id.search_item_layout).getVisibility());
		// Result row 1 is 凉菜, which opens its dishes with gc_id "4".
		results.getChildAt(1).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DishListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4", next.getStringExtra("gc_id"));
	}

	@Test
	public void searchesFromTheKeyboardAndFromAHistoryRow() {
		input.setText("饮");
		// The keyboard search action runs the same search as the button; 饮 matches only 饮品.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		awaitResults(1);
		assertEquals("饮品", text(results.getChildAt(0), R.id.category_name));
		// Clearing the input resets the label to search instead of cancel and brings back the
		// history panel in place of the results.
		activity.findViewById(R.id.ib_clear_input).performClick();
		assertEquals("", input.getText().toString());
		assertEquals(activity.getString(R.string.search), label());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_item_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.search_result_layout).getVisibility());
		// With 饮 saved, the history shows three rows newest first, so row 2 is the oldest, 主;
		// tapping it fills the input and searches, which finds 主食.
		TestServer.await(() -> recent.getChildCount() == 3);
		recent.getChildAt(2).findViewById(R.id.history_item_text).performClick();
		assertEquals("主", input.getText().toString());
		TestServer.await(() -> "主食".equals(text(results.getChildAt(0), R.id.category_name)));
	}

	@Test
	public void cancelClosesTheScreen() {
		// With nothing typed the label is cancel, so the click closes the screen.
		activity.findViewById(R.id.tv_search).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aSearchWithoutResultsShowsTheEmptyHint() {
		// 海鲜 matches no category, so the empty hint replaces the result section.
		input.setText("海鲜");
		activity.findViewById(R.id.tv_search).performClick();
		TestServer.await(() -> activity.findViewById(R.id.tv_empty_hint).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.search_result_layout).getVisibility());
	}

	@Test
	public void anEmptyKeywordIsNotStored() throws Exception {
		// An empty keyword is refused with a toast before anything is saved, so the history keeps
		// its two records.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(activity.getString(R.string.alert_input_void), ShadowToast.getTextOfLatestToast());
		assertEquals(2, history.countOf());
	}
}
