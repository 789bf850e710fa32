/*
 * Member profile screen. It shows the saved user name and the phone number with its middle digits
 * hidden. It also hands the activity to the change-password and logout listeners and records the
 * device's push token.
 */
package com.oblatia.waimai.home;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushConfig;
import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.entity.MemberInfo;

public class OblatiaMembersInfoActivity extends OblatiaBaseActivity {

	private TextView usernameText;

	private TextView changePasswordText;

	private TextView maskedPhoneText;

	private Button logoutButton;

	String pushToken = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_members_info);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		usernameText = (TextView) findViewById(R.id.t11);
		// Read from the private "login" preferences; a missing "username" shows as an empty
		// string.
		usernameText.setText(getSharedPreferences("login", MODE_PRIVATE)
				.getString("username", ""));
		changePasswordText = (TextView) findViewById(R.id.remember_name);
		changePasswordText
				.setOnClickListener(new OpenChangePasswordListener(this));
		maskedPhoneText = (TextView) findViewById(R.id.t31);

		String phoneNumber = MemberInfo.getInstance().getPhone();
		// Only an 11-character number is masked; null, empty or any other length leaves the view
		// as the layout set it.
		if (phoneNumber != null && !"".equals(phoneNumber)
				&& phoneNumber.length() == 11) {
			// Keeps the first 3 and the last 4 characters, e.g. "12345678901" shows as
			// "123****8901".
			String masked = phoneNumber.substring(0, 3);
			masked += "****";
			masked += phoneNumber.substring(7);
			this.maskedPhoneText.setText(masked);
		}
		logoutButton = (Button) findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(new LogoutClickListener(this));

		// The push token, read with this activity as context; it stays "" until this line runs.
		pushToken = XGPushConfig.getToken(this);
	}
}
