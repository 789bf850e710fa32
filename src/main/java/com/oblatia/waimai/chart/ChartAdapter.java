package com.oblatia.waimai.chart;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;

/**
 * Abstract adapter that supplies chart views for the chart data it holds.
 */
public abstract class ChartAdapter {

	/**
	 * Held as the base type; subclasses cast it to the concrete data type they render, so the
	 * instance must match that subclass.
	 */
	protected ChartData data;

	/**
	 * data is stored as given; no check is made here.
	 */
	public ChartAdapter(ChartData data) {
		this.data = data;
	}

	/**
	 * Returns the number of chart views to be rendered.
	 * 
	 * @return
	 */
	public abstract int getCount();

	/**
	 * Returns the chart view for the given position, reusing convertView when
	 * it is given.
	 * 
	 * @param position
	 * @param convertView
	 * @param context
	 * @return
	 */
	public abstract View getView(int position, View convertView,
			Context context);

}
