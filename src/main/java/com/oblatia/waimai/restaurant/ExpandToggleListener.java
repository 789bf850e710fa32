/*
 * Click handler for an EvalListFragment row's content area. It expands or collapses the goods text
 * and swaps the arrow icon to match.
 */
package com.oblatia.waimai.restaurant;

import android.view.View;

import com.oblatia.waimai.R;

class ExpandToggleListener implements View.OnClickListener {
	final EvalListFragment adapter;
	private final EvalViewHolder2 holder;
	
	ExpandToggleListener(EvalListFragment adapter, EvalViewHolder2 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// Testing for not VISIBLE lets a GONE or INVISIBLE text expand. Both branches add one to
		// the adapter's clickCount.
		if (this.holder.goodsText.getVisibility() != View.VISIBLE) {
			this.holder.expandArrow
					.setImageResource(R.drawable.icon_arrow_up);
			this.holder.goodsText.setVisibility(View.VISIBLE);
			this.adapter.clickCount += 1;
		} else {
			this.holder.expandArrow
					.setImageResource(R.drawable.icon_arrow_down);
			this.holder.goodsText.setVisibility(View.GONE);
			this.adapter.clickCount += 1;
		}
	}
}
