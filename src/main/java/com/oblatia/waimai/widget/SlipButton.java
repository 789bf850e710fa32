package com.oblatia.waimai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn from the public field checked (off by default): a tap flips it,
 * redraws and tells the SwitchListener the new state.
 */
public class SlipButton extends View {

	/** 开关状态 */
	public boolean checked;
	private SwitchListener switchListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setSwitchListener(SwitchListener listener) {
		switchListener = listener;
	}

	@Override
	public boolean performClick() {
		// The state flips before the listener runs, so the listener gets the new value.
		checked = !checked;
		invalidate();
		if (switchListener != null) {
			switchListener.onSwitchChanged(checked);
		}
		// super.performClick runs any OnClickListener after the flip.
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// 52x28dp unless the parent's spec says otherwise; resolveSize fits the size to the spec.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		// track: orange when on, grey when off
		paint.setColor(checked ? 0xFFFF8800 : Color.LTGRAY);
		rect.set(0, 0, w, h);
		// A corner radius of half the height makes both ends of the track fully round.
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		// knob: right when on, left when off
		paint.setColor(Color.WHITE);
		// The knob is 3 pixels short of half the height; with h = 56 the radius is 25.
		float r = h / 2 - 3;
		canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, r, paint);
	}
}
