/*
 * Static holder for one MediaPlayer, created on the first play and reused through reset on later
 * ones. pause, resume and release all act on that same instance. sPaused records whether resume
 * has anything to restart.
 */
package com.sysanix.panda.widget.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 语音消息播放：全局只有一个 MediaPlayer，新的播放会打断上一条。
 */
public final class MediaManager {

    private static MediaPlayer sPlayer;
    /**
     * Set only by pause; every new play and every release clears it, so resume cannot restart a
     * player that was reset.
     */
    private static boolean sPaused;

    private MediaManager() {
    }

    public static void playSound(String path, MediaPlayer.OnCompletionListener listener) {
        if (sPlayer == null) {
            sPlayer = new MediaPlayer();
            sPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resetting after an error returns the player to idle so the next playSound
                    // can set a source; returning false also makes MediaPlayer call the completion
                    // listener.
                    mp.reset();
                    return false;
                }
            });
        } else {
            // Reset stops any clip in progress and returns the player to idle, which setDataSource
            // requires.
            sPlayer.reset();
        }
        sPaused = false;
        try {
            sPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            sPlayer.setOnCompletionListener(listener);
            sPlayer.setDataSource(path);
            // Prepared synchronously on the caller's thread, so a slow source blocks the call
            // until it is ready.
            sPlayer.prepare();
            sPlayer.start();
        } catch (Exception e) {
            // 文件缺失或损坏时不播放
            Log.e("MediaManager", "playSound " + path, e);
            sPlayer.reset();
        }
    }

    public static void pause() {
        if (sPlayer != null && sPlayer.isPlaying()) {
            // Only a clip that is actually playing is marked paused; pausing when nothing plays
            // leaves resume with nothing to do.
            sPlayer.pause();
            sPaused = true;
        }
    }

    public static void resume() {
        if (sPlayer != null && sPaused) {
            sPlayer.start();
            sPaused = false;
        }
    }

    public static void release() {
        if (sPlayer != null) {
            sPlayer.release();
            // Clearing the field lets the next playSound build a new player.
            sPlayer = null;
        }
        sPaused = false;
    }
}
