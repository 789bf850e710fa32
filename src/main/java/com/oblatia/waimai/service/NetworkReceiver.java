package com.oblatia.waimai.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * On each connectivity change (and on the sticky broadcast delivered when the service
 * registers it) the service retries the automatic login while a network is available.
 */
class NetworkReceiver extends BroadcastReceiver {
	final NetworkStateService service;

	NetworkReceiver(NetworkStateService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action delivered to this receiver is ignored.
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		service.connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, hence the null check
		// below; the result is also kept on the service.
		service.networkInfo = service.connectivityManager.getActiveNetworkInfo();
		if (service.networkInfo != null && service.networkInfo.isAvailable()) {
			service.tryAutoLogin();
		}
	}
}
