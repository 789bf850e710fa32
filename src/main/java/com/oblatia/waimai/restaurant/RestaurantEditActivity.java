/*
 * Edit screen for restaurant settings. Row taps open MerchantStateDialog, PhoneDialog or
 * SendPriceDialog, or start AdvanceOrderTimeActivity for a result that comes back through
 * onActivityResult. setPhone and setSendPrice let other code fill the phone and price texts. On
 * creation, phone, time and send price are read from the businessTime preferences; on the back
 * key, they are written back from the view texts, so whatever the views show is what persists.
 */
package com.oblatia.waimai.restaurant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.news.AdvanceOrderTimeActivity;

public class RestaurantEditActivity extends OblatiaBaseActivity implements View.OnClickListener{
	/**
	 * Request code that identifies the time screen's result. It is an Integer, so the comparison
	 * in onActivityResult unboxes it.
	 */
	public static final Integer REQUEST_CODE_TIME = 1000;
	private TextView merchantNameView;
	private RelativeLayout timeRow;
	private RelativeLayout addressRow;
	private RelativeLayout phoneRow;
	private RelativeLayout sendPriceRow;
	private SharedPreferences preferences;
	private TextView timeView;
	private TextView phoneView;
	private TextView sendPriceView;
	private SharedPreferences.Editor preferencesEditor;

	/**
	 * Writes the current view texts under phoneNum, time and sendprice, the same keys onCreate
	 * reads back. commit writes synchronously before it returns.
	 */
	final void savePreferences() {
		preferences = getSharedPreferences("businessTime", MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		preferencesEditor.putString("phoneNum", phoneView.getText().toString());
		preferencesEditor.putString("time", timeView.getText().toString());
		preferencesEditor.putString("sendprice", sendPriceView.getText().toString());
		preferencesEditor.commit();
	}

	public void setPhone(String phone) {
		phoneView.setText(phone);
	}

	public void setSendPrice(String sendPrice) {
		sendPriceView.setText(sendPrice);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_TIME && resultCode == RESULT_OK) {
			// Only a RESULT_OK reply to the time request is read. If the extras have no "time"
			// entry, getString returns null and the time text is cleared.
			String time = data.getExtras().getString("time");
			timeView.setText(time);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address:
			new MerchantStateDialog(this, R.style.Dialog).show();
			break;
		case R.id.time:
			Intent intent = new Intent(this, AdvanceOrderTimeActivity.class);
			// Started for a result, so the chosen time returns to onActivityResult tagged with
			// REQUEST_CODE_TIME.
			RestaurantEditActivity.this.startActivityForResult(intent, RestaurantEditActivity.REQUEST_CODE_TIME);
			break;
		case R.id.phone:
			new PhoneDialog(this, R.style.Dialog).show();
			break;
		case R.id.sendprice:
			new SendPriceDialog(this, R.style.Dialog).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_restaurant_home);
		((ImageButton) this.findViewById(R.id.back)).setOnClickListener(new EditCloseListener(this));
		merchantNameView = (TextView) this.findViewById(R.id.name);
		merchantNameView.setText(MemberInfo.getInstance().getMerchantName());
		timeRow = (RelativeLayout) this.findViewById(R.id.time);
		timeRow.setOnClickListener(this);
		addressRow = (RelativeLayout) this.findViewById(R.id.address);
		addressRow.setOnClickListener(this);
		phoneRow = (RelativeLayout) this.findViewById(R.id.phone);
		phoneRow.setOnClickListener(this);
		sendPriceRow = (RelativeLayout) this.findViewById(R.id.sendprice);
		sendPriceRow.setOnClickListener(this);
		// A key that is missing reads as an empty string, so on a first visit all three fields
		// start blank.
		preferences = getSharedPreferences("businessTime", MODE_PRIVATE);
		String phoneNum = preferences.getString("phoneNum", "");
		String time = preferences.getString("time", "");
		String sendPrice = preferences.getString("sendprice", "");
		timeView = (TextView) this.findViewById(R.id.restaurant_time);
		timeView.setText(time);
		phoneView = (TextView) this.findViewById(R.id.restaurant_phone);
		phoneView.setText(phoneNum);
		sendPriceView = (TextView) this.findViewById(R.id.sendprice_phone);
		sendPriceView.setText(sendPrice);
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The save happens before super handles back, so the texts are stored before the
			// activity closes. Only the back key saves from this method.
			savePreferences();
		}
		return super.onKeyDown(keyCode, event);
	}

}
