/*
 * Splash screen. onCreate shows the startup layout, schedules StartupRedirect on a main-thread
 * Handler after the splash delay and asks online config to update meanwhile.
 */
package com.oblatia.waimai.home;

import android.os.Bundle;
import android.os.Handler;

import com.online.config.OnlineConfig;
import com.oblatia.waimai.R;
import com.oblatia.waimai.base.OblatiaBaseActivity;

public class StartupActivity extends OblatiaBaseActivity {

	/** 闪屏等待时间 */
	private final int splashDelay = 3 * 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_startup_page);

		// A Handler built in onCreate uses the main looper, so the redirect runs on the UI thread
		// 3000 ms later.
		new Handler().postDelayed(new StartupRedirect(this),
				splashDelay);

		OnlineConfig.getInstance().update(this);
	}
}
