// Stand-in for com.tencent.android.tpush.XGPushRegisterResult (XG push SDK; a plain stand-in).
package com.tencent.android.tpush;

/**
 * The push service's answer to a registration; this app reads nothing of it.
 */
public class XGPushRegisterResult {

	/**
	 * Carries no token in this stub, unlike the XG SDK's result.
	 */
	XGPushRegisterResult() {
	}
}
