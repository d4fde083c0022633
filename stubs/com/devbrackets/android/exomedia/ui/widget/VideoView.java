// Stand-in for ExoMedia's com.devbrackets.android.exomedia.ui.widget.VideoView, on the platform's VideoView and MediaPlayer:
// repeat mode, playback speed, buffer and completion listeners, and a preview image shown until playback starts.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;

public class VideoView extends android.widget.VideoView {
    private MediaPlayer player;
    private int repeatMode;
    private float speed = 1f;
    private OnBufferUpdateListener bufferListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnPreparedListener(mp -> {
            player = mp;
            mp.setLooping(repeatMode != 0);
            applySpeed();
            mp.setOnBufferingUpdateListener((p, percent) -> {
                if (bufferListener != null) bufferListener.onBufferingUpdate(percent);
            });
            setBackground(null);
        });
    }

    /** 0: play once; any other mode repeats. */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (player != null) player.setLooping(repeatMode != 0);
    }

    /** Accepts ExoPlayer's rawresource:///id form as well. */
    @Override
    public void setVideoURI(Uri uri) {
        if (uri != null && "rawresource".equals(uri.getScheme())) {
            uri = Uri.parse("android.resource://" + getContext().getPackageName() + "/" + uri.getLastPathSegment());
        }
        super.setVideoURI(uri);
    }

    public boolean setPlaybackSpeed(float speed) {
        this.speed = speed;
        return applySpeed();
    }

    private boolean applySpeed() {
        if (player == null) return false;
        try {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) {
        bufferListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(mp -> {
            if (listener != null) listener.onCompletion();
        });
    }

    public void setPreviewImage(Bitmap bitmap) {
        setBackground(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    public void release() {
        player = null;
        stopPlayback();
    }
}
