package cc.zenrirex.app.util;

import android.content.Context;
import android.media.MediaPlayer;

import cc.zenrirex.app.R;

/** The short sound played when a filter is applied. */
public class VideoUtil {
    private static MediaPlayer player;

    public static synchronized void playFilterStar(Context context) {
        stopPlayVoice();
        player = MediaPlayer.create(context.getApplicationContext(), R.raw.filter_star);
        if (player != null) {
            player.setOnCompletionListener(mp -> stopPlayVoice());
            player.start();
        }
    }

    public static synchronized boolean isPlayingVoice() {
        return player != null && player.isPlaying();
    }

    public static synchronized void stopPlayVoice() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
