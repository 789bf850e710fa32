/*
 * Screen for recovering a password by phone. onClick sends both the send-code tap and the submit
 * tap through one switch on the view id, and each path checks its input first. SendVcodeTask then
 * needs a phone number, and FindPassTask needs a phone number and a code. Both tasks get no
 * arguments but are handed the activity, so they work from its fields. countdownHandler is a
 * CountdownHandler bound to this activity.
 */
package com.oblatia.waimai.home;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;

public class OblatiaMembersFindPassActivity extends OblatiaBaseActivity
		implements View.OnClickListener {

	/**
	 * Restricted to digits in onCreate, like codeEdit.
	 */
	EditText phoneEdit;

	EditText codeEdit;

	EditText userNameEdit;

	TextView sendCodeText;

	private Button submitButton;

	Handler countdownHandler = new CountdownHandler(this);

	/**
	 * @Description: 验证输入手机号
	 */
	private boolean checkPhoneInput() {
		// Starts true and is set false only when the phone field is empty.
		boolean result = true;
		String phoneNumber = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			Toast.makeText(this, R.string.mobile_nonull,
					Toast.LENGTH_SHORT).show();
			result = false;
		}

		return result;
	}

	/**
	 * @Description: 验证输入验证码
	 */
	private boolean checkCodeInput() {
		// The phone is checked again here, so a submit without a phone fails even if no code was
		// ever requested.
		boolean result = false;
		String phoneNumber = phoneEdit.getText().toString();
		String vcode = codeEdit.getText().toString();

		// Only the first empty field gets a toast, e.g. with neither filled in only the phone
		// message shows.
		if (TextUtils.isEmpty(phoneNumber)) {
			Toast.makeText(this, R.string.mobile_nonull,
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(vcode)) {
			Toast.makeText(this, R.string.code_nonull, Toast.LENGTH_SHORT)
					.show();
		} else {
			result = true;
		}

		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_members_findpwd);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		phoneEdit = (EditText) findViewById(R.id.phone_number_edit);
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeEdit = (EditText) findViewById(R.id.phone_code_edit);
		codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		sendCodeText = (TextView) findViewById(R.id.code_send_text);
		submitButton = (Button) findViewById(R.id.btn_findpwd);
		// The user name field is read by neither check.
		userNameEdit = (EditText) findViewById(R.id.edit_username);

		sendCodeText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.code_send_text:
			if (checkPhoneInput()) {
				SendVcodeTask task = new SendVcodeTask(this);
				// An empty String array: the task takes its inputs from the activity it was given.
				task.execute(new String[0]);
			}
			break;
		case R.id.btn_findpwd:
			if (checkCodeInput()) {
				FindPassTask findPassTask = new FindPassTask(this);
				findPassTask.execute(new String[0]);
			}
			break;
		default:
			break;
		}
	}
}
