/*
 * Screen for changing the member's password. onCreate binds the fields and passes the activity to
 * the submit and cancel listeners, and validateInput is the check the activity offers them. It
 * returns true only when the old and new password fields are both non-empty; the confirm field is
 * not read there.
 */
package com.oblatia.waimai.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;

public class OblatiaMembersChangePasswordActivity extends OblatiaBaseActivity {

	/**
	 * Bound to the view with id t11; it holds the old password.
	 */
	TextView oldPasswordEdit;

	/**
	 * Bound to the view with id remember_name; it holds the new password.
	 */
	TextView newPasswordEdit;

	TextView confirmPasswordText;

	private Button submitButton;

	private TextView cancelText;

	/**
	 * @Description: 验证输入项，必须全部通过
	 */
	public boolean validateInput() {
		boolean result = false;

		String oldPass = oldPasswordEdit.getText().toString();
		String newPass = newPasswordEdit.getText().toString();

		// Fields are checked in order, and only the first empty one gets a toast, e.g. with both
		// empty only the old-password message shows.
		if (TextUtils.isEmpty(oldPass)) {
			Toast.makeText(this, R.string.old_pwd_nonull, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(newPass)) {
			Toast.makeText(this, R.string.new_pwd_nonull, Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}

		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_members_change_password);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		oldPasswordEdit = (TextView) findViewById(R.id.t11);
		newPasswordEdit = (TextView) findViewById(R.id.remember_name);
		confirmPasswordText = (TextView) findViewById(R.id.t31);

		submitButton = (Button) findViewById(R.id.btn_suremodify);
		// The listeners get the activity itself, so they can read its fields and call
		// validateInput.
		submitButton.setOnClickListener(new ChangePasswordSubmitListener(this));

		cancelText = (TextView) findViewById(R.id.btn_cancel);
		cancelText
				.setOnClickListener(new ChangePasswordFindPassListener(this));
	}
}
