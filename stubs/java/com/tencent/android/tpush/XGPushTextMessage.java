// Stand-in for com.tencent.android.tpush.XGPushTextMessage (XG push SDK; a plain stand-in).
package com.tencent.android.tpush;

/**
 * A pass-through message from the push service; this app reads nothing of it.
 */
public class XGPushTextMessage {

	/**
	 * Carries no content in this stub, unlike the XG SDK's message.
	 */
	XGPushTextMessage() {
	}
}
