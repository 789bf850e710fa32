// Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart 1.x), written from this app's callers.
package com.github.mikephil.charting.data;

/**
 * One value of a data set, at the x index of its label.
 */
public class Entry {

	private final float val;
	private final int xIndex;

	public Entry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}

	public float getVal() {
		return val;
	}

	public int getXIndex() {
		return xIndex;
	}
}
