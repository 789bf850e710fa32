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
	TextView thirdText;
	TextView firstText;
	TextView secondText;
	View firstIndicator;
	View secondIndicator;
	View thirdIndicator;
	final EvalListFragment adapter;

	EvalViewHolder(EvalListFragment adapter) {
		this.adapter = adapter;
	}

}
