/*
 * Login screen. onCreate binds the fields and hands the activity to the login and find-password
 * listeners, and validateInput is the check offered to them. finishOtherActivities closes every
 * tracked activity except the home activity. A first back press only warns; a second one within
 * two seconds ends all activities and then the process.
 */
package com.oblatia.waimai.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushConfig;
import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.util.GlobalState;

/**
 * 登录界面
 */
public class OblatiaMembersLoginActivity extends OblatiaBaseActivity {

	EditText phoneEdit;

	EditText passwordEdit;

	private Button loginButton;

	private TextView registerText;

	String pushToken = "";

	String loginUrl = "https://shop.example/mobile/index.php?act=wmm_login&op=index";

	/**
	 * Walks the static activity list and finishes each one except GlobalState.homeActivity.
	 */
	final void finishOtherActivities() {
		for (Activity activity : OblatiaBaseActivity.activities) {
			if (activity != GlobalState.homeActivity) {
				activity.finish();
			}
		}
	}

	/**
	 * @Description: 验证输入项，必须全部通过
	 */
	public boolean validateInput() {
		boolean result = false;

		String telephone = phoneEdit.getText().toString();
		String password = passwordEdit.getText().toString();

		// Phone is checked before password, and only the first empty field gets a toast.
		if (TextUtils.isEmpty(telephone)) {
			Toast.makeText(this, R.string.user_nonull, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.pwd_nonull, Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}

		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_members_login);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		phoneEdit = (EditText) findViewById(R.id.edit_userName);
		passwordEdit = (EditText) findViewById(R.id.edit_userPass);
		// A text input with the password variation, so typed characters are masked.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		loginButton = (Button) findViewById(R.id.btn_login);
		registerText = (TextView) findViewById(R.id.btn_cancel);
		registerText.setOnClickListener(new LoginFindPassListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));

		// Read with the application context, not this activity.
		pushToken = XGPushConfig.getToken(getApplicationContext());

	}

	/**
	 * Time of the last back press that showed the warning; 0 means none yet.
	 */
	private long lastBackPressTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long pressTime = System.currentTimeMillis();
			// The warning shows whenever more than 2000 ms have passed, e.g. a press at 10000
			// warns, and one at 11500 (1500 ms later) quits. A press at exactly 2000 ms also
			// quits.
			if (pressTime - lastBackPressTime > 2000) {
				Toast.makeText(this, R.string.once_quit, Toast.LENGTH_SHORT)
						.show();
				lastBackPressTime = pressTime;
				return true;
			} else {
				// Finishes the tracked activities before ending the process and the VM.
				finishAll();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			break;
		}

		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);

	}
}
