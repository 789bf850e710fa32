// Stand-in for com.tencent.android.tpush.XGPushBaseReceiver (XG push SDK; a plain stand-in, no push service behind it).
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the push service's broadcasts into calls of the callbacks that the app's receiver overrides.
 * <p>
 * A broadcast has the action {@code com.tencent.android.tpush.action.PUSH_MESSAGE} and the extras:
 * <ul>
 * <li>"type" (String): "text" (onTextMessage), "show" (onNotifactionShowedResult), "click"
 * (onNotifactionClickedResult), "register" (onRegisterResult), "unregister" (onUnregisterResult),
 * "settag" (onSetTagResult) or "deletetag" (onDeleteTagResult);</li>
 * <li>"content" (String): the text of a "show" notification (empty when left out);</li>
 * <li>"actionType" (int): of a "click", XGPushClickedResult.NOTIFACTION_CLICKED_TYPE (0, the default)
 * or NOTIFACTION_DELETED_TYPE (1);</li>
 * <li>"errorCode" (int, default 0): of "register", "unregister", "settag" and "deletetag";</li>
 * <li>"tagName" (String): of "settag" and "deletetag".</li>
 * </ul>
 * Other actions and types are ignored. While XGPushManager.unregisterPush is in force, "text",
 * "show" and "click" are dropped.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	private static final String ACTION = "com.tencent.android.tpush.action.PUSH_MESSAGE";

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!ACTION.equals(intent.getAction())) {
			return;
		}
		String type = intent.getStringExtra("type");
		int errorCode = intent.getIntExtra("errorCode", 0);
		String tagName = intent.getStringExtra("tagName");
		if ("register".equals(type)) {
			onRegisterResult(context, errorCode, new XGPushRegisterResult());
		} else if ("unregister".equals(type)) {
			onUnregisterResult(context, errorCode);
		} else if ("settag".equals(type)) {
			onSetTagResult(context, errorCode, tagName);
		} else if ("deletetag".equals(type)) {
			onDeleteTagResult(context, errorCode, tagName);
		} else if (context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE)
				.getBoolean(XGPushConfig.KEY_UNREGISTERED, false)) {
			return;
		} else if ("text".equals(type)) {
			onTextMessage(context, new XGPushTextMessage());
		} else if ("show".equals(type)) {
			String content = intent.getStringExtra("content");
			onNotifactionShowedResult(context, new XGPushShowedResult(content != null ? content : ""));
		} else if ("click".equals(type)) {
			onNotifactionClickedResult(context, new XGPushClickedResult(
					intent.getIntExtra("actionType", XGPushClickedResult.NOTIFACTION_CLICKED_TYPE)));
		}
	}

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
}
