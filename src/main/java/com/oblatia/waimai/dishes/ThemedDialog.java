/*
 * Dialog whose constructor only passes its context and theme to Dialog.
 */
package com.oblatia.waimai.dishes;

import android.app.Dialog;
import android.content.Context;

public class ThemedDialog extends Dialog {

	public ThemedDialog(Context context, int theme) {
		super(context, theme);
	}

}
