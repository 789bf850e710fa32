/*
 * Forwards a click on the dialog's confirm button to the builder's positive listener, passing the
 * dialog and BUTTON_POSITIVE; the listener is read at click time.
 */
package com.oblatia.waimai.dishes;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	private final ThemedDialog dialog;
	
	PositiveClickListener(DialogBuilder builder, ThemedDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog,
				DialogInterface.BUTTON_POSITIVE);
	}
}
