/*
 * A dialog button listener that passes a tel: address to the system dialler through the owning
 * FeedbackActivity; ACTION_DIAL only fills in the number, so the user still places the call.
 */
package com.oblatia.waimai.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialler with the hotline shown in the call dialog.
 */
class FeedbackConfirmListener implements DialogInterface.OnClickListener {
    final FeedbackActivity activity;
    
    FeedbackConfirmListener(FeedbackActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The dialog and the pressed button are ignored, so any button given this listener dials.
     */
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        this.activity.startActivity(intent);
    }
}
