/*
 * Handles a tap on the no-reply tab. It sets filter mode 1 and redraws the held evaluations, then
 * reloads the list with the "notreplay" filter.
 */
package com.oblatia.waimai.restaurant;

import android.view.View;

class NoReplyFilterListener implements View.OnClickListener {
	final EvalListFragment adapter;
	NoReplyFilterListener(EvalListFragment adapter) {
		this.adapter=adapter;
	}

	public void onClick(View v) {
		adapter.filterMode = 1;
		EvalListFragment.refreshEvals(adapter, adapter.evals, adapter.filterMode);
		adapter.activity.setFilter("notreplay");
	}

}
