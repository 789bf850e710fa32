// Stand-in for com.tencent.android.tpush.XGPushClickedResult (XG push SDK; a plain stand-in).
package com.tencent.android.tpush;

/**
 * What the user did with a shown notification: clicked it or cleared it.
 */
public class XGPushClickedResult {

	public static final int NOTIFACTION_CLICKED_TYPE = 0;
	public static final int NOTIFACTION_DELETED_TYPE = 1;

	private final int actionType;

	XGPushClickedResult(int actionType) {
		this.actionType = actionType;
	}

	public int getActionType() {
		return actionType;
	}
}
