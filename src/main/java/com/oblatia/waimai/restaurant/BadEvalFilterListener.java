/*
 * Handles a tap on the bad-evaluations tab. It sets filter mode 0 and redraws the held
 * evaluations, then reloads the list with the "bad" filter.
 */
package com.oblatia.waimai.restaurant;

import android.view.View;

class BadEvalFilterListener implements View.OnClickListener {
	final EvalListFragment adapter;
	BadEvalFilterListener(EvalListFragment adapter) {
		this.adapter=adapter;
	}

	public void onClick(View v) {
		adapter.filterMode = 0;
		EvalListFragment.refreshEvals(adapter, adapter.evals, adapter.filterMode);
		adapter.activity.setFilter("bad");
	}

}
