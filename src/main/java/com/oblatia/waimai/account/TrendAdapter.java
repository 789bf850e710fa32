/*
 * Lists the trend charts, letting each ChartAdapter item build its own row view from the position,
 * the recycled view and the context. All rows report view type 0 out of a type count of 1.
 */
package com.oblatia.waimai.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.oblatia.waimai.chart.ChartAdapter;

import java.util.List;

class TrendAdapter extends ArrayAdapter<ChartAdapter> {
	
	final AccountStatisticsTrendFragment fragment;

	public TrendAdapter(AccountStatisticsTrendFragment fragment,
			Context context,
			List objects) {
		super(context, 0, objects);
		this.fragment = fragment;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItem(position).getView(position, convertView, getContext());
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

}
