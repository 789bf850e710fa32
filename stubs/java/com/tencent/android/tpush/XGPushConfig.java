// Stand-in for com.tencent.android.tpush.XGPushConfig (XG push SDK; a plain stand-in, no push service behind it).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device token of this install: a random id made on first use and kept in the stand-in's own
 * preferences, so it stays the same until the app's data is cleared.
 */
public final class XGPushConfig {

	static final String PREFS = "xgpush_stand_in";
	static final String KEY_TOKEN = "token";
	static final String KEY_UNREGISTERED = "unregistered";

	private XGPushConfig() {
	}

	public static synchronized String getToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString(KEY_TOKEN, null);
		if (token == null) {
			// A random local id; the XG SDK's token is issued by its push service.
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_TOKEN, token).commit();
		}
		return token;
	}
}
