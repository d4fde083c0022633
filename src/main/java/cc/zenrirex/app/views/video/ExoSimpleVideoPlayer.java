/*
 * Thin wrapper over the ExoMedia VideoView that exposes its playback calls under new names and
 * reports the current position to a callback. Position reports are driven by buffering updates, so
 * they arrive whenever the player posts a buffer percentage rather than on a fixed timer.
 */
package cc.zenrirex.app.views.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

public class ExoSimpleVideoPlayer extends VideoView {
    public CallBack progressListener;

    public ExoSimpleVideoPlayer(Context context) {
        this(context, null);
    }

    public ExoSimpleVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoSimpleVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBufferListener();
    }

    /**
     * Final, so the call from the constructor cannot run a subclass override. The buffer
     * percentage is dropped, and only getCurrentPosition is passed on, and only when a callback is
     * set.
     */
    public final void initBufferListener() {
        setOnBufferUpdateListener(new OnBufferUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                if (progressListener != null) {
                    progressListener.onProgress(getCurrentPosition());
                }
            }
        });
    }

    public void pausePlayer() {
        pause();
    }

    public void startPlayer() {
        start();
    }

    /**
     * The repeat mode is chosen from loop before the URI is handed to the player.
     */
    public void playVideo(Uri uri, boolean loop) {
        if (loop)
            setRepeatMode(1);
        else setRepeatMode(0);
        setVideoURI(uri);
    }

    public void setProgressLitener(CallBack progressLitener) {
        this.progressListener = progressLitener;
    }

    public void setSpeed(float speed) {
        setPlaybackSpeed(speed);
    }

    public void releasePlayer() {
        release();
    }

    public interface CallBack {
        public void onProgress(long currentPosition);
    }
}
