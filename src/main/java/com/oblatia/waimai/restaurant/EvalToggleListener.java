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
	public void onClick(View arg0) {
		int visibility = this.holder.detailText.getVisibility();
		if (visibility == View.VISIBLE) {
			holder.detailText.setVisibility(View.GONE);
		} else {
			holder.detailText.setVisibility(View.VISIBLE);
		}
	}
}
