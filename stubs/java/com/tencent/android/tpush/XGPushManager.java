// Stand-in for com.tencent.android.tpush.XGPushManager (XG push SDK; a plain stand-in, no push service behind it).
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Registers this install for pushes, answering with its token, or unregisters it; while it is
 * unregistered XGPushBaseReceiver drops the pushes it receives.
 */
public final class XGPushManager {

	private XGPushManager() {
	}

	public static void registerPush(Context context, XGIOperateCallback callback) {
		String token = XGPushConfig.getToken(context);
		setUnregistered(context, false);
		if (callback != null) {
			// Answers at once with code 0; the XG SDK answers only after reaching its service.
			callback.onSuccess(token, 0);
		}
	}

	public static void unregisterPush(Context context) {
		setUnregistered(context, true);
	}

	private static void setUnregistered(Context context, boolean unregistered) {
		context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean(XGPushConfig.KEY_UNREGISTERED, unregistered).commit();
	}
}
