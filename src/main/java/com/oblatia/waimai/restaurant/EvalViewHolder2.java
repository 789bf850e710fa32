/*
 * Holds the views of one evaluation list row so they are looked up once and reused when rows are
 * recycled. It also keeps a reference to the EvalListFragment whose list code fills and reads
 * these fields.
 */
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
	ImageView attachmentImage2;
	TextView nameText;
	TextView replyTimeText;
	TextView goodsText;
	RatingBarView ratingBar;
	TextView replyText;
	TextView contentText;
	ImageView expandArrow;
	LinearLayout contentLayout;
	ImageView attachmentImage1;
	TextView timeoutText;
	Button replyButton;
	ImageView attachmentImage3;
	LinearLayout replyLayout;
	final EvalListFragment adapter;

	EvalViewHolder2(EvalListFragment adapter)
	{
		this.adapter = adapter;
	}
}
