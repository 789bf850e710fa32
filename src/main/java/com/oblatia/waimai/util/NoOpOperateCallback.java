/*
 * A push registration callback whose success and failure handlers both do nothing.
 */
package com.oblatia.waimai.util;

import com.tencent.android.tpush.XGIOperateCallback;

/**
 * 推送注册回调，结果不做处理
 */
class NoOpOperateCallback implements XGIOperateCallback {
	@Override
	public void onSuccess(Object data, int flag) {
	}

	@Override
	public void onFail(Object data, int errCode, String msg) {
	}
}
