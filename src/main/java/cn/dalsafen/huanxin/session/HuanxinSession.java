package cn.dalsafen.huanxin.session;

import android.media.MediaPlayer;

import java.io.File;

/**
 * The chat's voice player: one voice note plays at a time. The chat screen pauses it when it leaves the screen,
 * resumes it when it comes back and releases it when it closes or its history is cleared.
 */
public class HuanxinSession {
    private static MediaPlayer player;
    private static String playingPath;
    private static boolean paused;

    /** Plays the voice note at path; a tap on the one playing stops it. */
    public static void play(String path) {
        boolean same = path != null && path.equals(playingPath);
        release();
        if (same || path == null) return;
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release();
                }
            });
            player.prepare();
            player.start();
            playingPath = path;
        } catch (Exception e) {
            release();
        }
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public static void release() {
        if (player != null) player.release();
        player = null;
        playingPath = null;
        paused = false;
    }

    /** Deletes a voice or video file of the chat, stopping it first if it is playing. */
    public static void removeFile(String path) {
        if (path == null) return;
        if (path.equals(playingPath)) release();
        new File(path).delete();
    }
}
