/*
 * Order statistics screen with five volume items. Tapping one shows a small overlay tip describing
 * that figure, placed at the item's top-left corner. Tips are added directly to the WindowManager,
 * and a non-null windowManager marks that a tip may be showing: onClick removes the old tip before
 * adding a new one, and onDestroy removes any tip still left. OrderStatisticsTask reloads the
 * figures on each start.
 */
package com.oblatia.waimai.restaurant;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.widget.VolumeItem;

public class RestaurantIndexActivity extends OblatiaBaseActivity implements
		View.OnClickListener {

	VolumeItem todayReceiveItem;
	VolumeItem todayTimeoutItem;
	VolumeItem todayRemindItem;
	VolumeItem monthTimeoutItem;
	VolumeItem monthRemindItem;

	WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	RelativeLayout tipView;
	private TextView tipText;

	private void showTip(View v, int descriptionResId) {
		// getLocationInWindow gives the item's window coordinates, which become the tip's x and y
		// under LEFT|TOP gravity. For example, an item at (40, 300) puts the tip's corner there.
		int[] location = new int[2];
		v.getLocationInWindow(location);

		layoutParams = new WindowManager.LayoutParams();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// type is assigned twice; the later TYPE_TOAST value is the one used.
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		// FLAG_NOT_FOCUSABLE leaves key input, including the back key, with the activity.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = location[0];
		layoutParams.y = location[1];
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tipView = (RelativeLayout) inflater.inflate(R.layout.layout_restaurant_index_volume_tip, null);
		// Each call inflates a new tip view and adds it as a window of its own. tipView then
		// points at the newest tip, which is the one later removed.
		windowManager.addView(tipView, layoutParams);

		// Measuring with UNSPECIFIED specs lets the tip take its natural content size.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		tipView.measure(widthSpec, heightSpec);
		tipText = (TextView) tipView.findViewById(R.id.description);
		tipText.setText(descriptionResId);
		// Tapping the tip text is handled by RestaurantIndexClickListener, which receives this
		// activity.
		tipText.setOnClickListener(new RestaurantIndexClickListener(this));
	}

	public void onClick(View v) {
		// An earlier tip is removed before the next one is added. A tip tapped away has already
		// been removed, and its listener clears the window manager.
		if (windowManager != null) {
			windowManager.removeView(tipView);
		}

		int description = 0;
		switch (v.getId()) {
		case R.id.today_recieve:
			description = R.string.today_recieve;
			break;
		case R.id.today_recieve_timeout:
			description = R.string.today_recieve_timeout;
			break;
		case R.id.today_recieve_cui:
			description = R.string.today_recieve_cui;
			break;
		case R.id.month_recieve_timeout:
			description = R.string.month_recieve_timeout;
			break;
		case R.id.month_recieve_cui:
			description = R.string.month_recieve_cui;
			break;
		default:
			break;
		}

		// The tip is shown at the tapped item with the description chosen above.
		showTip(v, description);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_restaurant_index);
		backButton = (ImageButton) findViewById(R.id.back);
		
		
		todayReceiveItem = (VolumeItem) findViewById(R.id.today_recieve);
		todayTimeoutItem = (VolumeItem) findViewById(R.id.today_recieve_timeout);
		todayRemindItem = (VolumeItem) findViewById(R.id.today_recieve_cui);
		monthTimeoutItem = (VolumeItem) findViewById(R.id.month_recieve_timeout);
		monthRemindItem = (VolumeItem) findViewById(R.id.month_recieve_cui);
		todayReceiveItem.setOnClickListener(this);
		todayTimeoutItem.setOnClickListener(this);
		todayRemindItem.setOnClickListener(this);
		monthTimeoutItem.setOnClickListener(this);
		monthRemindItem.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Started after super.onStart, so the figures reload each time the screen becomes visible.
		new OrderStatisticsTask(this).execute("");
	}

	@Override
	protected void onDestroy() {
		// A tip still shown is a window of its own, so it is removed with the screen.
		if (windowManager != null) {
			windowManager.removeView(tipView);
			// Cleared so that no later check tries to remove the same view again.
			windowManager = null;
		}
		super.onDestroy();
	}

}
