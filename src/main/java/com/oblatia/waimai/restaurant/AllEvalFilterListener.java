/*
 * Handles a tap on the all-evaluations tab. It sets filter mode 2 and redraws the fragment's held
 * evaluations, then reloads the list with an empty filter.
 */
package com.oblatia.waimai.restaurant;

import android.view.View;

class AllEvalFilterListener implements View.OnClickListener {
	final EvalListFragment adapter;

	AllEvalFilterListener(EvalListFragment adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		adapter.filterMode = 2;
		EvalListFragment.refreshEvals(adapter, adapter.evals, adapter.filterMode);
		adapter.activity.setFilter("");
	}

}
