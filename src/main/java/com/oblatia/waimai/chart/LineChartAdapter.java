/*
 * Supplies a single line-chart row for the held ChartData. The row is inflated once, and its views
 * are reused through a ChartViewHolder tag. Each getView call reapplies the chart styling, the
 * label typeface and the data.
 */
package com.oblatia.waimai.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.Legend.LegendPosition;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.XLabels.XLabelPosition;
import com.github.mikephil.charting.utils.YLabels;
import com.oblatia.waimai.R;

/**
 * Adapter for line charts
 */
public class LineChartAdapter extends ChartAdapter {

	/**
	 * Loaded once from the app assets in the constructor and shared by the X and Y labels.
	 */
	private Typeface typeface;

	public LineChartAdapter(ChartData data, Context context) {
		super(data);

		typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Regular.ttf");
	}

	@Override
	public int getCount() {
		// There is one row, so callers that respect the count ask only for position 0, which gets
		// the income title.
		return 1;
	}

	@Override
	public View getView(int position, View convertView, Context context) {

		ChartViewHolder holder;

		// With no recycled view, the row is inflated and its children are looked up once, then
		// saved in the tag for later calls.
		if (convertView == null) {

			holder = new ChartViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_linechart, null);

			holder.title = (TextView) convertView.findViewById(R.id.header_title);
			holder.chart = (LineChart) convertView.findViewById(R.id.linechart);

			convertView.setTag(holder);

		} else {
			holder = (ChartViewHolder) convertView.getTag();
		}

		if (position == 0) {
			holder.title.setText(R.string.huiyuansuoshi_income);
		} else {
			holder.title.setText(R.string.huiyuansuoshi_user);
		}

		// The later setDrawYValues(true) overrides this false, so values are drawn.
		holder.chart.setDrawYValues(false);
		holder.chart.setDescription("");
		holder.chart.setDrawGridBackground(false);
		holder.chart.setDrawVerticalGrid(true);
		holder.chart.setDrawHorizontalGrid(true);
		holder.chart.setStartAtZero(true);
		holder.chart.setBackgroundColor(Color.WHITE);
		holder.chart.setDrawYValues(true);

		XLabels xLabels = holder.chart.getXLabels();
		xLabels.setPosition(XLabelPosition.BOTTOM);
		xLabels.setTypeface(typeface);

		YLabels yLabels = holder.chart.getYLabels();
		yLabels.setTypeface(typeface);
		yLabels.setLabelCount(5);

		// The cast requires the constructor's data to be LineData; any other ChartData throws
		// ClassCastException here.
		holder.chart.setData((LineData) data);
		holder.chart.getLegend().setPosition(LegendPosition.NONE);
		holder.chart.animateX(0);

		return convertView;
	}
}
