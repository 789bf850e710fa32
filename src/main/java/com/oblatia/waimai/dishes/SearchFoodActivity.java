/*
 * Dish search screen with a recent-keyword history. History lives in the shared static
 * SearchCache.items list, newest first, and is mirrored in the database through the SearchRecord
 * DAO: loadHistory reads it at creation, addHistory prepends and inserts, and the clear action
 * empties both. Searches run in SearchClassTask, which is given this activity. resultAdapter wraps
 * results, so showResults only has to notify and switch between the searching, empty and result
 * panels.
 */
package com.oblatia.waimai.dishes;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.entity.SearchCache;
import com.oblatia.waimai.entity.SearchRecord;
import com.oblatia.waimai.entity.ShopInfo;
import com.oblatia.waimai.util.DataHelper;
import com.oblatia.waimai.view.MyListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchFoodActivity extends OblatiaBaseActivity implements
		OnClickListener {
	private LinearLayout hintLayout, searchingLayout, resultContainer,
			historyPanel;

	private TextView countText, emptyText, clearHistoryText;

	EditText searchEdit;

	TextView searchButton;

	private ListView resultList;

	private DishCategoryAdapter resultAdapter;

	private SearchHistoryAdapter recentAdapter;

	private MyListView recentList;

	ImageView clearButton;

	/**
	 * Shared with resultAdapter; refill it in place rather than reassigning it, or the list view
	 * keeps showing the old list.
	 */
	List<ShopInfo> results = new ArrayList<ShopInfo>();

	TextWatcher textWatcher = new SearchTextWatcher(this);

	private void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.edit_search);
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.addTextChangedListener(textWatcher);

		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(
				this));
		clearButton = (ImageView) findViewById(R.id.ib_clear_input);
		clearButton.setOnClickListener(this);
		searchButton = (TextView) findViewById(R.id.tv_search);
		searchButton.setOnClickListener(this);

		historyPanel = (LinearLayout) findViewById(R.id.ll_recent_search);
		searchingLayout = (LinearLayout) findViewById(R.id.search_item_layout);
		hintLayout = (LinearLayout) findViewById(R.id.search_hint_layout);
		recentList = (MyListView) findViewById(R.id.lv_recent_search);
		clearHistoryText = (TextView) findViewById(R.id.tv_clear_history);
		clearHistoryText.setOnClickListener(this);

		resultContainer = (LinearLayout) findViewById(R.id.search_result_layout);
		countText = (TextView) findViewById(R.id.tv_result_count);
		resultList = (ListView) findViewById(R.id.lv_search_result_detail);
		resultAdapter = new DishCategoryAdapter(this, results);
		resultList.setAdapter(resultAdapter);
		emptyText = (TextView) findViewById(R.id.tv_empty_hint);

	}

	private void loadHistory() {
		try {
			// On an SQL failure the error is printed and the history list is still attached with
			// whatever the shared list holds.
			List<SearchRecord> allRecords = DataHelper.getInstance(
					getApplicationContext()).getDao(SearchRecord.class)
					.queryForAll();
			SearchCache.items.clear();
			for (SearchRecord record : allRecords) {
				SearchCache.items.add(record.getKeyword());
			}
			// Reversed against query order, the same newest-first order that addHistory keeps by
			// inserting at the front.
			Collections.reverse(SearchCache.items);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		setupHistoryList();
	}

	private void setupHistoryList() {
		// The adapter wraps the shared static list, so later changes need only
		// notifyDataSetChanged.
		recentAdapter = new SearchHistoryAdapter(this, SearchCache.items);
		recentList.setAdapter(recentAdapter);
	}

	final void showResults() {
		resultAdapter.notifyDataSetChanged();
		searchingLayout.setVisibility(View.GONE);
		// Empty results show emptyText and hide the container; otherwise the size is passed into
		// result_count, so 3 results formats that string with 3.
		if (results.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			resultContainer.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.GONE);
			resultContainer.setVisibility(View.VISIBLE);
			countText.setText(String
					.format(getResources().getString(R.string.result_count),
							results.size()));
		}
	}

	final void showSearching() {
		searchingLayout.setVisibility(View.VISIBLE);
		// Also refreshes the history list so it picks up entries added since it last drew.
		recentAdapter.notifyDataSetChanged();

		emptyText.setVisibility(View.GONE);
		resultContainer.setVisibility(View.GONE);
	}

	final void showHistoryPanel() {
		historyPanel.setVisibility(View.VISIBLE);
	}

	final void hideHistoryPanel() {
		historyPanel.setVisibility(View.GONE);
	}

	/**
	 * 搜索并显示指定关键字
	 * */
	public void searchKeyword(String keyword) {
		// setText fires textWatcher before the task starts.
		searchEdit.setText(keyword);
		SearchClassTask task = new SearchClassTask(this);
		task.execute();
	}

	public void addHistory(String s) {
		// Equal ignoring case to an empty string only when empty, so whitespace-only keywords pass
		// and are stored.
		if (!s.equalsIgnoreCase("")) {
			boolean contains = false;
			for (String item : SearchCache.items) {
				// The duplicate check is case-sensitive, so Pizza and pizza are both kept.
				if (item.equals(s)) {
					contains = true;
					break;
				}
			}

			if (!contains) {
				// Reverse, append, reverse puts s at the front: with s = c, [b, a] becomes [a, b],
				// then [a, b, c], then [c, b, a].
				Collections.reverse(SearchCache.items);
				SearchCache.items.add(s);
				Collections.reverse(SearchCache.items);

				try {
					// A database row is written only for new keywords; on failure the error is
					// printed and the in-memory entry stays.
					Dao<SearchRecord, Integer> searchDao = DataHelper
							.getInstance(getApplicationContext()).getDao(
									SearchRecord.class);
					SearchRecord record = new SearchRecord();
					record.setKeyword(s);
					searchDao.create(record);
				} catch (SQLException e) {
					e.printStackTrace();
				}

			}

		} else {
			Toast.makeText(SearchFoodActivity.this, R.string.alert_input_void,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_clear_input:
			searchEdit.setText("");
			showSearching();
			break;
		case R.id.tv_search:
			// The button's label decides the action: when it reads as the cancel string the screen
			// closes, otherwise the keyword is recorded and searched.
			if (searchButton.getText().toString()
					.equalsIgnoreCase(getResources().getString(R.string.cancel))) {
				finish();

			} else {
				addHistory(searchEdit.getText().toString());
				SearchClassTask task = new SearchClassTask(this);
				task.execute();
			}
			break;
		case R.id.tv_clear_history:
			// Memory is cleared first; if the raw delete on the search table fails, its rows
			// remain for loadHistory to read on the next creation.
			SearchCache.items.clear();
			try {
				DataHelper.getInstance(getApplicationContext())
						.getDao(SearchRecord.class)
						.executeRawNoArgs("delete from search");
			} catch (SQLException e) {
				e.printStackTrace();
			}
			recentAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dishes_search);
		initViews();
		loadHistory();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		hideKeyboard(searchEdit);
		return super.onTouchEvent(event);
	}
}
