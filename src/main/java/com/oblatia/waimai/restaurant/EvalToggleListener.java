/*
 * Click handler for a row's toggle button in EvalListAdapter; each click flips that row's goods
 * text between visible and gone.
 */
package com.oblatia.waimai.restaurant;

import android.view.View;

class EvalToggleListener implements View.OnClickListener {

    final EvalListAdapter adapter;
	private final EvalViewHolder3 holder;
	
	EvalToggleListener(EvalListAdapter adapter, EvalViewHolder3 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		int visibility = this.holder.goodsText.getVisibility();
		// Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
		if (visibility == View.VISIBLE) {
			holder.goodsText.setVisibility(View.GONE);
		} else {
			holder.goodsText.setVisibility(View.VISIBLE);
		}
	}
}
