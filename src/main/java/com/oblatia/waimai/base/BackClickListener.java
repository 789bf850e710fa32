/*
 * Click handler for the shared back button: it switches the button to its highlighted image, then
 * finishes the owning activity.
 */
package com.oblatia.waimai.base;

import android.view.View;

import com.oblatia.waimai.R;

class BackClickListener implements View.OnClickListener{

	final OblatiaBaseActivity activity;
	
	BackClickListener(OblatiaBaseActivity act) {
        activity = act;
    }
	
	@Override
	public void onClick(View v) {
		activity.backButton.setImageResource(R.drawable.btn_back_highlight);		
        activity.finish();
	}

}
