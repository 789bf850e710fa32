// Stand-in for com.github.mikephil.charting.data.LineDataSet (MPAndroidChart 1.x), written from this app's callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * One line of a line chart: its entries and how it is drawn (sizes in dp). The label would name the
 * set in a legend, which the stand-in chart does not draw.
 */
public class LineDataSet {

	private final ArrayList<Entry> entries;
	private float lineWidth = 1f;
	private float circleSize = 3f;
	private int color = Color.BLACK;
	private int circleColor = Color.BLACK;
	private int highLightColor = Color.GRAY;
	private boolean drawFilled;

	/**
	 * The label is dropped in this stub; MPAndroidChart's LineDataSet keeps it for the legend.
	 */
	public LineDataSet(ArrayList<Entry> entries, String label) {
		this.entries = entries != null ? new ArrayList<Entry>(entries) : new ArrayList<Entry>();
	}

	public ArrayList<Entry> getEntries() {
		return entries;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setCircleSize(float size) {
		circleSize = size;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public void setHighLightColor(int color) {
		highLightColor = color;
	}

	public int getHighLightColor() {
		return highLightColor;
	}

	public void setDrawFilled(boolean filled) {
		drawFilled = filled;
	}

	public boolean isDrawFilledEnabled() {
		return drawFilled;
	}
}
