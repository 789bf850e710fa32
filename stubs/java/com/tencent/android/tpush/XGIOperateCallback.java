// Stand-in for com.tencent.android.tpush.XGIOperateCallback (XG push SDK), written from this app's callers.
package com.tencent.android.tpush;

/**
 * Told the outcome of a push operation such as XGPushManager.registerPush.
 */
public interface XGIOperateCallback {

	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
