/*
 * Caches a chart row's title and chart views in the row's tag.
 */
package com.oblatia.waimai.chart;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

class ChartViewHolder {
	TextView title;
	LineChart chart;
}
