package com.oblatia.waimai.restaurant;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblatia.waimai.base.OblatiaBaseActivity;

/**
 * Screen that shows whether the restaurant is open and saves that state when the user leaves with
 * the back key.
 */
public class RestaurantBusinessActivity extends OblatiaBaseActivity {
	ImageButton backButton4;
	Button actionButton;
	String isBusiness;
	private TextView statusView;
	private TextView hintView;

	/**
	 * Only the state codes "20" and "10" change the views; any other value, including null, leaves
	 * them as they were.
	 */
	@SuppressLint("NewApi") void updateStatusView(String businessState) {
		if ("20".equals(businessState)) {
			statusView.setTextColor(getResources().getColor(2131099687));
			statusView.setText(getResources().getString(2131165247));
			hintView.setText(getResources().getString(2131165252));
			actionButton.setText(getResources().getString(2131165250));
			actionButton.setBackground(getResources().getDrawable(2130837525));
		} else if("10".equals(businessState)){
			statusView.setTextColor(getResources().getColor(2131099665));
			statusView.setText(getResources().getString(2131165248));
			hintView.setText(getResources().getString(2131165251));
			actionButton.setText(getResources().getString(2131165249));
			actionButton.setBackground(getResources().getDrawable(2130837513));
		}
	}

	private void initViews() {
		statusView = (TextView) findViewById(2131362221);
		statusView.setTextColor(getResources().getColor(2131099665));
		hintView = (TextView) findViewById(2131362222);
		actionButton = (Button) findViewById(2131362223);
		
	}

	// Lets the background tasks update the state views.
	static void applyBusinessState(RestaurantBusinessActivity activity, String businessState) {
		activity.updateStatusView(businessState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903131);
		backButton4 = (ImageButton) findViewById(2131362220);
		backButton4.setOnClickListener(new BusinessClickListener(this));
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The state is saved and returned to the caller before finishing; a null isBusiness is
			// sent as the string "null" because of the concatenation.
			new StateAdjustTask(this).execute(new String[] { "" + isBusiness });
			Intent intent = new Intent();
			intent.putExtra("isBusiness", isBusiness);
			// -1 equals RESULT_OK.
			setResult(-1, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		// The state is fetched again on every start, so the views are refreshed after returning to
		// this screen.
		new LoadBusinessStateTask(this).execute();
		super.onStart();
	}

}
