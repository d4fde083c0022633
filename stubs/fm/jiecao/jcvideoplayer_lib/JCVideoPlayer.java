// Stand-in for JieCaoVideoPlayer's fm.jiecao.jcvideoplayer_lib.JCVideoPlayer: the base player view (states, controls, drag seek) on JCMediaManager's MediaPlayer.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        TextureView.SurfaceTextureListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    private static final int DRAG_THRESHOLD = 80;
    private static final int PROGRESS_INTERVAL = 300;

    public static JCBuriedPoint jcBuriedPoint;
    public static boolean clickedFullscreen;
    public static boolean directFullscreen;

    public int currentState = -1;
    public String url = "";
    public Object[] objects;
    public boolean isFullscreen;
    public boolean isSeeking;
    public boolean isChangingVolume;
    /** Drag-seek target in milliseconds. */
    public int seekProgress;

    public ImageView centerStartButton;
    public ViewGroup surfaceContainer;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    public ProgressBar bottomProgress;
    public ProgressBar loadingProgress;
    public TextureView textureView;

    private float downX;
    private int downPosition;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING && isCurrent()) {
                int position = getCurrentPosition();
                int duration = getDuration();
                int progress = duration > 0 ? position * 100 / duration : 0;
                onProgress(progress, JCMediaManager.getInstance().bufferPercent, position, duration);
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        super(context);
        initView(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public static void setJcBuriedPoint(JCBuriedPoint buriedPoint) {
        jcBuriedPoint = buriedPoint;
    }

    /** Stops whatever plays and puts its player back to the normal state. */
    public static void releaseAllVideos() {
        JCMediaManager manager = JCMediaManager.getInstance();
        JCVideoPlayer current = manager.currentJcvd;
        manager.currentJcvd = null;
        manager.release();
        if (current != null) {
            current.onReset();
        }
    }

    public abstract int getLayoutId();

    public void initView(Context context) {
        inflate(context, getLayoutId(), this);
        centerStartButton = (ImageView) findViewById(R.id.start);
        surfaceContainer = (ViewGroup) findViewById(R.id.surface_container);
        topContainer = (ViewGroup) findViewById(R.id.layout_top);
        bottomContainer = (ViewGroup) findViewById(R.id.layout_bottom);
        bottomProgress = (ProgressBar) findViewById(R.id.bottom_progressbar);
        loadingProgress = (ProgressBar) findViewById(R.id.loading);
        centerStartButton.setOnClickListener(this);
        surfaceContainer.setOnClickListener(this);
        surfaceContainer.setOnTouchListener(this);
    }

    /** Sets the video (objects are the caller's extras, e.g. the duration); false when it is already set. */
    public boolean setUp(String url, Object... objects) {
        if (isCurrent() && TextUtils.equals(this.url, url)) {
            return false;
        }
        this.url = url;
        this.objects = objects;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlaying() {
        JCVideoPlayer previous = JCMediaManager.getInstance().currentJcvd;
        if (previous != null && previous != this) {
            previous.onReset();
        }
        JCMediaManager.getInstance().prepare(this, url);
        addTextureView();
        setStateAndUi(CURRENT_STATE_PREPARING);
    }

    public void addTextureView() {
        if (textureView != null) {
            surfaceContainer.removeView(textureView);
        }
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        surfaceContainer.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Called when another player takes the media over or all videos are released. */
    public void onReset() {
        handler.removeCallbacks(progressTask);
        if (textureView != null) {
            surfaceContainer.removeView(textureView);
            textureView = null;
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onPrepared(IMediaPlayer mp) {
        if (currentState != CURRENT_STATE_PREPARING) {
            return;
        }
        mp.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /** First frame drawn. */
    public void onStartVideo() {
    }

    public void onAutoComplete() {
        handler.removeCallbacks(progressTask);
        if (jcBuriedPoint != null && isCurrent()) {
            if (isFullscreen) {
                jcBuriedPoint.onAutoCompleteFullscreen(url, objects);
            } else {
                jcBuriedPoint.onAutoComplete(url, objects);
            }
        }
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (bottomProgress != null) {
            bottomProgress.setProgress(100);
        }
    }

    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
        if (bottomProgress != null) {
            bottomProgress.setProgress(progress);
            bottomProgress.setSecondaryProgress(secProgress);
        }
    }

    public void setStateAndUi(int state) {
        currentState = state;
        handler.removeCallbacks(progressTask);
        if (state == CURRENT_STATE_PLAYING) {
            handler.post(progressTask);
        } else if (state == CURRENT_STATE_NORMAL && bottomProgress != null) {
            bottomProgress.setProgress(0);
            bottomProgress.setSecondaryProgress(0);
        }
    }

    public boolean isCurrent() {
        return JCMediaManager.getInstance().currentJcvd == this;
    }

    public int getDuration() {
        JCMediaManager manager = JCMediaManager.getInstance();
        return isCurrent() && manager.prepared ? manager.mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        JCMediaManager manager = JCMediaManager.getInstance();
        return isCurrent() && manager.prepared ? manager.mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.start) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
            return;
        }
        JCMediaManager manager = JCMediaManager.getInstance();
        if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR
                || currentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (jcBuriedPoint != null) {
                if (currentState == CURRENT_STATE_ERROR) {
                    jcBuriedPoint.onClickStartError(url, objects);
                } else {
                    jcBuriedPoint.onClickStartIcon(url, objects);
                }
            }
            startPlaying();
        } else if (currentState == CURRENT_STATE_PLAYING) {
            if (jcBuriedPoint != null) {
                if (isFullscreen) {
                    jcBuriedPoint.onClickStopFullscreen(url, objects);
                } else {
                    jcBuriedPoint.onClickStop(url, objects);
                }
            }
            manager.mediaPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else if (currentState == CURRENT_STATE_PAUSE) {
            if (jcBuriedPoint != null) {
                if (isFullscreen) {
                    jcBuriedPoint.onClickResumeFullscreen(url, objects);
                } else {
                    jcBuriedPoint.onClickResume(url, objects);
                }
            }
            manager.mediaPlayer.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Fullscreen drag: sideways seeks (shown through showProgressDialog), applied on release. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() != R.id.surface_container) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downPosition = getCurrentPosition();
                isSeeking = false;
                isChangingVolume = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - downX;
                int duration = getDuration();
                if (isFullscreen && !isSeeking && Math.abs(deltaX) > DRAG_THRESHOLD && duration > 0) {
                    isSeeking = true;
                }
                if (isSeeking && getWidth() > 0) {
                    seekProgress = Math.max(0, Math.min(duration, downPosition + (int) (deltaX * duration / getWidth())));
                    showProgressDialog(deltaX, JCUtils.stringForTime(seekProgress), seekProgress,
                            JCUtils.stringForTime(duration), duration);
                }
                break;
            case MotionEvent.ACTION_UP:
                dismissProgressDialog();
                dismissVolumeDialog();
                if (isSeeking && isCurrent()
                        && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
                    if (jcBuriedPoint != null) {
                        jcBuriedPoint.onTouchScreenSeekPosition(url, objects);
                    }
                    JCMediaManager.getInstance().mediaPlayer.seekTo(seekProgress);
                }
                break;
            default:
                break;
        }
        return false;
    }

    public void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
    }

    public void dismissProgressDialog() {
    }

    public void dismissVolumeDialog() {
    }

    /** Leaves the fullscreen player's activity. */
    public void onBackPressed() {
        if (isFullscreen && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (isCurrent()) {
            JCMediaManager.getInstance().setDisplay(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(progressTask);
    }
}
