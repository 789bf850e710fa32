package com.oblatia.waimai.restaurant;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one evaluation row so they can be reused when the row is recycled.
 */
class EvalViewHolder {
	RelativeLayout thirdLayout;
	RelativeLayout secondLayout;
	RelativeLayout firstLayout;
	TextView timeView;
	TextView scoreView;
	TextView contentView;
	View firstView;
	View secondView;
	View thirdView;
	final EvalListFragment adapter;

	EvalViewHolder(EvalListFragment adapter) {
		this.adapter = adapter;
	}

}
