// Stand-in for the h2 ad SDK's cn.h2.mobileads.H2MediaManager: the one player of video ads; a prepared video starts playing.
package cn.h2.mobileads;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import cn.h2.common.logging.H2Log;

public class H2MediaManager {
    private static final H2MediaManager instance = new H2MediaManager();
    private MediaPlayer player;

    public static H2MediaManager instance() {
        return instance;
    }

    public void prepareAdToPlay(Context context, String url, MediaPlayer.OnPreparedListener listener) {
        if (player != null) player.release();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            mp.start();
            if (listener != null) listener.onPrepared(mp);
        });
        try {
            player.setDataSource(context, Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            H2Log.d("video ad not playable: " + url, e);
        }
    }
}
