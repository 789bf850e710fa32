package com.oblatia.waimai.widget;

/**
 * Receives the new state of a SlipButton after a tap flips it.
 */
public interface SwitchListener {

	/**
	 * checkState is the value after the flip, the same as SlipButton.checked.
	 */
	public void onSwitchChanged(boolean checkState);

}
