/*
 * When the current sound finishes, releases that player and has NotificationPlayer build and start
 * a fresh one through startPlayback.
 */
package com.oblatia.waimai.util;

import android.media.MediaPlayer;

class PlaybackReleaseListener implements MediaPlayer.OnCompletionListener {

	final NotificationPlayer notifier;

	PlaybackReleaseListener(NotificationPlayer notifier) {
		this.notifier = notifier;
	}

	public void onCompletion(MediaPlayer mp) {
		mp.release();
		notifier.startPlayback();
	}
}
