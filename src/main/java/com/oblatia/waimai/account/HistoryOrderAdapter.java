/*
 * Builds one row per refund record for a history list, turning numeric codes into label strings
 * and an epoch-seconds time into "MM-dd HH:mm" text. getView inflates a fresh row on every call
 * and fills it from the record at that position. The view fields hold references only to the row
 * built last.
 */
package com.oblatia.waimai.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.OrderDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryOrderAdapter extends BaseAdapter {
	private Activity activity;
	private List<OrderDetail> items;

	private TextView numberView;
	private TextView typeView;
	private TextView timeView;

	private TextView nameView;
	private TextView detailView;
	private TextView remarkView;

	private TextView statusView;
	private TextView totalView;

	/**
	 * Leaves activity and items null, so getCount and getView need the two-argument constructor.
	 */
	public HistoryOrderAdapter() {
	}

	public HistoryOrderAdapter(Activity activity, List<OrderDetail> items) {
		this.activity = activity;
		this.items = items;
	}

	/**
	 * Codes 1 to 4 map to their status strings; any other code yields an empty string.
	 */
	private String statusLabel(int status) {
		String label = "";
		if (status == 1) {
			label = activity.getResources().getString(R.string.order_status_ready);
		} else if (status == 2) {
			label = activity.getResources().getString(R.string.order_status_sent);
		} else if (status == 3) {
			label = activity.getResources().getString(R.string.order_status_received);
		} else if (status == 4) {
			label = activity.getResources().getString(R.string.order_status_canceld);
		}

		return label;
	}

	/**
	 * Only codes 1, 10, 15, 20 and 30 have labels. For example, 15 gives the order_type_peisong
	 * text and 5 gives an empty string.
	 */
	private String typeLabel(int type) {
		String label = "";
		if (type == 1) {
			label = activity.getResources().getString(R.string.order_type_reservation);
		} else if (type == 10) {
			label = activity.getResources().getString(
					R.string.order_type_reservation_delivery);
		} else if (type == 15) {
			label = activity.getResources().getString(R.string.order_type_peisong);
		} else if (type == 20) {
			label = activity.getResources().getString(R.string.order_type_ontime);
		} else if (type == 30) {
			label = activity.getResources().getString(R.string.order_type_ontime_delivery);
		}
		return label;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is not reused, so each bound row costs a layout inflation.
		View view = LayoutInflater.from(activity)
				.inflate(R.layout.history_order_list_item, null);

		OrderDetail item = items.get(position);

		numberView = (TextView) view.findViewById(R.id.order_number);
		// The number shown is the refund id followed by the order_number suffix.
		numberView.setText(item.getRefundId()
				+ activity.getResources().getString(R.string.order_number));

		typeView = (TextView) view.findViewById(R.id.order_type);
		// The type label is taken from the refund state code.
		typeView.setText(typeLabel(item.getRefundState()));

		timeView = (TextView) view.findViewById(R.id.history_order_time);
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");

		// The refund time is read as epoch seconds, and a non-numeric value throws
		// NumberFormatException.
		timeView.setText(formatter.format(
				new Date(Long.parseLong(item.getRefundTime()) * 1000)).toString());

		nameView = (TextView) view.findViewById(R.id.history_order_name);
		nameView.setText(item.getOrderSn());

		detailView = (TextView) view.findViewById(R.id.history_order_detail);
		detailView.setText(item.getBuyerName());

		remarkView = (TextView) view.findViewById(R.id.history_order_note);
		remarkView.setText(item.getBuyerMessage());

		statusView = (TextView) view.findViewById(R.id.history_order_status);
		// The status label is taken from the refund type code.
		statusView.setText(statusLabel(item.getRefundType()));

		totalView = (TextView) view.findViewById(R.id.order_total);
		// The refund amount is shown with the unit string appended.
		totalView.setText(item.getRefundAmount()
				+ activity.getResources().getString(R.string.unit));

		return view;
	}

}
