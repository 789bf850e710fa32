package com.oblatia.waimai.home;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final FeedbackActivity activity;
    
    DismissDialogListener(FeedbackActivity paramFeedbackActivity) {
        this.activity = paramFeedbackActivity;
    }
    
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
