// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart 1.x), written from this app's callers.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * A view that draws the data sets of its LineData as lines with circles at the values, the x labels
 * under the chart and the y labels at its left, with the grid, value and zero settings it is given.
 * A touch highlights the nearest x index in each set's highlight colour.
 */
public class LineChart extends View {

	private LineData data;
	private final XLabels xLabels = new XLabels();
	private final YLabels yLabels = new YLabels();
	/**
	 * Kept only so callers can configure it; onDraw never draws a legend, while the library's
	 * chart draws one for its data sets by default.
	 */
	private final Legend legend = new Legend();
	private boolean drawYValues = true;
	private boolean drawGridBackground = true;
	private boolean drawVerticalGrid = true;
	private boolean drawHorizontalGrid = true;
	private boolean startAtZero = true;
	private String description = "";
	private float phaseX = 1f;
	private int highlighted = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final DecimalFormat format = new DecimalFormat("0.##");
	// the x axis as last drawn, for touches
	private float contentLeft;
	private float xSpace;
	private int xCount;

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(LineData data) {
		this.data = data;
		highlighted = -1;
		invalidate();
	}

	public XLabels getXLabels() {
		return xLabels;
	}

	public YLabels getYLabels() {
		return yLabels;
	}

	public Legend getLegend() {
		return legend;
	}

	public void setDrawYValues(boolean enabled) {
		drawYValues = enabled;
		invalidate();
	}

	public void setDescription(String desc) {
		description = desc != null ? desc : "";
		invalidate();
	}

	public void setDrawGridBackground(boolean enabled) {
		drawGridBackground = enabled;
		invalidate();
	}

	public void setDrawVerticalGrid(boolean enabled) {
		drawVerticalGrid = enabled;
		invalidate();
	}

	public void setDrawHorizontalGrid(boolean enabled) {
		drawHorizontalGrid = enabled;
		invalidate();
	}

	public void setStartAtZero(boolean enabled) {
		startAtZero = enabled;
		invalidate();
	}

	/** Draws the lines from left to right over the given time; 0 or less draws them at once. */
	public void animateX(int durationMillis) {
		if (durationMillis <= 0) {
			phaseX = 1f;
			invalidate();
			return;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				phaseX = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (xCount == 0) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			int index = Math.round((event.getX() - contentLeft) / xSpace);
			highlighted = Math.max(0, Math.min(xCount - 1, index));
			invalidate();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no data this stub still draws an empty grid and axes, whereas the library's chart
		// draws its no-data text instead and nothing else.
		ArrayList<String> xVals = data != null ? data.getXVals() : new ArrayList<String>();
		ArrayList<LineDataSet> sets = data != null ? data.getDataSets() : new ArrayList<LineDataSet>();
		float textSize = Utils.convertDpToPixel(10f);
		float gap = Utils.convertDpToPixel(5f);
		paint.setTextSize(textSize);

		int count = xVals.size();
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (LineDataSet set : sets) {
			for (Entry e : set.getEntries()) {
				min = Math.min(min, e.getVal());
				max = Math.max(max, e.getVal());
				count = Math.max(count, e.getXIndex() + 1);
			}
		}
		if (min > max) {
			min = 0f;
			max = 0f;
		}
		if (startAtZero) {
			min = Math.min(0f, min);
			max = Math.max(0f, max);
		}
		if (max == min) {
			max = min + 1f;
		}

		int labelCount = Math.max(2, yLabels.getLabelCount());
		String[] yTexts = new String[labelCount];
		float yTextWidth = 0f;
		paint.setTypeface(yLabels.getTypeface());
		for (int i = 0; i < labelCount; i++) {
			yTexts[i] = format.format(min + (max - min) * i / (labelCount - 1));
			yTextWidth = Math.max(yTextWidth, paint.measureText(yTexts[i]));
		}

		float left = getPaddingLeft() + yTextWidth + 2 * gap;
		float top = getPaddingTop() + textSize + 2 * gap;
		float right = getWidth() - getPaddingRight() - 2 * gap;
		float bottom = getHeight() - getPaddingBottom() - textSize - 2 * gap;
		if (description.length() > 0) {
			bottom -= textSize + gap;
		}
		if (right <= left || bottom <= top) {
			xCount = 0;
			return;
		}
		contentLeft = left;
		xCount = count;
		xSpace = (right - left) / Math.max(1, count - 1);

		if (drawGridBackground) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRect(left, top, right, bottom, paint);
		}

		// horizontal grid and y labels
		paint.setStrokeWidth(1f);
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i < labelCount; i++) {
			float y = bottom - (bottom - top) * i / (labelCount - 1);
			if (drawHorizontalGrid) {
				paint.setColor(Color.LTGRAY);
				canvas.drawLine(left, y, right, y, paint);
			}
			paint.setColor(Color.DKGRAY);
			canvas.drawText(yTexts[i], left - gap, y + textSize / 3, paint);
		}

		// vertical grid and x labels, skipping labels that would overlap
		paint.setTypeface(xLabels.getTypeface());
		paint.setTextAlign(Paint.Align.CENTER);
		float xTextWidth = 0f;
		for (String label : xVals) {
			xTextWidth = Math.max(xTextWidth, paint.measureText(label != null ? label : ""));
		}
		int every = 1;
		while (every < count && every * xSpace < xTextWidth + gap) {
			every++;
		}
		for (int i = 0; i < count; i++) {
			float x = left + xSpace * i;
			if (drawVerticalGrid) {
				paint.setColor(Color.LTGRAY);
				canvas.drawLine(x, top, x, bottom, paint);
			}
			if (i < xVals.size() && xVals.get(i) != null && i % every == 0) {
				paint.setColor(Color.DKGRAY);
				canvas.drawText(xVals.get(i), x, bottom + gap + textSize, paint);
			}
		}
		paint.setColor(Color.DKGRAY);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);

		// the data sets, each drawn up to the animation phase
		paint.setTypeface(null);
		for (LineDataSet set : sets) {
			ArrayList<Entry> entries = set.getEntries();
			int shown = (int) Math.ceil(entries.size() * phaseX);
			if (shown == 0) {
				continue;
			}
			float[] xs = new float[shown];
			float[] ys = new float[shown];
			Path line = new Path();
			for (int i = 0; i < shown; i++) {
				xs[i] = left + xSpace * entries.get(i).getXIndex();
				ys[i] = bottom - (entries.get(i).getVal() - min) / (max - min) * (bottom - top);
				if (i == 0) {
					line.moveTo(xs[i], ys[i]);
				} else {
					line.lineTo(xs[i], ys[i]);
				}
			}
			if (set.isDrawFilledEnabled()) {
				Path fill = new Path(line);
				fill.lineTo(xs[shown - 1], bottom);
				fill.lineTo(xs[0], bottom);
				fill.close();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(set.getColor());
				paint.setAlpha(60);
				canvas.drawPath(fill, paint);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(set.getColor());
			paint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
			canvas.drawPath(line, paint);
			paint.setStyle(Paint.Style.FILL);
			float radius = Utils.convertDpToPixel(set.getCircleSize());
			for (int i = 0; i < shown; i++) {
				paint.setColor(set.getCircleColor());
				canvas.drawCircle(xs[i], ys[i], radius, paint);
				if (drawYValues) {
					paint.setColor(Color.DKGRAY);
					canvas.drawText(format.format(entries.get(i).getVal()), xs[i], ys[i] - radius - gap, paint);
				}
			}
			if (highlighted >= 0) {
				paint.setColor(set.getHighLightColor());
				paint.setStrokeWidth(Utils.convertDpToPixel(1f));
				float x = left + xSpace * highlighted;
				canvas.drawLine(x, top, x, bottom, paint);
			}
			paint.setStrokeWidth(1f);
		}

		if (description.length() > 0) {
			paint.setColor(Color.DKGRAY);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, right, getHeight() - getPaddingBottom() - gap, paint);
		}
	}
}
