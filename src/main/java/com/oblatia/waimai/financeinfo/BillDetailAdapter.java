/*
 * Feeds the detail screen's order list to its ListView, one row per Order showing the order number
 * and the amount after the settle_count text. Rows are recycled through a BillDetailViewHolder
 * kept in each row's tag, so child views are looked up only when a row is first inflated.
 */
package com.oblatia.waimai.financeinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.Order;

import java.util.ArrayList;
import java.util.List;

public class BillDetailAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Order> orders = new ArrayList<Order>();

	public BillDetailAdapter(Context context, List<Order> orders) {
		this.context = context;
		// Keeps the caller's list itself, replacing the initial empty list, so orders the load
		// task appends show after notifyDataSetChanged.
		this.orders = orders;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just row positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Order order = orders.get(position);

		BillDetailViewHolder holder = null;
		if (convertView == null) {
			holder = new BillDetailViewHolder(this);

			convertView = inflater.inflate(R.layout.bill_detail_item, null);

			holder.orderSnView = (TextView) convertView.findViewById(R.id.order_sn);
			holder.amountView = (TextView) convertView.findViewById(R.id.order_amount);
			convertView.setTag(holder);
		} else {
			holder = (BillDetailViewHolder) convertView.getTag();
		}
		
		holder.orderSnView.setText(order.getOrderSn());
		// The amount is a double, so it prints in Java's default form, e.g. 12.5 rather than
		// 12.50.
		holder.amountView.setText(context.getResources().getString(R.string.settle_count) + order.getOrderAmount());

		return convertView;

	}

}
