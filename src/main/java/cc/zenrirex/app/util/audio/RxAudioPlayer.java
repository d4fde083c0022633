package cc.zenrirex.app.util.audio;

import android.media.MediaPlayer;

import io.reactivex.Single;

/** Plays one audio file at a time with MediaPlayer; play() succeeds when the file has played to its end. */
public class RxAudioPlayer {
    private static final RxAudioPlayer INSTANCE = new RxAudioPlayer();
    private MediaPlayer player;

    public static RxAudioPlayer getInstance() {
        return INSTANCE;
    }

    /** Stops what plays now and plays config's file; emits true on completion, an error if it cannot play. */
    public Single<Boolean> play(PlayConfig config) {
        return Single.create(emitter -> {
            stopPlay();
            MediaPlayer mp = new MediaPlayer();
            synchronized (this) {
                player = mp;
            }
            mp.setOnCompletionListener(p -> {
                stopPlay();
                emitter.onSuccess(true);
            });
            mp.setOnErrorListener((p, what, extra) -> {
                stopPlay();
                emitter.tryOnError(new IllegalStateException("MediaPlayer error " + what + "/" + extra));
                return true;
            });
            try {
                mp.setDataSource(config.audioFile.getAbsolutePath());
                mp.prepare();
                mp.start();
            } catch (Exception e) {
                synchronized (this) {
                    if (player == mp) {
                        player = null;
                    }
                }
                mp.release();
                throw e;
            }
        });
    }

    public synchronized void pausePlay() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public synchronized void resumePlay() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public synchronized void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** The playing position in seconds, 0 when nothing plays. */
    public synchronized int progress() {
        return player == null ? 0 : player.getCurrentPosition() / 1000;
    }
}
