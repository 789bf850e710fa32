// Stand-in for com.github.mikephil.charting.data.LineData (MPAndroidChart 1.x), written from this app's callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * The data of a line chart: x labels and the line data sets drawn over them.
 */
public class LineData extends ChartData {

	private final ArrayList<LineDataSet> dataSets;

	public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> dataSets) {
		super(xVals);
		this.dataSets = dataSets != null ? new ArrayList<LineDataSet>(dataSets) : new ArrayList<LineDataSet>();
	}

	public ArrayList<LineDataSet> getDataSets() {
		return dataSets;
	}
}
