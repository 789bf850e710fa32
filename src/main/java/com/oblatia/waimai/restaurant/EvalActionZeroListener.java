/*
 * Click listener bound to one evaluation. On a tap it passes that evaluation, with action code 0,
 * to EvalListFragment.handleEvalAction on the fragment it was built with.
 */
package com.oblatia.waimai.restaurant;

import android.view.View;

import com.oblatia.waimai.entity.Eval;

class EvalActionZeroListener implements View.OnClickListener {
	final EvalListFragment adapter;
	private final Eval eval;

	EvalActionZeroListener(EvalListFragment adapter, Eval eval) {
		this.adapter = adapter;
		this.eval = eval;
	}

	public void onClick(View v) {
		EvalListFragment.handleEvalAction(adapter, eval, 0);
	}

}
