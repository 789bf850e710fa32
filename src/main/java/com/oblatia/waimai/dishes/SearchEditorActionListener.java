/*
 * On the keyboard's search action, records the field's text in the history and starts a category
 * search. Returning false leaves the event to the default editor handling.
 */
package com.oblatia.waimai.dishes;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchFoodActivity activity;	
	SearchEditorActionListener(SearchFoodActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = v.getText().toString();
			activity.addHistory(keyword);
			new SearchClassTask(activity).execute(new String[0]);
		}
		return false;
	}

}
