package com.oblatia.waimai.restaurant;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.waimai.view.RatingBarView;
import com.oblatia.waimai.view.RoundImageView;

/** ListView数据持有对象 **/
class EvalViewHolder2
{
	RoundImageView avatarImage;
	TextView dateText;
	ImageView arrowImage;
	TextView nameText;
	TextView priceText;
	TextView scoreText;
	RatingBarView ratingBar;
	TextView totalText;
	TextView contentText;
	ImageView thumbImage;
	LinearLayout tagsLayout;
	ImageView badgeImage;
	TextView detailText;
	Button replyButton;
	ImageView starImage;
	LinearLayout actionLayout;
	final EvalListFragment adapter;

	EvalViewHolder2(EvalListFragment adapter)
	{
		this.adapter = adapter;
	}
}
