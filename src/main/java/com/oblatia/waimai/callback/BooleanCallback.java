/*
 * Passes one boolean result to a listener through onResult.
 */
package com.oblatia.waimai.callback;

public interface BooleanCallback {

	public void onResult(boolean result);
	
}
