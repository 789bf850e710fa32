/*
 * Reports whether the device has an available active network, using the application context from
 * MainAppliaction. isNetworkAvailable fetches the ConnectivityManager into a static field on each
 * call. When a network is available it then calls checkNetworkStates, which reads that same field
 * to inspect Wi-Fi and then mobile state.
 */
package com.oblatia.waimai.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

public class NetworkUtil {

	private static ConnectivityManager connectivityManager;

	public static boolean isNetworkAvailable() {

		// Refreshed on every call; checkNetworkStates reads this field, so it needs
		// isNetworkAvailable to have run at least once.
		connectivityManager = (ConnectivityManager)MainAppliaction.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	
		boolean available = false;
		if(connectivityManager.getActiveNetworkInfo() != null) {
			available = connectivityManager.getActiveNetworkInfo().isAvailable();
		} else {
			available = false;
		}
		if (available) {
			checkNetworkStates();
		}
		return available;
	}

	/**
	 * 检查当前网络
	 */
	public static void checkNetworkStates() {
		// 获取wifi连接状态
		State wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		// wifi未连接时获取移动网络状态
		if (wifiState != NetworkInfo.State.CONNECTED
				&& wifiState != NetworkInfo.State.CONNECTING) {
			// Mobile state is read only when Wi-Fi is neither connected nor connecting.
			State mobileState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
					.getState();
			if (mobileState == NetworkInfo.State.CONNECTED) {

			} else if (mobileState == NetworkInfo.State.CONNECTING) {

			}
		}
	}
}
