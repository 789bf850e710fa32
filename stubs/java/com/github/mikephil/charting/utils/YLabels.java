// Stand-in for com.github.mikephil.charting.utils.YLabels (MPAndroidChart 1.x), written from this app's callers.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/**
 * Settings of a chart's y labels: how many are drawn (evenly spaced from the lowest to the highest
 * value) and in which typeface.
 */
public class YLabels {

	private int labelCount = 6;
	private Typeface typeface;

	public void setLabelCount(int count) {
		labelCount = count;
	}

	public int getLabelCount() {
		return labelCount;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public Typeface getTypeface() {
		return typeface;
	}
}
