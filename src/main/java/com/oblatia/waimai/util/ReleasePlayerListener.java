/*
 * A completion listener that releases the MediaPlayer as soon as its sound finishes playing.
 */
package com.oblatia.waimai.util;

import android.media.MediaPlayer;

/**
 * 通知铃声监听器
 *
**/

class ReleasePlayerListener implements MediaPlayer.OnCompletionListener{
	
	final AndroidXGPushReceiver receiver;
	
	ReleasePlayerListener(AndroidXGPushReceiver pushReceiver) {
		receiver = pushReceiver;
	}
	
	public void onCompletion(MediaPlayer player) {
		player.release();
	}
	
}
