/*
 * Dialog button handler whose only action is to dismiss the dialog it is attached to, leaving the
 * activity untouched.
 */
package com.oblatia.waimai.dishes;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DishesManagerActivity activity;
    
    CancelDialogListener(DishesManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
