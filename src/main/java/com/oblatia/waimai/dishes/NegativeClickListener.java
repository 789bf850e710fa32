/*
 * Forwards a click on the dialog's cancel button to the builder's negative listener, passing the
 * dialog and BUTTON_NEGATIVE; the listener is read at click time.
 */
package com.oblatia.waimai.dishes;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	private final ThemedDialog dialog;
	
	NegativeClickListener(DialogBuilder builder, ThemedDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
