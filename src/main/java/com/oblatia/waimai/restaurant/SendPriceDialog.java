/*
 * Dialog for viewing and changing the restaurant's delivery fee. onCreate builds the views, wires
 * both buttons to this listener and starts a LoadSendPriceTask that shows the current fee from
 * queryUrl. Confirm checks the typed text with isValidPrice and, only if it passes, runs a
 * SaveSendPriceTask that posts to updateUrl. Invalid text only shows a toast, and cancel dismisses
 * the dialog.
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

public class SendPriceDialog  extends Dialog implements android.view.View.OnClickListener{

	TextView priceText;
	EditText priceInput;
	private TextView titleText;
	private Button confirmButton;
	private Button cancelButton;
	/**
	 * Static, so the last loaded or saved fee is shared by every instance; both the load and save
	 * tasks write it.
	 */
	public static String sendPrice;
	Context context;
	
	String queryUrl = "https://shop.example" + 
			"/mobile/index.php?act=wmm_merchant_state&op=merchant_info";
	
	String updateUrl = "https://shop.example" + 
			"/mobile/index.php?act=wmm_merchant_state&op=edit_merchant";
	
	public SendPriceDialog(Context context, int theme)
	{
		super(context, theme);
		
		this.context = context;
	}
	
	/**
	 * Blank text and text starting with "." are rejected first. The pattern then allows an
	 * optional sign, digits and an optional fraction, so "12.5" and "-3" pass while "1." fails.
	 * Trimming is used only for the blank test, so " 12" fails the pattern, and "+.5" passes
	 * because its dot is not at index 0.
	 */
	public boolean isValidPrice(String price)
	{
		if(price.trim().length()==0 || price.indexOf(".")==0)
		{
			return false;
		}
		boolean valid = 
				price.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+)))$");
		return valid;
	}
	
	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
		switch(id)
		{
		case R.id.cancelBtn:
		{
			dismiss();
			break;
		}
		case R.id.confirmBtn:
		{
			if(priceInput.getText().toString()!=null && 
				priceInput.getText().toString() != " ")
			{
				boolean validPrice = isValidPrice(priceInput.getText().toString());
				
				if(validPrice==false)
				{
					Toast.makeText(context, R.string.envalid_input, Toast.LENGTH_SHORT).show();
				}
				// The save task is created either way but is started only for a valid price.
				SaveSendPriceTask saveTask = new SaveSendPriceTask(this);
				if(validPrice==true)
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
		setContentView(R.layout.input_paece_layout);
		
		priceText = (TextView)findViewById(R.id.current_info);
		
		titleText = (TextView)findViewById(R.id.dialog_title);
		titleText.setText(R.string.sendprice_title);
		
		confirmButton = (Button)findViewById(R.id.confirmBtn);
		confirmButton.setOnClickListener(this);
		
		cancelButton = (Button)findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(this);
		
		priceInput = (EditText)findViewById(R.id.editInput);
		//添加提示文字
		priceInput.setHint(R.string.send_unit);
		//设置输入类型
		priceInput.setInputType(InputType.TYPE_CLASS_PHONE);
		
		// The current fee is fetched each time the dialog is created, filling priceText and the
		// shared static value.
		LoadSendPriceTask loadTask = new LoadSendPriceTask(this);
		loadTask.execute();
	}
	
}
