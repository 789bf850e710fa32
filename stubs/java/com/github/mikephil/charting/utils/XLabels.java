// Stand-in for com.github.mikephil.charting.utils.XLabels (MPAndroidChart 1.x), written from this app's callers.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/**
 * Settings of a chart's x labels, which are drawn under the chart.
 */
public class XLabels {

	/**
	 * Only BOTTOM exists in this stub, and it is never read; MPAndroidChart also offers top
	 * placements.
	 */
	public enum XLabelPosition {
		BOTTOM
	}

	private XLabelPosition position = XLabelPosition.BOTTOM;
	private Typeface typeface;

	public void setPosition(XLabelPosition position) {
		this.position = position;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public Typeface getTypeface() {
		return typeface;
	}
}
