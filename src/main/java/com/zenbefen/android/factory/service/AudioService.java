/*
 * Plays one audio URL at a time with a single MediaPlayer. onStartCommand sends play requests to
 * play and pauses only while playing. play either resumes a paused player for the same URL, or
 * releases it and prepares a new one asynchronously, which onPrepared then starts. The static
 * playing flag and the instance url together decide whether to resume, and release resets both.
 * Every state change is broadcast inside the app.
 */
package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * 语音播放。命令在 intent 的 "state" 里："play"/"playing" 播放 "url"（同一地址暂停中时接着播），
 * "pause" 暂停。播放状态以广播 包名 + ".media.state"（extra "state"：playing、pause、stop）告知，
 * 播完另发 包名 + ".complete"。
 */
public class AudioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /** 是否正在播放 */
    public static boolean playing;
    /**
     * Null until the first play, and again after release.
     */
    private MediaPlayer player;
    private String url;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated as no command.
        String state = intent == null ? null : intent.getStringExtra("state");
        if ("play".equals(state) || "playing".equals(state)) {
            play(intent.getStringExtra("url"));
        } else if ("pause".equals(state) && player != null && playing) {
            player.pause();
            playing = false;
            sendState("pause");
        }
        return START_NOT_STICKY;
    }

    private void play(String url) {
        // Resume case: the same URL with a player that is not playing. A player that has finished
        // playback keeps its url, so start() plays it again from the beginning.
        if (player != null && !playing && TextUtils.equals(url, this.url)) {
            player.start();
            playing = true;
            sendState("playing");
            return;
        }
        // Any other URL discards the old player and state before the new one starts.
        release();
        this.url = url;
        try {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setDataSource(url);
            // Returns at once; playback begins in onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            release();
            sendState("stop");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        playing = true;
        sendState("playing");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is not released here, so the same URL can be replayed through the resume
        // branch.
        playing = false;
        sendBroadcast(new Intent(getPackageName() + ".complete").setPackage(getPackageName()));
        sendState("stop");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        release();
        sendState("stop");
        return true;
    }

    private void sendState(String state) {
        sendBroadcast(new Intent(getPackageName() + ".media.state").setPackage(getPackageName()).putExtra("state", state));
    }

    private void release() {
        // Clearing url makes the next play create a fresh player.
        playing = false;
        url = null;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }
}
