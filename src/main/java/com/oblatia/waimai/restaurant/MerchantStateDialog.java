/*
 * onCreate binds the views and starts a load task that is given this dialog. The confirm button
 * starts a save task unless the input is empty, and the cancel button dismisses the dialog. The
 * fields and URLs are package-visible, so the task classes, which hold this dialog, can read and
 * write them.
 */
package com.oblatia.waimai.restaurant;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatia.waimai.R;

/**
 * Dialog for editing the merchant's address; it loads the current value on open and saves the
 * input on confirm.
 */
public class MerchantStateDialog extends Dialog implements View.OnClickListener {
	TextView addressText;
	EditText inputEdit;

	private Button confirmButton;
	private Button cancelButton;

	String merchantInfoUrl = "https://shop.example/mobile/index.php?act=wmm_merchant_state&op=merchant_info";
	String editMerchantUrl = "https://shop.example/mobile/index.php?act=wmm_merchant_state&op=edit_merchant";
	Context context;

	public MerchantStateDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;

	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.positiveB:
			// A new task is made on every tap because an AsyncTask can be executed only once.
			SaveAddressTask saveAddressTask = new SaveAddressTask(this);
			// Only the exact empty string is refused. Input made only of spaces still goes to the
			// save task.
			if (inputEdit.getText().toString().equals("")) {
				Toast.makeText(context, R.string.address_null, Toast.LENGTH_SHORT).show();
			} else {
				saveAddressTask.execute();
			}
			break;
		case R.id.negativeB:
			this.dismiss();
			break;
		default:
			break;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById. The views are bound before the load task is
		// started, because that task is handed this dialog.
		this.setContentView(R.layout.adress_dialog);
		addressText = (TextView) findViewById(R.id.message);
		confirmButton = (Button) findViewById(R.id.positiveB);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.negativeB);
		cancelButton.setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.address);
		LoadAddressTask loadAddressTask = new LoadAddressTask(this);
		loadAddressTask.execute();

	}

}
