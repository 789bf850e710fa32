/*
 * Shows a per-order countdown on the first button of a visible list row. Each tick, and the
 * finish, look the row up in the ListView by the stored adapter position and rewrite the button
 * text. Rows out of view are skipped, because then the offset is negative or getChildAt returns
 * null.
 */
package com.oblatia.waimai.order;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oblatia.waimai.R;

/**
 * 订单倒计时类
 *
 */
class OrderCountdownTimer extends CountDownTimer{
	final OrderListAdapter adapter;
	/**
	 * Adapter position of the order's row. getView replaces the timer on each bind, so this stays
	 * current.
	 */
	int position;
    public OrderCountdownTimer(final OrderListAdapter adapter,long millisInFuture, long countDownInterval,int position){
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
        this.position = position;
    }
 
    @Override
    public void onFinish() {
		int visiblePos = adapter.listView.getFirstVisiblePosition();
		// Maps adapter position to child index with one extra child: position 3 with first visible
		// position 2 gives child 2.
		int offset = position+1 - visiblePos;
		if(offset >= 0){
			// The casts from here on follow a fixed nesting of the row's views; a different
			// nesting throws ClassCastException.
			LinearLayout items = (LinearLayout)adapter.listView.getChildAt(offset);
			if(items != null){
				LinearLayout itemRoot = null;
				if (items.getChildAt(0) instanceof LinearLayout) {
					itemRoot = (LinearLayout)items.getChildAt(0);
				}
				if(itemRoot != null){
					RelativeLayout itemBody = (RelativeLayout)itemRoot.getChildAt(0);
					if(itemBody != null){
						LinearLayout operation = (LinearLayout)itemBody.getChildAt(2);
						if(operation != null){
							Button completed = (Button)operation.getChildAt(0);
							if(completed != null){
								// This is the same finished text that getView shows when the
								// deadline has already passed.
								completed.setText(new StringBuilder(String.valueOf(adapter.activity.getResources().getString(R.string.pre_countdown_time))).append("      ").append(adapter.activity.getResources().getString(R.string.finished_countdown_time)).toString());
							}
						}
					}
				}
			}
		}
    }
    @Override
    public void onTick(long millisUntilFinished) {
		int visiblePos = adapter.listView.getFirstVisiblePosition();
		int offset = position+1 - visiblePos;
		if(offset >= 0){
			LinearLayout items = (LinearLayout)adapter.listView.getChildAt(offset);
			if(items != null){
				LinearLayout itemRoot = null;
				if (items.getChildAt(0) instanceof LinearLayout) {
					itemRoot = (LinearLayout)items.getChildAt(0);
				}
				if(itemRoot != null){
					RelativeLayout itemBody = (RelativeLayout)itemRoot.getChildAt(0);
					if(itemBody != null){
						LinearLayout operation = (LinearLayout)itemBody.getChildAt(2);
						if(operation != null){
							Button completed = (Button)operation.getChildAt(0);
							if(completed != null){
								// Splits the remaining time: 3723000 ms gives day 0, hour 1,
								// minute 2, second 3, shown as 01:02:03.
								int day = (int)millisUntilFinished/(1000 * 60 * 60 * 24);
								int hour = (int)(millisUntilFinished/(1000*60*60)-day*24);
								int minute = (int)(millisUntilFinished/(60*1000)-day*24*60-hour*60);
								int second = (int)(millisUntilFinished/1000-day*24*60*60-hour*60*60-minute*60);
								completed.setText(new StringBuilder(String.valueOf(adapter.activity.getResources().getString(R.string.pre_countdown_time))).append("      ").append(String.valueOf(String.format("%02d", hour))).append(":").append(String.valueOf(String.format("%02d", minute))).append(":").append(String.valueOf(String.format("%02d", second))).toString());
							}
						}
					}
				}
			}
		}
    }
}
