/*
 * Shows each BillHistory as a row with its log date, settled amount and settlement period. Rows
 * reuse a BillHistoryViewHolder cached in the view tag, so the three child views are looked up
 * only when a row is first inflated. The list is the activity's own, so entries it appends appear
 * after notifyDataSetChanged.
 */
package com.oblatia.waimai.financeinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.BillHistory;
import com.oblatia.waimai.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class BillHistoryAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<BillHistory> histories = new ArrayList<BillHistory>();

	public BillHistoryAdapter(Context context, List<BillHistory> histories) {
		this.context = context;
		this.histories = histories;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return histories.size();
	}

	@Override
	public Object getItem(int position) {
		return histories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillHistory history = histories.get(position);

		BillHistoryViewHolder holder = null;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder built; otherwise the holder from the tag is reused.
		if (convertView == null) {
			holder = new BillHistoryViewHolder(this);

			convertView = inflater.inflate(R.layout.bill_history_item, null);

			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			holder.amountView = (TextView) convertView.findViewById(R.id.amount);
			holder.periodView = (TextView) convertView.findViewById(R.id.period);
			convertView.setTag(holder);
		} else {
			holder = (BillHistoryViewHolder) convertView.getTag();
		}
		
		holder.dateView.setText(DateUtil.formatDate(history.getLogTime()));
		holder.amountView.setText(context.getResources().getString(R.string.settle_count) + history.getSettleCount());
		// The "-\n" joiner puts the period's end time on a second line under its start.
		holder.periodView.setText(DateUtil.formatDateTime(history.getPeroidFrom()) + "-\n" + DateUtil.formatDateTime(history.getPeroidTo()));

		return convertView;

	}

}
