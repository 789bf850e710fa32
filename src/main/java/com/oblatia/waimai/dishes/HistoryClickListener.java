/*
 * Re-runs a search from a tapped history row. A keyword not yet in the in-memory history is put at
 * its front and stored as a search record, then the activity searches the row's text.
 */
package com.oblatia.waimai.dishes;

import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.oblatia.waimai.entity.SearchCache;
import com.oblatia.waimai.entity.SearchRecord;
import com.oblatia.waimai.util.DataHelper;

import java.sql.SQLException;
import java.util.Collections;

class HistoryClickListener implements View.OnClickListener {
	final SearchHistoryAdapter adapter;

	private final String keyword;
	private final TextView textView;

	HistoryClickListener(SearchHistoryAdapter adapter, String keyword, TextView textView) {
		this.adapter = adapter;
		this.keyword = keyword;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean found = false;
		for (String item : SearchCache.items) {
			if( item.equals(keyword) ) {
				found = true;
				break;				
			}
		}
		
		if( !found ) {
			// Reversing, appending and reversing again puts the keyword at index 0 and keeps the
			// order of the rest: with c tapped, [b, a] becomes [c, b, a].
			Collections.reverse(SearchCache.items);
			SearchCache.items.add(keyword);
			Collections.reverse(SearchCache.items);
			try {
				Dao<SearchRecord, Integer> historyDao = DataHelper
						.getInstance(adapter.activity.getApplicationContext()).getDao(SearchRecord.class);
				SearchRecord record = new SearchRecord();
				record.setKeyword(keyword);
				historyDao.create(record);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		adapter.activity.searchKeyword(textView.getText().toString());
	}
}
