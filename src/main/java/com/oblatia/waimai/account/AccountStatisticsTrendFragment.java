/*
 * Draws two seven-day line charts in a list, amounts first and order counts second. inflateView
 * builds the adapter and computes the seven date codes and labels. loadData then starts a
 * TrendStatisticsTask, which looks up each date code in the response, fills countEntries and
 * amountEntries, and calls refreshChart to rebuild both charts. Entry x positions index into
 * dateLabels, so codes, labels and entries must stay in the same oldest-first order.
 */
package com.oblatia.waimai.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.oblatia.waimai.R;
import com.oblatia.waimai.chart.ChartAdapter;
import com.oblatia.waimai.chart.LineChartAdapter;
import com.oblatia.waimai.home.HomeFragment;
import com.oblatia.waimai.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class AccountStatisticsTrendFragment extends HomeFragment {

    private MyListView listView;
    private TrendAdapter adapter;
    
    private Map<String,String> labelMap = new HashMap<String, String>();
    private Map<String,String> valueMap = new HashMap<String, String>();
    
    private ArrayList<ChartAdapter> items = new ArrayList<ChartAdapter>();
    /**
     * yyyyMMdd codes that TrendStatisticsTask uses to build its response keys. Index i here
     * matches dateLabels and the x index of each entry.
     */
    ArrayList<String> dateCodes = new ArrayList<String>();
    private ArrayList<String> dateLabels = new ArrayList<String>();
    /**
     * Filled by TrendStatisticsTask with one entry per date code, using the count as y and the
     * date index as x.
     */
    ArrayList<Entry> countEntries = new ArrayList<Entry>();
    ArrayList<Entry> amountEntries = new ArrayList<Entry>();
	

    /**
     * Chart number 2 selects the counts and any other number selects the amounts. The line gets an
     * empty label and uses dateLabels as its x-axis labels.
     */
    private LineData buildLineData(int chartNumber){
		ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
		LineDataSet lineDataSet = null;
		if(chartNumber == 2){
			lineDataSet = new LineDataSet(countEntries, "");
		}else{
			lineDataSet = new LineDataSet(amountEntries, "");
		}
		lineDataSet.setLineWidth(2f);// 线宽
        lineDataSet.setCircleSize(4f);// 显示的圆形大小
        lineDataSet.setHighLightColor(Color.rgb(244, 117, 117));
        lineDataSet.setColor(Color.RED);// 显示颜色
        lineDataSet.setCircleColor(Color.RED);// 圆形的颜色
        lineDataSet.setDrawFilled(true);//是否填充线性图和y轴之间的颜色
		sets.add(lineDataSet);
		LineData lineData = new LineData(dateLabels, sets);
		return lineData ;
	}
	
    /**
     * Produces today and the six previous days, seven in all, each as a yyyyMMdd code and a short
     * label. The lists are built newest first and then reversed so the oldest day comes first.
     */
    private ArrayList<String> loadDates() {
		dateCodes.clear();
		dateLabels.clear();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String date = new SimpleDateFormat("dd", Locale.getDefault())
				.format(calendar.getTime());
		dateLabels.add(date);
		date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
				.format(calendar.getTime());
		dateCodes.add(date);
		for (int i = 0; i < 6; i++) {
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			// Only the oldest day (i == 5, six days back) shows month and day as MM-dd. The rest
			// show only the day of month, so a week ending on the 15th is labelled MM-09 and then
			// 10 through 15.
			if (i == 5)
				date = new SimpleDateFormat("MM-dd", Locale.getDefault())
						.format(calendar.getTime());
			else
				date = new SimpleDateFormat("dd", Locale.getDefault())
						.format(calendar.getTime());
			dateLabels.add(date);
			date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
					.format(calendar.getTime());
			dateCodes.add(date);
		}
		Collections.reverse(dateLabels);
		Collections.reverse(dateCodes);
		return dateCodes;
	}
    
	final void refreshChart() {
		// Clears and re-adds both charts, so each call rebuilds them from the current entries. The
		// amounts chart is added first, then the counts chart.
		items.clear();
		items.add(new LineChartAdapter(buildLineData(1), activity
				.getApplicationContext()));
		items.add(new LineChartAdapter(buildLineData(2), activity
				.getApplicationContext()));
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void loadData() {
		if (viewCreated && userVisible && !dataLoaded) {
			new TrendStatisticsTask(this).execute(new String[0]);
		}

	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_statistics_trend,
				container, false);
		listView = (MyListView) rootView.findViewById(R.id.trend_list);
		adapter = new TrendAdapter(this, getActivity(), items);
		listView.setAdapter(adapter);
		// Initialises the chart library's Utils with the app resources before any chart is drawn.
		Utils.init(getResources());
		// Must run before the trend task, because the task derives its response keys from
		// dateCodes.
		loadDates();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
    
    

   
	
	
}
