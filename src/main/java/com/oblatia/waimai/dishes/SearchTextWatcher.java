/*
 * Keeps the search screen's buttons in step with the search field. Non-empty text shows the commit
 * label and the clear button, while empty text restores the search label, hides the clear button
 * and puts the screen back into its searching state.
 */
package com.oblatia.waimai.dishes;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.oblatia.waimai.R;

class SearchTextWatcher implements TextWatcher  {
	
	private CharSequence 		text;
	private int                 selectionStart;
	private int                 selectionEnd;
	
	final SearchFoodActivity activity;
	SearchTextWatcher(SearchFoodActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = activity.searchEdit.getSelectionStart();
		selectionEnd = activity.searchEdit.getSelectionEnd();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		text = s;
		if( text.length() > 0 ) {
			activity.searchButton.setText(R.string.commit);
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.searchButton.setText(R.string.search);
			activity.clearButton.setVisibility(View.GONE);  
			activity.showSearching();
		}
	}
}
