// Stand-in for com.github.mikephil.charting.data.ChartData (MPAndroidChart 1.x), written from this app's callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Base of a chart's data: the x labels, one per x index.
 */
public abstract class ChartData {

	private final ArrayList<String> xVals;

	protected ChartData(ArrayList<String> xVals) {
		this.xVals = xVals != null ? new ArrayList<String>(xVals) : new ArrayList<String>();
	}

	public ArrayList<String> getXVals() {
		return xVals;
	}
}
