/*
 * Full-screen popup that offers six order-state codes, "1" to "6", and reports the choice through
 * the static handler as a what-1 message carrying the code under "keysl". Clicking a row sends
 * that row's code; a touch released inside the list area resends the state the popup was opened
 * with. Both paths dismiss the popup after sending. Because the list area's size is unknown until
 * layout, the constructor starts a Timer whose RefreshTask prods BoundsHandler once a second until
 * the bounds are taken and the timer is cancelled.
 */
package com.oblatia.waimai.order;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatia.waimai.R;

import java.util.Timer;

public class OrderStatusPopup extends PopupWindow implements View.OnClickListener {

	private String orderState;
	/**
	 * Area in content-view coordinates that handleTouch treats as the list; it stays null until
	 * BoundsHandler fills it in.
	 */
	Rect touchBounds;
	LinearLayout listLayout;
	LinearLayout titleLayout;

	/**
	 * Started in the constructor and cancelled by BoundsHandler once the list layout reports a
	 * width.
	 */
	Timer timer;

	public OrderStatusPopup(Activity context, String orderState) {
		this.orderState = orderState;

		View contentView = LayoutInflater.from(context).inflate(
				R.layout.view_orderstatus, null);

		contentView.findViewById(R.id.orderQbdd).setOnClickListener(this);
		contentView.findViewById(R.id.orderDfk).setOnClickListener(this);
		contentView.findViewById(R.id.orderWc).setOnClickListener(this);
		contentView.findViewById(R.id.orderYfh).setOnClickListener(this);
		contentView.findViewById(R.id.orderYwc).setOnClickListener(this);
		contentView.findViewById(R.id.orderYqx).setOnClickListener(this);

		listLayout = (LinearLayout) contentView
				.findViewById(R.id.orderStatusListLayout);
		titleLayout = (LinearLayout) contentView
				.findViewById(R.id.orderStatusTitle);

		// BoundsHandler is built here, so it handles messages on this constructing thread's looper
		// and reads the view sizes there rather than on the Timer's thread.
		BoundsHandler handler = new BoundsHandler(OrderStatusPopup.this);

		// Poll until the layout has been measured so the touch bounds can be taken
		timer = new Timer();
		RefreshTask task = new RefreshTask(OrderStatusPopup.this, handler);
		// First poll after 10 ms, then one every 1000 ms until cancelled.
		timer.schedule(task, 10L, 1000L);

		contentView.setOnTouchListener(new PopupTouchListener(
				OrderStatusPopup.this));

		TextView orderQbddtv = (TextView) contentView
				.findViewById(R.id.orderQbddtv);
		TextView orderQbddict = (TextView) contentView
				.findViewById(R.id.orderQbddict);
		TextView orderDfktv = (TextView) contentView
				.findViewById(R.id.orderDfktv);
		TextView orderDfkict = (TextView) contentView
				.findViewById(R.id.orderDfkict);
		TextView orderWctv = (TextView) contentView.findViewById(R.id.orderWctv);
		TextView orderWcict = (TextView) contentView
				.findViewById(R.id.orderWcict);
		TextView orderYfhtv = (TextView) contentView.findViewById(R.id.orderYfhtv);
		TextView orderYfhict = (TextView) contentView
				.findViewById(R.id.orderYfhict);
		TextView orderYwctv = (TextView) contentView.findViewById(R.id.orderYwctv);
		TextView orderYwcict = (TextView) contentView
				.findViewById(R.id.orderYwcict);
		TextView orderYqxtv = (TextView) contentView.findViewById(R.id.orderYqxtv);
		TextView orderYqxict = (TextView) contentView
				.findViewById(R.id.orderYqxict);

		// All markers start hidden; only the row matching orderState turns red with its marker
		// shown, and any value outside "1" to "6" leaves every row unmarked.
		orderQbddict.setVisibility(View.INVISIBLE);
		orderDfkict.setVisibility(View.INVISIBLE);
		orderWcict.setVisibility(View.INVISIBLE);
		orderYfhict.setVisibility(View.INVISIBLE);
		orderYwcict.setVisibility(View.INVISIBLE);
		orderYqxict.setVisibility(View.INVISIBLE);
		if ("1".equals(orderState)) {
			orderQbddtv.setTextColor(Color.RED);
			orderQbddict.setTextColor(Color.RED);
			orderQbddict.setVisibility(View.VISIBLE);
		} else if ("2".equals(orderState)) {
			orderDfktv.setTextColor(Color.RED);
			orderDfkict.setTextColor(Color.RED);
			orderDfkict.setVisibility(View.VISIBLE);
		} else if ("3".equals(orderState)) {
			orderWctv.setTextColor(Color.RED);
			orderWcict.setTextColor(Color.RED);
			orderWcict.setVisibility(View.VISIBLE);
		} else if ("4".equals(orderState)) {
			orderYfhtv.setTextColor(Color.RED);
			orderYfhict.setTextColor(Color.RED);
			orderYfhict.setVisibility(View.VISIBLE);
		} else if ("5".equals(orderState)) {
			orderYwctv.setTextColor(Color.RED);
			orderYwcict.setTextColor(Color.RED);
			orderYwcict.setVisibility(View.VISIBLE);
		} else if ("6".equals(orderState)) {
			orderYqxtv.setTextColor(Color.RED);
			orderYqxict.setTextColor(Color.RED);
			orderYqxict.setVisibility(View.VISIBLE);
		}

		setContentView(contentView);
		// Filling the window means the content view, and with it PopupTouchListener, also receives
		// touches outside the list area.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(false);
		setTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Consumes every touch event by returning true, but acts only on ACTION_UP. The bounds test is
	 * strict, so with bounds (0, 80, 720, 600) a release at x = 0 or y = 80 counts as outside and
	 * the popup stays open.
	 */
	public boolean handleTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			int x = (int) event.getX();
			int y = (int) event.getY();
			// A release inside the list area keeps the current state and closes the popup
			if ((x > touchBounds.left)
					&& (y > touchBounds.top) && (x < touchBounds.right)
					&& (y < touchBounds.bottom)) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("keysl", orderState);
				msg.what = 1;
				msg.setData(data);
				handler.sendMessage(msg);
				dismiss();
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Static and public, so every popup instance sends to this one handler, and reassigning it
	 * changes where all choices are delivered.
	 */
	public static Handler handler = new Handler();

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Message msg = new Message();
		Bundle data = new Bundle();
		msg.what = 1;

		// Only the six rows register this listener in the constructor; an unmatched id would still
		// send a what-1 message, just with empty data.
		switch (id) {
		case R.id.orderQbdd:
			data.putString("keysl", "1");
			break;
		case R.id.orderDfk:
			data.putString("keysl", "2");
			break;
		case R.id.orderWc:
			data.putString("keysl", "3");
			break;
		case R.id.orderYfh:
			data.putString("keysl", "4");
			break;
		case R.id.orderYwc:
			data.putString("keysl", "5");
			break;
		case R.id.orderYqx:
			data.putString("keysl", "6");
			break;
		}

		msg.setData(data);
		handler.sendMessage(msg);

		dismiss();
	}
}
