/*
 * Passes one int value to a listener through onValue.
 */
package com.oblatia.waimai.callback;

public interface IntCallback {

	public void onValue(int value);
	
}
