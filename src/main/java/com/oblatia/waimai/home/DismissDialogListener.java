/*
 * Button listener that dismisses its dialog for whichever button was pressed.
 */
package com.oblatia.waimai.home;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final FeedbackActivity activity;
    
    DismissDialogListener(FeedbackActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
