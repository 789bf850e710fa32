package com.oblatia.waimai.restaurant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.entity.MemberInfo;
import com.oblatia.waimai.news.AdvanceOrderTimeActivity;

/**
 * Screen for editing business time, phone number and delivery price; the values are kept in the
 * "businessTime" preferences.
 */
public class RestaurantEditActivity extends OblatiaBaseActivity implements View.OnClickListener{
	public static final Integer REQUEST_CODE_TIME = 1000;
	private TextView merchantNameView;
	private RelativeLayout timeLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout sendPriceLayout;
	private RelativeLayout extraLayout;
	private SharedPreferences preferences;
	private TextView timeView;
	private TextView phoneView;
	private TextView sendPriceView;
	private SharedPreferences.Editor preferencesEditor;

	/**
	 * Writes the shown texts back under the same keys that onCreate reads, so the next visit shows
	 * them again.
	 */
	final void savePreferences() {
		preferences = getSharedPreferences("businessTime", 0);
		preferencesEditor = preferences.edit();
		preferencesEditor.putString("phoneNum", phoneView.getText().toString());
		preferencesEditor.putString("time", timeView.getText().toString());
		preferencesEditor.putString("sendprice", sendPriceView.getText().toString());
		// commit writes synchronously, so the values are stored before the activity is finished by
		// the back key.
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
		// Only a successful return from the time picker updates the time; a cancel leaves the
		// shown value unchanged.
		if (requestCode == REQUEST_CODE_TIME && resultCode == RESULT_OK) {
			String timeBody = data.getExtras().getString("time");
			timeView.setText(timeBody);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// These view ids match the layouts given listeners in onCreate, so each tap opens the
		// editor for that row.
		case 2131361830:
			new MerchantStateDialog(this, 2131296285).show();
			break;
		case 2131362203:
			Intent intent = new Intent(this, AdvanceOrderTimeActivity.class);
			RestaurantEditActivity.this.startActivityForResult(intent, RestaurantEditActivity.REQUEST_CODE_TIME);
			break;
		case 2131362112:
			new PhoneDialog(this, 2131296285).show();
			break;
		case 2131362209:
			new SendPriceDialog(this, 2131296285).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903127);
		((ImageButton) this.findViewById(2131361837)).setOnClickListener(new EditCloseListener(this));
		merchantNameView = (TextView) this.findViewById(2131362056);
		merchantNameView.setText(MemberInfo.getInstance().getMerchantName());
		timeLayout = (RelativeLayout) this.findViewById(2131362203);
		timeLayout.setOnClickListener(this);
		phoneLayout = (RelativeLayout) this.findViewById(2131361830);
		phoneLayout.setOnClickListener(this);
		sendPriceLayout = (RelativeLayout) this.findViewById(2131362112);
		sendPriceLayout.setOnClickListener(this);
		extraLayout = (RelativeLayout) this.findViewById(2131362209);
		extraLayout.setOnClickListener(this);
		// A key not yet stored reads as an empty string, so a first visit shows blank fields.
		preferences = getSharedPreferences("businessTime", 0);
		String phoneNum = preferences.getString("phoneNum", "");
		String time = preferences.getString("time", "");
		String sendPrice = preferences.getString("sendprice", "");
		timeView = (TextView) this.findViewById(2131362206);
		timeView.setText(time);
		phoneView = (TextView) this.findViewById(2131362208);
		phoneView.setText(phoneNum);
		sendPriceView = (TextView) this.findViewById(2131362211);
		sendPriceView.setText(sendPrice);
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Values are saved only on the back key; leaving the screen any other way does not
			// store the edits.
			savePreferences();
		}
		return super.onKeyDown(keyCode, event);
	}

}
