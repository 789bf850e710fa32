package com.oblatia.waimai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An avatar image drawn clipped to the largest circle that fits the view.
 */
public class RoundImageView extends ImageView {

	private final Path clip = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The outline the image is clipped to; a circle here. */
	void buildClip(Path path, float w, float h) {
		// The radius comes from the shorter side. A 100x60 view gets a circle of radius 30 centred
		// at (50, 30).
		path.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is reset on each draw so that it follows size changes instead of stacking
		// circles.
		clip.reset();
		buildClip(clip, getWidth(), getHeight());
		// Save and restore keep the clip limited to this view's own drawing.
		int count = canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restoreToCount(count);
	}
}
