/*
 * Restores and saves three notification switches, for news, sound and shake, in the private
 * preferences file "NewsNotice". Each switch starts from its stored value and gets a listener that
 * writes changes back through one Editor shared by all three.
 */
package com.oblatia.waimai.news;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageButton;

import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;
import com.oblatia.waimai.widget.SlipButton;

/**
 * 消息通知的三个开关切换活动类
 */
public class NewsNoticeActivity extends OblatiaBaseActivity {

	/* The NewsSwitch button */
	private SlipButton newsSwitch;

	/* The SoundSwitch button */
	private SlipButton soundSwitch;

	/* The ShakeSwitch button */
	private SlipButton shakeSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oblatia_fgt_about_update);

		backButton = (ImageButton) this.findViewById(R.id.back);

		/* Init SlipButton */
		newsSwitch = (SlipButton) findViewById(R.id.news_switch);

		soundSwitch = (SlipButton) findViewById(R.id.sound_switch);

		shakeSwitch = (SlipButton) findViewById(R.id.shake_switch);
		
		
		SharedPreferences sharedPre = getSharedPreferences("NewsNotice", MODE_PRIVATE);
		// This single editor goes to every listener, so each commit also writes any edit that
		// another listener left pending.
		final SharedPreferences.Editor edPre = sharedPre.edit();
		
		// All three keys default to true, so each switch is on until a listener stores false. The
		// keys must match what the listeners write exactly, including the capital in "NewsBtn".
		boolean newsBtnStatus = sharedPre.getBoolean("NewsBtn", true);
		boolean soundBtnStatus = sharedPre.getBoolean("soundBtn", true);
		boolean shakeBtnStatus = sharedPre.getBoolean("shakeBtn", true);

		newsSwitch.checked = newsBtnStatus;
		soundSwitch.checked = soundBtnStatus;
		shakeSwitch.checked = shakeBtnStatus;

		newsSwitch.setSwitchListener(new NewsSwitchListener(this, edPre));

		soundSwitch.setSwitchListener(new SoundSwitchListener(this, edPre));

		shakeSwitch.setSwitchListener(new ShakeSwitchListener(this, edPre));
	}
}
