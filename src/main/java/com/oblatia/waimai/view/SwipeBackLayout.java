package com.oblatia.waimai.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content: a drag that starts at the left edge moves the content to the
 * right; released past half the width it finishes the activity, otherwise the content slides
 * back.
 */
public class SwipeBackLayout extends FrameLayout {

	private Activity activity;
	private View content;
	private final int edgeSize;
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean fromEdge;
	private boolean dragging;

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The edge zone is 24dp from the left; at density 3 that is 72 pixels.
		edgeSize = (int) (24 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Moves the decor view's content into this layout and puts this layout in its place. The
	 * content gets the window background, so the moved part stays opaque.
	 */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The decor view's first child is taken as the whole content.
		content = decor.getChildAt(0);
		TypedArray a = activity.getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowBackground });
		// Only a missing background is filled in; a background the content already has is kept.
		if (content.getBackground() == null) {
			content.setBackgroundResource(a.getResourceId(0, 0));
		}
		a.recycle();
		// A view has one parent, so it must leave decor before it can be added here.
		decor.removeView(content);
		addView(content);
		decor.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// Only a down inside the edge zone can start a drag.
			fromEdge = downX < edgeSize;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// Takes over once the horizontal move passes the touch slop and outweighs the vertical
			// one, so children still get vertical scrolls.
			if (fromEdge && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		// Returning true takes the rest of the gesture away from the child.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Before attachToActivity there is no content to move.
		if (content == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Nothing under the finger took the touch: follow it only from the edge.
			downX = ev.getX();
			fromEdge = downX < edgeSize;
			return fromEdge;
		case MotionEvent.ACTION_MOVE:
			if (fromEdge) {
				// Never below zero: moving left of the starting point keeps the content in place.
				content.setTranslationX(Math.max(0, ev.getX() - downX));
			}
			return fromEdge;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Finishes only past half the width; in a 1080-pixel view, past 540.
			if (fromEdge && content.getTranslationX() > getWidth() / 2) {
				activity.finish();
			} else {
				content.animate().translationX(0).setDuration(200).start();
			}
			fromEdge = false;
			dragging = false;
			return true;
		default:
			return fromEdge;
		}
	}
}
