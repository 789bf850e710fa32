package com.oblatia.waimai.view;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * An avatar image drawn clipped to a diamond whose corners touch the middle of each side.
 */
public class DiamondsImageView extends RoundImageView {

	public DiamondsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void buildClip(Path path, float w, float h) {
		// Corners at top centre, right middle, bottom centre and left middle: a 100x60 view gives
		// (50,0), (100,30), (50,60), (0,30).
		path.moveTo(w / 2, 0);
		path.lineTo(w, h / 2);
		path.lineTo(w / 2, h);
		path.lineTo(0, h / 2);
		path.close();
	}
}
