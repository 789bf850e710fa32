/*
 * Receives callbacks from the push library and reacts when notifications are shown or clicked. A
 * click opens HomeActivity with extras that mark it as coming from push and as clicked. A shown
 * notification plays a sound or vibrates according to the NewsNotice preferences. When
 * HomeActivity is on top, it is started again with the push extra and isclick set to no. The
 * callbacks for registration, tags and text messages do nothing.
 */
package com.oblatia.waimai.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.oblatia.waimai.R;
import com.oblatia.waimai.home.HomeActivity;

import java.util.List;

/**
 * 自己继承XGPushBaseReceiver的广播接收器，
 * 并在其中实现自己的回调逻辑。
 */
public class AndroidXGPushReceiver extends XGPushBaseReceiver {
	/**
	 * The audio manager, vibrator and player are held in fields, but each one is looked up or
	 * created again for every shown notification.
	 */
	private AudioManager audioManager = null;
	//调用Vibrator振动
	private Vibrator vibrator;
	
	/**
	 * ReleasePlayerListener releases this player when playback ends; this class does not release
	 * it.
	 */
	private MediaPlayer player;
	
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		
		// Clearing a notification starts nothing; only a click opens an activity.
		if(message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
			//通知在通知栏被点击啦。。。。。
			Intent intent = new Intent(context, HomeActivity.class);
			intent.putExtra("xgpush", "yes");
			intent.putExtra("isclick", "yes");
			// NEW_TASK is required because the context a receiver gets is not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE){
			//通知被清除啦。。。。
		}
	}
	@Override
	public void onNotifactionShowedResult(Context context,XGPushShowedResult message) {
		if (context == null || message == null) {
			return;
		}
		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences("NewsNotice", Context.MODE_PRIVATE);
			// Both switches count as on when the user has never saved a choice.
			boolean soundBtn = preferences.getBoolean("soundBtn", true);
			boolean shakeBtn = preferences.getBoolean("shakeBtn", true);
			
			if(soundBtn!=false){
				String sellerText = context.getResources().getString(R.string.have_seller);
				// Content that contains the have_seller string gets the NotificationPlayer sound
				// and no vibration. Any other content vibrates and plays the dingdong sound.
				if(message.getContent().indexOf(sellerText)>=0){//卖家发来消息
					NotificationPlayer notificationPlayer = NotificationPlayer.getInstance(context);
					if(notificationPlayer!=null){
						notificationPlayer.playNotification();
					}
				}else{//提示用户
					vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE); 
					// Vibration also needs sound to be on, because this whole branch sits inside
					// the soundBtn check; it lasts 3000 ms.
					if(shakeBtn != false){
						vibrator.vibrate(3000);
					}
					/*
					 * 播放提示音
					 * **/
					audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
					int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					// Raises the music stream to its maximum before playing, which overwrites the
					// volume the user had set.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume, AudioManager.FLAG_PLAY_SOUND);
					player = MediaPlayer.create(context.getApplicationContext(), R.raw.dingdong);
					
					// MediaPlayer.create returns null when the sound cannot be prepared, and in
					// that case nothing plays.
					if (player != null) {
						player.start();
						player.setOnCompletionListener(new ReleasePlayerListener(this)); 
					} 
				}
			}
			
			// 栈顶为HomeActivity时，带着推送标记重新启动它
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Asks for only the top task. The short class name of its top activity is tested as a
			// substring, so any class whose name contains HomeActivity matches.
			List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);
			ComponentName componentName = taskInfo.get(0).topActivity;
			String className = componentName.getShortClassName();//获得的是当前栈顶的activity
			if(className.contains("HomeActivity")){
				Intent intent = new Intent(context, HomeActivity.class);
				intent.putExtra("xgpush", "yes");
				intent.putExtra("isclick", "no");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}
	
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
	}
	
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
	}
	
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
	}
	
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
	}
	
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
	}
}
