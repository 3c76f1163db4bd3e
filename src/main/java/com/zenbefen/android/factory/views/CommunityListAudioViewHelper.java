/*
 * Bridges list audio views and AudioService. Play, pause and stop requests are posted to a
 * Handler, which turns each one into a startService intent carrying a "state" extra and, for play,
 * a "url" extra. registerReceiver listens for three broadcast actions prefixed with the package
 * name; only the completion receiver forwards anything, to listener.onCompleteListener.
 * unregisterReceiver is meant to follow registerReceiver: it removes the receivers, then either
 * stops the service or leaves playback running and may show a tip when not on Wi-Fi.
 */
package com.zenbefen.android.factory.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;

public class CommunityListAudioViewHelper {

	private Context context;
	private AudioLayoutListener listener;
	
	public interface AudioLayoutListener {
		public void onProgressChangedListener(long currentTime);

		public void onCompleteListener();
	}

	public CommunityListAudioViewHelper(AudioLayoutListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}
	private TelephoneBroadcastReceiver telReceiver;
	
	/**
	 * Action names are the package name plus ".telephone", ".media.state" or ".complete", so
	 * senders must build them with the same package prefix.
	 */
	public void registerReceiver(){
		telReceiver = new TelephoneBroadcastReceiver();
		IntentFilter filter1 = new IntentFilter(context.getPackageName() + ".telephone");
		context.registerReceiver(telReceiver, filter1);
		
		stateReceiver = new MediaStateBroadcastReceiver();
		IntentFilter filter2 = new IntentFilter(context.getPackageName() + ".media.state");
		context.registerReceiver(stateReceiver, filter2);
		
		completeReceiver = new CompleteBroadCastReceiver();
		IntentFilter filter3 = new IntentFilter(context.getPackageName() + ".complete");
		context.registerReceiver(completeReceiver, filter3);
	}
	
	/**
	 * Pair this with a single registerReceiver call; the receiver fields stay set afterwards, and
	 * Android throws if the same receiver is unregistered twice.
	 */
	public void unregisterReceiver(boolean needPlayBack){
		if(telReceiver != null)context.unregisterReceiver(telReceiver);
		if(stateReceiver != null) context.unregisterReceiver(stateReceiver);
		if(completeReceiver != null) context.unregisterReceiver(completeReceiver);
		if (!needPlayBack) {
			context.stopService(new Intent(context,AudioService.class));
		} else{
			// When playback is kept, the tip shows only if Wi-Fi is inactive and
			// AudioService.playing is true; on Wi-Fi or when nothing is playing, nothing is shown.
			if(!Util.isWifiActive(context) && AudioService.playing){
				CustomToast.showToast(context, context.getString(R.string.audio_playing_tip), 100);
			}
		}
	}
	
	/**
	 * Message codes read by the handler; each maps to the "state" string sent to AudioService.
	 */
	private static final int STATE_PLAY = 0;
	private static final int STATE_PLAYING = 1;
	private static final int STATE_PAUSE = 2;
	private static final int STATE_STOP = 3;
	private MediaStateBroadcastReceiver stateReceiver;
	private CompleteBroadCastReceiver completeReceiver;

	private class TelephoneBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	private class MediaStateBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getStringExtra("state");
			if (action.equals("pause")) {
			}
			if (action.equals("playing")) {
			}
			if (action.equals("stop")) {
			}
		}
	}
	
	public void pausePlay(){
		handler.sendEmptyMessage(STATE_PAUSE);
	}
	
	/**
	 * The url travels in msg.obj; handleMessage casts it back and sends it as the "url" extra.
	 */
	public void startPlay(String url){
		Message msg = new Message();
		msg.obj = url;
		msg.what = STATE_PLAY;
		handler.sendMessage(msg);
	}
	
	public void stopPlay(){
		handler.sendEmptyMessage(STATE_STOP);
	}
	
	/**
	 * A Handler made without a Looper binds to the looper of the thread that creates the helper,
	 * so the helper must be built on a thread with a looper, such as the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Pause and stop messages come from sendEmptyMessage, so obj and url are null for
			// them; only the play paths put a url into the intent.
			String url = (String) msg.obj;
			switch (msg.what) {
			case STATE_PLAY:
				Intent intent0 = new Intent(context,AudioService.class);
				intent0.putExtra("state", "play");
				intent0.putExtra("url", url);
				context.startService(intent0);
				break;
			case STATE_PLAYING:
				Intent intent1 = new Intent(context,AudioService.class);
				intent1.putExtra("state", "playing");
				intent1.putExtra("url", url);
				context.startService(intent1);
				break;
			case STATE_PAUSE:
				Intent intent2 = new Intent(context,AudioService.class);
				intent2.putExtra("state", "pause");
				context.startService(intent2);
				break;
			case STATE_STOP:
				Intent intent3 = new Intent(context,AudioService.class);
				intent3.putExtra("state", "pause");
				context.startService(intent3);
				break;
			}
			super.handleMessage(msg);
		}
	};

	private class CompleteBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// With a null listener, completion broadcasts are received and dropped.
			if(listener != null){
				listener.onCompleteListener();
			}
		}
	}
}
