// Stand-in for com.tencent.android.tpush.XGPushShowedResult (XG push SDK; a plain stand-in).
package com.tencent.android.tpush;

/**
 * A notification that the push service has shown, with its text.
 */
public class XGPushShowedResult {

	private final String content;

	XGPushShowedResult(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
