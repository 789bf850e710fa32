/*
 * Loops the notification: each time the sound ends it restarts the same player and, if vibration
 * was enabled, vibrates again for 3000 ms using the NotificationPlayer's vibrator.
 */
package com.oblatia.waimai.util;

import android.media.MediaPlayer;

class VibrateOnCompletionListener implements MediaPlayer.OnCompletionListener {

	final NotificationPlayer notifier;
	private final boolean shouldVibrate;

	VibrateOnCompletionListener(NotificationPlayer notifier, boolean shouldVibrate) {
		this.notifier = notifier;
		this.shouldVibrate = shouldVibrate;
	}

	public void onCompletion(MediaPlayer mp) {
		mp.start();
		if (shouldVibrate) {
			notifier.vibrator.vibrate(3000);
		}
	}

}
