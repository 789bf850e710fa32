/*
 * Shows notices as list rows, each with a title and a "yyyy-MM-dd HH:mm" time, using the Address
 * list handed in by the messaging activity. Each row's item layout gets its own
 * NoticeItemClickListener. That listener reaches the activity through this adapter's activity
 * field to open the detail screen.
 */
package com.oblatia.waimai.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.entity.Address;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {
	/**
	 * These hold only the views of the most recently built row, because getView overwrites them on
	 * every call.
	 */
	private TextView titleView;
	private TextView timeView;
	private LinearLayout itemLayout;

	AccountMessagingActivity activity;
	private List<Address> notices;

	public NoticeAdapter(AccountMessagingActivity activity, List<Address> notices) {
		this.activity = activity;
		this.notices = notices;
	}

	public int getCount() {
		return notices.size();
	}

	public Object getItem(int position) {
		return notices.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(activity).inflate(R.layout.account_fragment_message_list_child, null);
		Address notice = notices.get(position);

		titleView = (TextView) convertView.findViewById(R.id.fragment_message_list_title);
		titleView.setText(notice.getTitle());

		// The formatter uses the default locale and time zone. The add time is scaled from seconds
		// to the milliseconds Date expects, so 90 becomes 90000. A non-numeric value makes
		// parseLong throw NumberFormatException out of getView.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		timeView = (TextView) convertView.findViewById(R.id.fragment_message_list_time);
		// add_time is given in seconds
		timeView.setText(sdf.format(new Date(Long.parseLong(notice.getAddTime()) * 1000)).toString());

		itemLayout = (LinearLayout) convertView.findViewById(R.id.fragment_message_item);

		itemLayout.setOnClickListener(new NoticeItemClickListener(this, notice));

		return convertView;
	}

}
