/*
 * Caches the views of one EvalListAdapter row so getView finds them through the row's tag instead
 * of calling findViewById again.
 */
package com.oblatia.waimai.restaurant;

import android.widget.TextView;

import com.oblatia.waimai.view.RatingBarView;
import com.oblatia.waimai.view.RoundImageView;

class EvalViewHolder3 {
	RoundImageView avatarView;
	TextView nameView;
	TextView dateView;
	RatingBarView ratingBar;
	TextView goodsText;
	TextView toggleButton;
	final EvalListAdapter adapter;
	
	EvalViewHolder3(EvalListAdapter adapter) {
		this.adapter = adapter;
	}
}
