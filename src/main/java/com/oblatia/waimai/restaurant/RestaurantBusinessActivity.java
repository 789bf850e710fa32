/*
 * Screen that shows whether the restaurant is open and saves that state when the user leaves with
 * the back key. LoadBusinessStateTask runs on each onStart, and applyBusinessState lets the tasks
 * redraw the status views. On back, StateAdjustTask is started with the current businessState, the
 * same value is returned in the result intent under isBusiness, and the activity finishes.
 */
package com.oblatia.waimai.restaurant;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;

public class RestaurantBusinessActivity extends OblatiaBaseActivity {
	ImageButton stateBackButton;
	Button actionButton;
	String businessState;
	private TextView statusView;
	private TextView hintView;

	@SuppressLint("NewApi") void updateStatusView(String businessState) {
		// State "20" gives the open look: green status text and a stop button. State "10" gives
		// the closed look. Any other value, null included, leaves the views unchanged.
		if ("20".equals(businessState)) {
			statusView.setTextColor(getResources().getColor(R.color.apple_green));
			statusView.setText(getResources().getString(R.string.onbusiness));
			hintView.setText(getResources().getString(R.string.on_remark));
			actionButton.setText(getResources().getString(R.string.stop_business));
			// setBackground needs API 16, which is why this method carries the NewApi lint
			// suppression.
			actionButton.setBackground(getResources().getDrawable(R.drawable.button_redback_shape));
		} else if("10".equals(businessState)){
			statusView.setTextColor(getResources().getColor(R.color.color_red));
			statusView.setText(getResources().getString(R.string.offbusiness));
			hintView.setText(getResources().getString(R.string.off_remark));
			actionButton.setText(getResources().getString(R.string.recovery_business));
			actionButton.setBackground(getResources().getDrawable(R.drawable.button_blueback_shape));
		}
	}

	private void initViews() {
		statusView = (TextView) findViewById(R.id.business_state);
		// The status text starts in the closed colour until a loaded state is applied.
		statusView.setTextColor(getResources().getColor(R.color.color_red));
		hintView = (TextView) findViewById(R.id.business_remark);
		actionButton = (Button) findViewById(R.id.business_change);
		
	}

	// Lets the background tasks update the state views.
	static void applyBusinessState(RestaurantBusinessActivity activity, String businessState) {
		activity.updateStatusView(businessState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_restaurant_state);
		stateBackButton = (ImageButton) findViewById(R.id.back123);
		stateBackButton.setOnClickListener(new BusinessClickListener(this));
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The state is saved and returned to the caller before finishing; a null businessState is
			// sent as the string "null" because of the concatenation.
			new StateAdjustTask(this).execute(new String[] { "" + businessState });
			Intent intent = new Intent();
			intent.putExtra("isBusiness", businessState);
			setResult(RESULT_OK, intent);
			finish();
		}
		// super still runs after finish, so the default back handling also takes place.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		// The state is reloaded on every start, so the screen shows the current state each time it
		// comes back to the foreground.
		new LoadBusinessStateTask(this).execute();
		super.onStart();
	}

}
