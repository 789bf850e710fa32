/*
 * Shows the advance-order screen: two slip switches whose on/off states are restored from the
 * private preferences file "filename" and written back by their listeners, plus an opening-time
 * view that opens the time range editor. Each listener gets this activity so it can reach the
 * preferences.
 */
package com.oblatia.waimai.news;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.widget.SlipButton;

public class AdvanceOrderActivity extends OblatiaBaseActivity implements View.OnClickListener {

	/* The BusinessTime button */
	private SlipButton businessTimeSwitch;

	/* The RestTime button */
	private SlipButton restTimeSwitch;

	private TextView openTimeView;

	@SuppressLint("CommitPrefEdits")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oblatia_fgt_about_recommend);

		// backButton is not declared in this class, so the field comes from OblatiaBaseActivity;
		// only its view is looked up here.
		backButton = (ImageButton) this.findViewById(R.id.back);

		openTimeView = (TextView) findViewById(R.id.open_time);

		openTimeView.setOnClickListener(new AdvanceOrderOpenTimeListener(this));

		// 第一个参数为所要创建的文件名,如果不存在,将自动创建.
		SharedPreferences sharedPre = getSharedPreferences("filename", MODE_PRIVATE);

		// 在SharedPreferences中读取状态
		boolean businessTimeStatus = sharedPre.getBoolean("mBusinessTimeBtn", false);
		// Both keys default to false, so each switch starts off until its listener has stored a
		// value.
		boolean restTimeStatus = sharedPre.getBoolean("mRestTimeBtn", false);
		/* Init SlipButton */
		businessTimeSwitch = (SlipButton) findViewById(R.id.tv_business_time);
		// The stored state is put on the switch before its listener is attached.
		businessTimeSwitch.checked = businessTimeStatus;
		businessTimeSwitch.setSwitchListener(new BusinessTimeSwitchListener(this));

		restTimeSwitch = (SlipButton) findViewById(R.id.tv_rest_time);
		restTimeSwitch.checked = restTimeStatus;
		restTimeSwitch.setSwitchListener(new RestTimeSwitchListener(this));
	}

	@Override
	public void onClick(View v) {
	}
}
