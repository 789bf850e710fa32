package com.oblatia.waimai.restaurant;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of the evaluation list header: its three filter tabs with their texts and indicators.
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
