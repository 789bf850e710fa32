/*
 * Confirm button of the delete dialog: it dismisses the dialog, then starts a DeleteGoodsTask that
 * posts the current goods id for removal.
 */
package com.oblatia.waimai.dishes;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DishesManagerActivity activity;
    
    DeleteConfirmListener(DishesManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new DeleteGoodsTask(activity).execute(new String[0]);
    }
}
