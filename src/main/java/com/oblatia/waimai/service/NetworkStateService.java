/*
 * A background service that listens for connectivity-change broadcasts while it runs and can log
 * the merchant in again from stored credentials. The receiver is registered in onCreate and
 * removed in onDestroy, and it is handed the service itself. The package-level fields token,
 * params and loginRequired are shared with LoginTask and AppListTask. The service cannot be bound.
 */
package com.oblatia.waimai.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import com.tencent.android.tpush.XGPushConfig;
import com.oblatia.waimai.util.MainAppliaction;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 网络状态监听服务
**/

public class NetworkStateService extends Service {
	
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	/**
	 * Set true when autologin is off or when a login reply holds an error; none of the code here
	 * resets it.
	 */
	boolean loginRequired = false;
	
	private BroadcastReceiver networkReceiver = new NetworkReceiver(this);
	
	/**
	 * Read once, when the service object is built, from the application context that
	 * MainAppliaction.onCreate stores; a token issued later is not picked up.
	 */
	String token = XGPushConfig.getToken(MainAppliaction.getAppContext());
	/**
	 * A reused request parameter list that AppListTask clears and refills on each call.
	 */
	List<NameValuePair> params = new ArrayList<NameValuePair>();
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 尝试自动登录
	 * login.xml中的autologin值记录用户是否选择自动登录
	 * username，password用来记录当前用户帐号和密码的MD5
	**/
	final void tryAutoLogin() {
		SharedPreferences preferences = getSharedPreferences("login", Context.MODE_PRIVATE);
		boolean isAutoLogin = preferences.getBoolean("autologin", false);
		Log.e("islogin","teh login is "+isAutoLogin);
		// If autologin is on but either stored value is missing, nothing happens and loginRequired
		// keeps its current value.
		if(isAutoLogin) {
			String username = preferences.getString("username", null);
			String password = preferences.getString("password", null);
			if(username != null && password != null) {
				LoginTask loginTask = new LoginTask(this);
				loginTask.execute(new String[]{username, password});
			}
		}else {
			loginRequired = true;
		}
	}
}
