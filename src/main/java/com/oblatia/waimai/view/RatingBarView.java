package com.oblatia.waimai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatia.waimai.R;

/**
 * A row of stars showing a score: the first n stars are filled, the rest empty.
 * Attributes: starCount (5), starImageSize, starFill and starEmpty.
 */
public class RatingBarView extends LinearLayout {

	private final int fillResId;
	private final int emptyResId;

	public RatingBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBarView);
		// Stars default to 16dp. At density 2 that is 32 pixels a side.
		int size = a.getDimensionPixelSize(R.styleable.RatingBarView_starImageSize,
				(int) (16 * getResources().getDisplayMetrics().density));
		int count = a.getInteger(R.styleable.RatingBarView_starCount, 5);
		fillResId = a.getResourceId(R.styleable.RatingBarView_starFill, R.drawable.shared_star_fill);
		emptyResId = a.getResourceId(R.styleable.RatingBarView_starEmpty, R.drawable.shared_star_empty);
		a.recycle();
		// Every star starts empty; only setStar fills them.
		for (int i = 0; i < count; i++) {
			ImageView star = new ImageView(context);
			star.setImageResource(emptyResId);
			addView(star, new LayoutParams(size, size));
		}
	}

	/**
	 * Fills the first starCount stars and empties the others; with animation the filled stars
	 * grow into place.
	 */
	public void setStar(int starCount, boolean animation) {
		// Runs over the children, so a starCount above the number of stars fills all of them, and
		// zero or less fills none.
		for (int i = 0; i < getChildCount(); i++) {
			ImageView star = (ImageView) getChildAt(i);
			star.setImageResource(i < starCount ? fillResId : emptyResId);
			if (animation && i < starCount) {
				// Scales from the star's own centre, growing from nothing to full size over 300
				// ms.
				Animation grow = new ScaleAnimation(0f, 1f, 0f, 1f,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				grow.setDuration(300);
				star.startAnimation(grow);
			}
		}
	}
}
