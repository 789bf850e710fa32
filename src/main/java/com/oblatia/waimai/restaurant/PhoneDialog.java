/*
 * Dialog for entering a new phone number. On creation it inflates its layout, wires both buttons
 * to itself and starts LoadPhoneTask. Confirm checks the input against an 11-digit pattern: a
 * match runs SavePhoneTask, and a mismatch only shows a toast. The two URLs and the static
 * phoneNumber are package-visible fields, and both tasks receive this dialog.
 */
package com.oblatia.waimai.restaurant;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatia.waimai.R;

public class PhoneDialog  extends Dialog implements android.view.View.OnClickListener{

	TextView phoneText;
	EditText phoneInput;
	private TextView titleText;
	private Button confirmButton;
	private Button cancelButton;
	public static String phoneNumber;
	Context context;
	
	String queryUrl = "https://shop.example" + 
			"/mobile/index.php?act=wmm_merchant_state&op=merchant_info";
	
	String updateUrl = "https://shop.example" + 
			"/mobile/index.php?act=wmm_merchant_state&op=edit_merchant";
	
	public PhoneDialog(Context context, int theme)
	{
		super(context, theme);
		
		this.context = context;
	}
	
	public boolean isValidPhone(String phone)
	{
		// The pattern needs exactly 11 digits with a leading 1. For example, 13812345678 matches,
		// 12812345678 fails on its second digit and 1381234567 fails on its length.
		boolean validity = 
				phone.matches("^[1][3,5,7,8][0-9]{9}$");
		return validity;
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch(id)
		{
		case R.id.cancelBtn:
		{
			//cancel logic
			dismiss();
			break;
		}
		case R.id.confirmBtn:
		{
			//confirm logic
			if(phoneInput.getText().toString()!=null && 
				phoneInput.getText().toString() != " ")
			{
				boolean validPhone = isValidPhone(phoneInput.getText().toString());
				if(validPhone==false)
				{
					// The toast is the only feedback for a bad number, and the dialog stays open.
					Toast.makeText(context, R.string.wrong_phone_number, Toast.LENGTH_SHORT).show();
				}
				// The task is built in every case but executed only for a valid number.
				SavePhoneTask saveTask = new SavePhoneTask(this);
				if(validPhone==true)
				{
					saveTask.execute();
				}
				
			}
			break;

		}
			
		
	}	
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Views can only be found after setContentView, so every lookup happens here rather than
		// in the constructor.
		setContentView(R.layout.input_paece_layout);
		
		phoneText = (TextView)findViewById(R.id.current_info);
		
		titleText = (TextView)findViewById(R.id.dialog_title);
		titleText.setText(R.string.tel_new);
		
		confirmButton = (Button)findViewById(R.id.confirmBtn);
		confirmButton.setOnClickListener(this);
		
		cancelButton = (Button)findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(this);
		
		phoneInput = (EditText)findViewById(R.id.editInput);
		//添加提示文字
		phoneInput.setHint(R.string.phone_number_title);
		//设置输入类型
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		
		// The load is started last, once all view fields and listeners are assigned.
		LoadPhoneTask loadTask = new LoadPhoneTask(this);
		loadTask.execute();
	}
	
}
