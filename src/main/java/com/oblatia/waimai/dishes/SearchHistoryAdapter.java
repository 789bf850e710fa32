/*
 * Lists past search keywords, one row per entry in the list given at construction, with a click
 * listener on each row's text that re-runs that search.
 */
package com.oblatia.waimai.dishes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.waimai.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
	/**
	 * Held by reference, so changes to the caller's list appear after the adapter is notified.
	 */
	private List<String>	history;
	SearchFoodActivity		activity;

	public SearchHistoryAdapter(SearchFoodActivity activity, List<String> items) {
		this.activity = activity;
		this.history = items;
	}

	@Override
	public int getCount() {
		return history.size();
	}

	@Override
	public Object getItem(int position) {
		return history.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String keyword = history.get(position);

		// A new row is inflated on every call and convertView is not reused, so each row gets a
		// fresh listener for its own keyword.
		View historyView = LayoutInflater.from(activity).inflate(
				R.layout.history_item, null);
		TextView historyText = (TextView) historyView
				.findViewById(R.id.history_item_text);
		historyText.setText(keyword);
		View.OnClickListener listener = new HistoryClickListener(this, keyword, historyText);
		historyText.setOnClickListener(listener);
		return historyView;
	}

}
