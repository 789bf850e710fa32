/*
 * Updates the find-password screen's send-code label from messages whose what field carries a
 * count. SendVcodeTask greys out and disables the label before such a count starts.
 */
package com.oblatia.waimai.home;

import android.os.Handler;
import android.os.Message;

import com.oblatia.waimai.R;

class CountdownHandler extends Handler {
	final OblatiaMembersFindPassActivity activity;

	CountdownHandler(OblatiaMembersFindPassActivity oblatiaMembersFindPassActivity) {
		activity = oblatiaMembersFindPassActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Zero ends the count: the label goes back to green, becomes clickable again and shows the
		// get-code text.
		case 0: {
			activity.sendCodeText.setTextColor(activity.getResources().getColor(
                        R.color.green));
			activity.sendCodeText.setClickable(true);
			activity.sendCodeText.setText(R.string.get_vcode);
		}
			break;
		// Any other value is shown in front of the get_again text. For example, what 45 gives "45"
		// followed by that string, and clickability is left unchanged.
		default:
			activity.sendCodeText.setTextColor(activity.getResources().getColor(
                        R.color.green));
			activity.sendCodeText.setText(msg.what + activity.getResources().getString(R.string.get_again));
		}
	}
}
