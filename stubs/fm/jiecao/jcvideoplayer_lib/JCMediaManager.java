// Stand-in for JieCaoVideoPlayer's fm.jiecao.jcvideoplayer_lib.JCMediaManager: one android.media.MediaPlayer shared by the players.
package fm.jiecao.jcvideoplayer_lib;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class JCMediaManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {
    private static JCMediaManager instance;

    public MediaPlayer mediaPlayer = new MediaPlayer();
    /** The player the media plays in; lastJcvd is the inline one while a fullscreen copy plays. */
    public JCVideoPlayer currentJcvd;
    public JCVideoPlayer lastJcvd;
    public boolean prepared;
    public int bufferPercent;

    private final IMediaPlayer iMediaPlayer = new IMediaPlayer() {
        @Override
        public void start() {
            mediaPlayer.start();
        }

        @Override
        public void setVolume(float leftVolume, float rightVolume) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    };

    public static synchronized JCMediaManager getInstance() {
        if (instance == null) {
            instance = new JCMediaManager();
        }
        return instance;
    }

    /** Opens url for the given player, dropping what played before. */
    public void prepare(JCVideoPlayer player, String url) {
        release();
        currentJcvd = player;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setDisplay(Surface surface) {
        try {
            mediaPlayer.setSurface(surface);
        } catch (IllegalStateException ignored) {
            // released player: nothing to show
        }
    }

    public void release() {
        prepared = false;
        bufferPercent = 0;
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (currentJcvd != null) {
            currentJcvd.onPrepared(iMediaPlayer);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (currentJcvd != null) {
            currentJcvd.onAutoComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (currentJcvd != null) {
            currentJcvd.setStateAndUi(JCVideoPlayer.CURRENT_STATE_ERROR);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (currentJcvd == null) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            currentJcvd.setStateAndUi(JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            currentJcvd.setStateAndUi(JCVideoPlayer.CURRENT_STATE_PLAYING);
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            currentJcvd.onStartVideo();
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
    }
}
