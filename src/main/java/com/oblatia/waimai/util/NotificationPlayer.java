/*
 * Plays the notification sound and vibration through a process-wide singleton. startPlayback
 * builds a MediaPlayer and honours the sound and vibration switches saved in the NewsNotice
 * preferences. It installs a completion listener that restarts the sound, so the sound repeats
 * until releasePlayer is called. playNotification starts this; while a player exists, it instead
 * swaps in a listener that releases that player and starts afresh when the current pass ends.
 */
package com.oblatia.waimai.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.oblatia.waimai.R;

public class NotificationPlayer {

	private Context context;

	private MediaPlayer player;

	private AudioManager audioManager = null;

	Vibrator vibrator;

	public NotificationPlayer() {
	}

	private NotificationPlayer(Context context) {
		this.context = context;
	}

	public static NotificationPlayer instance;

	/**
	 * The first context passed is kept for the instance's lifetime; later calls return the same
	 * object and ignore their argument.
	 */
	public static NotificationPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationPlayer(context);
		}
		return instance;
	}

	final void startPlayback() {
		Context appContext = context.getApplicationContext();

		player = MediaPlayer.create(appContext, R.raw.notify);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		// Raises the music stream to its maximum volume before anything plays.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
				AudioManager.FLAG_PLAY_SOUND);

		SharedPreferences preferences = context.getSharedPreferences("NewsNotice", Context.MODE_PRIVATE);
		// Both switches default to true when they were never saved.
		boolean soundBtn = preferences.getBoolean("soundBtn", true);
		boolean shakeBtn = preferences.getBoolean("shakeBtn", true);

		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// 震动
		if (shakeBtn) {
			// vibrate takes milliseconds, so this is a 3-second vibration.
			vibrator.vibrate(3000);
		}
		// MediaPlayer.create returns null when it cannot prepare the resource, in which case no
		// sound or looping is set up. The listener is attached even when sound is off, but a
		// player that was never started never completes.
		if (player != null) {
			if (soundBtn) {
				player.start();
			}
			player.setOnCompletionListener(new VibrateOnCompletionListener(this, shakeBtn));
		}
	}

	public void playNotification() {
		if (player != null) {
			player.setOnCompletionListener(new PlaybackReleaseListener(this));
		} else {
			startPlayback();
		}
	}

	public void releasePlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
