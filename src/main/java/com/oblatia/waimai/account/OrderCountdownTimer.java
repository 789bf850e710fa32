/*
 * Drives the per-second countdown text on the action button of one order row. Each tick finds the
 * row's button by walking fixed child positions in the list and writes the remaining time, and
 * onFinish writes the zero text. A row that is off screen gives no child, so nothing is written
 * for it.
 */
package com.oblatia.waimai.account;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oblatia.waimai.R;

class OrderCountdownTimer extends CountDownTimer {
	/**
	 * This is the adapter position of the row, fixed when the timer is built; getView builds a new
	 * timer whenever it binds the row again.
	 */
	int position;

	final OrderListAdapter adapter;

	public OrderCountdownTimer(OrderListAdapter adapter, long millisInFuture,
			long countDownInterval, int position) {
		super(millisInFuture, countDownInterval);

		this.adapter = adapter;
		this.position = position;

	}

	@Override
	public void onFinish() {
		// The list child index is position + 1 - first. For example, position 4 with first visible
		// 2 gives child 3, and a negative result means the row is above the screen.
		int first = adapter.listView.getFirstVisiblePosition();

		LinearLayout layoutItem = null;
		RelativeLayout relativeLayout = null;
		LinearLayout linearLayout = null;
		Button button = null;

		if (position + 1 - first >= 0) {
			layoutItem = (LinearLayout) adapter.listView.getChildAt(position + 1
					- first);
			if (layoutItem != null) {
				// The walk row → child 0 → child 0 → child 2 → child 0 must match the row layout.
				// A first child that is not a LinearLayout stops it, while other mismatched types
				// throw ClassCastException.
				if (layoutItem.getChildAt(0) instanceof LinearLayout) {
					layoutItem = (LinearLayout) layoutItem.getChildAt(0);
				} else {
					layoutItem = null;
				}
				if (layoutItem != null) {
					relativeLayout = (RelativeLayout) layoutItem.getChildAt(0);
					if (relativeLayout != null) {
						linearLayout = (LinearLayout) relativeLayout.getChildAt(2);
						if (linearLayout != null) {
							button = (Button) linearLayout.getChildAt(0);
							if (button != null) {
								button.setText(adapter.activity.getResources().getString(
										R.string.notify_order_cancel)
										+ "      "
										+ adapter.activity.getResources().getString(
												R.string.countdown_time_zero));
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Finds the button in the same way as onFinish.
		int first = adapter.listView.getFirstVisiblePosition();

		LinearLayout layoutItem = null;
		RelativeLayout relativeLayout = null;
		LinearLayout linearLayout = null;
		Button button = null;

		if (position + 1 - first >= 0) {
			layoutItem = (LinearLayout) adapter.listView.getChildAt(position + 1
					- first);
			if (layoutItem != null) {
				if (layoutItem.getChildAt(0) instanceof LinearLayout) {
					layoutItem = (LinearLayout) layoutItem.getChildAt(0);
				} else {
					layoutItem = null;
				}
				if (layoutItem != null) {
					relativeLayout = (RelativeLayout) layoutItem.getChildAt(0);
					if (relativeLayout != null) {
						linearLayout = (LinearLayout) relativeLayout.getChildAt(2);
						if (linearLayout != null) {
							button = (Button) linearLayout.getChildAt(0);
							if (button != null) {
								// The remainder is split into days, hours, minutes and seconds,
								// and only hours, minutes and seconds are shown. For example,
								// 3,725,000 ms gives 0, 1, 2 and 5 and shows 01:02:05.
								int day = (int) millisUntilFinished / (24 * 60 * 60 * 1000);
								int hour = (int) (millisUntilFinished / (60 * 60 * 1000) - day * 24);
								int min = (int) ((millisUntilFinished / (60 * 1000)) - day
										* 24 * 60 - hour * 60);
								int sec = (int) ((millisUntilFinished / 1000) - day * 24 * 60
										* 60 - hour * 60 * 60 - min * 60);

								button.setText(adapter.activity.getResources().getString(
										R.string.notify_order_cancel)
										+ "      "
										+ String.format("%02d", hour)
										+ ":"
										+ String.format("%02d", min)
										+ ":"
										+ String.format("%02d", sec));
							}
						}
					}
				}
			}
		}
	}

}
