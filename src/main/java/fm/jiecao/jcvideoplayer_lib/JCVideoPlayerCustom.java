/*
 * Extends the base JieCao player with a custom layout that adds a cover, a thumbnail, a countdown
 * timer, two animated icons and a bottom start button, and decides which controls are visible in
 * each player state. setStateAndUi sends each state to one of the show and reset methods. On a
 * tap, refreshControlsForState switches between two layouts depending on whether the bottom bar is
 * currently visible. A touch released on the surface either applies a pending seek or opens
 * fullscreen through JCFullScreenActivity. In fullscreen a static Timer hides the bars 3500 ms
 * after it starts, and onProgress drives the icon animations from the playback position rather
 * than from wall-clock time.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class JCVideoPlayerCustom extends JCVideoPlayer {
    public ImageView coverView;
    public ImageView startButton;
    public TextView timerView;
    public ImageView rightTopIcon;
    public ImageView backButton;
    public ImageView voiceIcon;
    public TextView titleView;
    public DynamicHeightImageView thumbView;
    public ProgressBar loadingBar;

    /**
     * Static, so one analytics receiver is shared by every instance; it is assigned through
     * setJcBuriedPointStandard, and a null value turns off the reports sent from onClick and
     * onVideoStartClick.
     */
    public static JCBuriedPointStandard buriedPoint;

    public Dialog progressDialog;
    public TextView progressText;
    public Dialog volumeDialog;

    /**
     * While false, setUp neither shows nor fills timerView; disableTimerDisplay sets it false and
     * nothing in this class sets it back to true.
     */
    public boolean timerEnabled = true;

    /**
     * Static, so all instances share one Timer reference, and each startDismissTimer call replaces
     * it after cancelling the previous one.
     */
    public static Timer dismissTimer;
    public DismissControlViewTimerTask dismissTask;
    /**
     * Playback position, as passed to onProgress, at which the right-top icon last flipped; it is
     * compared against a step of 1000.
     */
    public int lastTimerSecond = 0;
    /**
     * Position at which the voice icon last advanced a frame; it is compared against a step of
     * 200.
     */
    public int lastVoiceTime = 0;
    /**
     * Index of the next voice frame to show, cycling 0, 1, 2, 3 and back to 0 inside
     * animateVoiceIcon.
     */
    public int voiceFrame = 0;
    /**
     * Records which of the two right-top images is showing, so toggleRightTopIcon knows which one
     * to switch to.
     */
    public boolean voiceFlipped = false;

    public JCVideoPlayerCustom(Context context) {
        super(context);
    }

    public JCVideoPlayerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both fields must be set because this class reports clicks through its own static field,
     * while enterFullscreen reports through the base class field.
     */
    public static void setJcBuriedPointStandard(JCBuriedPointStandard jcBuriedPointStandard) {
        JCVideoPlayerCustom.buriedPoint = jcBuriedPointStandard;
        JCVideoPlayer.setJcBuriedPoint(jcBuriedPointStandard);
    }

    /**
     * 设置播放进度
     *
     * @param progress 进度
     */
    private void setVideoProgress(int progress) {
        // Seeking is only applied while playing or paused. Other states ignore it.
        if (currentState == CURRENT_STATE_PLAYING ||
                currentState == CURRENT_STATE_PAUSE) {
            // The multiplication happens before the division so that integer division does not
            // lose the percentage; e.g. progress 25 with a duration of 120000 gives 3000000 / 100
            // = 30000.
            int time = progress * getDuration() / 100;
            // Seeks the shared media player directly instead of going through this view.
            JCMediaManager.getInstance().mediaPlayer.seekTo(time);
            Log.i("JieCaoVideoPlayer", "seekTo " + time + " [" + this.hashCode() + "] ");
        }

    }

    @Override
    public void onReset() {
        super.onReset();
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_custom;
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void dismissVolumeDialog() {
        super.dismissVolumeDialog();
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
    }

    @Override
    public void initView(Context context) {
        // super.initView inflates the layout from getLayoutId, so every findViewById below depends
        // on that call running first.
        super.initView(context);
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        thumbView = (DynamicHeightImageView) findViewById(R.id.thumb);
        coverView = (ImageView) findViewById(R.id.cover);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        timerView = (TextView) findViewById(R.id.timer);
        rightTopIcon = (ImageView) findViewById(R.id.video_righttop);
        voiceIcon = (ImageView) findViewById(R.id.voice_anim);
        startButton = (ImageView) findViewById(R.id.startbuttom);
        // Both bars start hidden; the show methods and refreshControlsForState reveal them later.
        bottomContainer.setVisibility(View.INVISIBLE);
        topContainer.setVisibility(View.INVISIBLE);
        // These three views send their clicks to onClick below, where they are told apart by id.
        thumbView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the branches below add custom behaviour for each
        // view id.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.thumb) {
            // With no URL, a toast is shown and the method returns before the controls are
            // refreshed.
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the normal (idle) state starts playback. Other states just refresh the controls.
            if (currentState == CURRENT_STATE_NORMAL) {
                JCUtils.checkNetwork(getContext());
                onVideoStartClick();
            }
            // Runs after a start as well, so the same tap both starts playback and switches the
            // control layout for the new state.
            refreshControlsForState();
        } else if (id == R.id.surface_container) {
            // Blank-area clicks are reported only when this view is the one the media manager is
            // currently playing.
            if (buriedPoint != null && JCMediaManager.getInstance().currentJcvd == this) {
                if (isFullscreen) {
                    buriedPoint.onClickBlankFullscreen(url, objects);
                } else {
                    buriedPoint.onClickBlank(url, objects);
                }
            }
        } else if (id == R.id.back) {
            // The hide timer is cancelled before leaving, so no pending hide fires after the back
            // navigation.
            cancelDismissTimer();
            onBackPressed();
        } else if (id == R.id.startbuttom) {
            // 更新播放按钮的图标
            if (currentState == CURRENT_STATE_PLAYING) {
                // The icon is chosen from the state before the click changes it: playing gets
                // play, paused gets stop.
                startButton.setImageResource(R.drawable.play);
            } else if (currentState == CURRENT_STATE_PAUSE) {
                startButton.setImageResource(R.drawable.stop);
            }

            // 触发原有的中心按钮点击事件
            centerStartButton.performClick();
        }
    }

    /**
     * 开始播放
     */
    public void onVideoStartClick() {
        // The start click is reported before playback begins, and only when a receiver has been
        // set.
        if (buriedPoint != null) {
            buriedPoint.onClickStartThumb(url, objects);
        }
        startPlaying();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Every release on the surface restarts the hide countdown, although
                    // startDismissTimer only acts in fullscreen.
                    startDismissTimer();
                    if (isSeeking) {
                        int duration = getDuration();
                        // Converts the dragged position to a whole percent, treating a zero
                        // duration as 1; e.g. seekProgress 30500 with duration 120000 gives
                        // 3050000 / 120000 = 25, and setVideoProgress then seeks to 30000, so the
                        // part below one percent is lost.
                        int progress = seekProgress * 100 / (duration == 0 ? 1 : duration);
                        setVideoProgress(progress);
                    }
                    // A plain tap, with no seek drag and no volume drag, opens fullscreen, or only
                    // switches the controls if the view is already fullscreen.
                    if (!isSeeking && !isChangingVolume) {
                        enterFullscreen();
                    }
                    break;
            }
        }
        // The base class still receives every event, including the release handled above, and its
        // return value is passed on.
        return super.onTouch(v, event);
    }

    @Override
    public void onStartVideo() {
        super.onStartVideo();

    }

    @Override
    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
        // The base class updates its own progress UI first; the rest of this method only animates
        // the icons and the timer.
        super.onProgress(progress, secProgress, currentPosition, duration);

        // The icon flips once 1000 ms or more of playback has passed since the last flip, or
        // after the position moves backward.
        if ((currentPosition - lastTimerSecond) >= 1000 || currentPosition < lastTimerSecond) {
            lastTimerSecond = currentPosition;
            toggleRightTopIcon();
        }
        // Advancing every 200 of position means the four voice frames repeat every 800; a backward
        // jump resets the baseline so the animation keeps running after a rewind.
        if ((currentPosition - lastVoiceTime) >= 200 || currentPosition < lastVoiceTime) {
            lastVoiceTime = currentPosition;
            animateVoiceIcon();
        }
        // Shows the remaining time rather than the elapsed time; e.g. duration 90000 at position
        // 30000 gives formatTime(60000).
        timerView.setText(JCUtils.formatTime(duration - currentPosition));
    }

    @Override
    public void setStateAndUi(int state) {
        // The base call updates currentState, and the switch below reads that field rather than
        // the state argument.
        super.setStateAndUi(state);
        switch (currentState) {
            case CURRENT_STATE_NORMAL:
                showNormalControls();
                break;
            case CURRENT_STATE_PREPARING:
                // While preparing, the loading bar shows over the thumbnail and cover, and the
                // bars show only in fullscreen.
                showPlayingWithProgress();
                startDismissTimer();
                break;
            case CURRENT_STATE_PLAYING:
                // Playing uses showPausedStateControls, which hides the cover, thumbnail and
                // loading bar so the video surface is visible.
                showPausedStateControls();
                startDismissTimer();
                updateStartButton();
                break;
            case CURRENT_STATE_ERROR:
                showErrorControls();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                showPlayingControls();
                cancelDismissTimer();
                thumbView.setVisibility(VISIBLE);
                updateStartButton();
                try {
                    // objects[0] is read as the total length in seconds and multiplied by 1000, so
                    // the countdown resets to the full length; e.g. "95" gives formatTime(95000).
                    // If it cannot be parsed, the stack trace is printed and the text is left
                    // unchanged.
                    timerView.setText(JCUtils.formatTime(Integer.parseInt(objects[0].toString()) * 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CURRENT_STATE_PAUSE:
                showPausedControls();
                // Cancelling the timer keeps the pause controls on screen until the user acts.
                cancelDismissTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                showBufferingControls();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean setUp(String msg, Object... obj) {
        // An empty argument list is rejected before the base setUp runs, because obj[0] is read
        // below as the length in seconds.
        if (obj.length == 0) return false;
        if (super.setUp(msg, obj)) {
            if (timerEnabled) {
                timerView.setVisibility(View.VISIBLE);
                try {
                    // The same seconds-to-milliseconds conversion as in the auto-complete case; a
                    // value that cannot be parsed leaves the timer text unchanged.
                    timerView.setText(JCUtils.formatTime(Integer.parseInt(obj[0].toString()) * 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
        // The dialog is built lazily on the first seek and then reused, so later drags only update
        // its text.
        if (progressDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jc_progress_dialog, null);
            progressText = ((TextView) localView.findViewById(R.id.tv_current));
            progressDialog = new Dialog(getContext(), R.style.jc_style_dialog_progress);
            progressDialog.setContentView(localView);
            progressDialog.getWindow().addFlags(1);
            WindowManager.LayoutParams localLayoutParams = progressDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            localLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            progressDialog.getWindow().setAttributes(localLayoutParams);
        }
        // show is called only when the dialog is not already showing, because this runs repeatedly
        // during a drag.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Only the seek time is displayed; the other arguments are used only by the base class.
        progressText.setText(seekTime);
    }

    /**
     * Hides both views without clearing timerEnabled, so a later setUp makes the timer visible
     * again.
     */
    public void hideRightTopAndTimer() {
        rightTopIcon.setVisibility(View.INVISIBLE);
        timerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Also clears timerEnabled, so later setUp calls leave the timer hidden.
     */
    public void disableTimerDisplay() {
        timerEnabled = false;
        rightTopIcon.setVisibility(View.INVISIBLE);
        timerView.setVisibility(View.INVISIBLE);
    }

    public final void enterFullscreen() {
        Log.i("JieCaoVideoPlayer", "onClick fullscreen [" + this.hashCode() + "] ");
        // Completed and error states never open fullscreen.
        if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            return;
        }
        if (currentState == CURRENT_STATE_ERROR) {
            return;
        }
        if (isFullscreen) {
            refreshControlsForState();
        } else {
            Log.d("JieCaoVideoPlayer", "toFullscreenActivity [" + this.hashCode() + "] ");
            if (JCVideoPlayer.jcBuriedPoint != null && JCMediaManager.getInstance().currentJcvd == this) {
                JCVideoPlayer.jcBuriedPoint.onEnterFullscreen(url, objects);
            }
            // Detaches the display and marks this view as the last one, with no current one,
            // before the fullscreen activity takes over playback.
            JCMediaManager.getInstance().setDisplay(null);
            JCMediaManager.getInstance().lastJcvd = this;
            JCMediaManager.getInstance().currentJcvd = null;
            JCVideoPlayer.clickedFullscreen = true;
            JCVideoPlayer.directFullscreen = false;
            // The activity receives the current state, URL, this runtime class and the setup
            // objects, so it can rebuild the same kind of player.
            JCFullScreenActivity.startFullscreen(getContext(), currentState, url, getClass(), objects);
        }
    }

    /**
     * Called at the end of most show methods, so the icon always matches the state that was just
     * applied.
     */
    public void updateStartButton() {
        // Fullscreen uses the bottom startButton and removes the center one. Inline uses the
        // center icon, and the playing state clears it with resource 0.
        if (isFullscreen) {
            centerStartButton.setVisibility(View.GONE);
            if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                startButton.setImageResource(R.drawable.play);
            } else if (currentState == CURRENT_STATE_ERROR) {
                startButton.setImageResource(R.drawable.play);
            } else if (currentState == CURRENT_STATE_PLAYING) {
                startButton.setImageResource(R.drawable.stop);
            } else if (currentState == CURRENT_STATE_PAUSE) {
                startButton.setImageResource(R.drawable.play);
            } else {
                startButton.setImageResource(R.drawable.play);
            }
        } else {
            if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                centerStartButton.setImageResource(R.drawable.video_btn_replay);
            } else if (currentState == CURRENT_STATE_ERROR) {
                centerStartButton.setImageResource(R.drawable.erro);
            } else if (currentState == CURRENT_STATE_PLAYING) {
                centerStartButton.setImageResource(0);
            } else if (currentState == CURRENT_STATE_PAUSE) {
                centerStartButton.setImageResource(R.drawable.video_pause);
            } else {
                centerStartButton.setImageResource(R.drawable.video_pause);
            }
        }
    }

    /**
     * Each call switches between the two images and flips voiceFlipped to match.
     */
    public void toggleRightTopIcon() {
        if (voiceFlipped) {
            rightTopIcon.setImageResource(R.drawable.video_1);
            voiceFlipped = false;
        } else {
            rightTopIcon.setImageResource(R.drawable.video_2);
            voiceFlipped = true;
        }
    }

    /**
     * Shows the frame for the current index and then advances it, wrapping from 3 back to 0, so
     * four calls show a full cycle.
     */
    public void animateVoiceIcon() {
        if (voiceFrame == 0) {
            voiceIcon.setImageResource(R.drawable.voice01);
            voiceFrame++;
        } else if (voiceFrame == 1) {
            voiceIcon.setImageResource(R.drawable.voice02);
            voiceFrame++;
        } else if (voiceFrame == 2) {
            voiceIcon.setImageResource(R.drawable.voice03);
            voiceFrame++;
        } else if (voiceFrame == 3) {
            voiceIcon.setImageResource(R.drawable.voice04);
            voiceFrame = 0;
        }
    }

    /**
     * Cancelling first ensures that only one pending hide task exists at a time.
     */
    public final void startDismissTimer() {
        if (isFullscreen) { // 只在全屏时才启动隐藏计时器
            cancelDismissTimer();
            dismissTimer = new Timer();
            dismissTask = new DismissControlViewTimerTask();
            // Runs once, 3500 ms from now, and is not repeated.
            dismissTimer.schedule(dismissTask, 3500);
        }
    }

    /**
     * Only acts in fullscreen; cancelling the Timer discards any scheduled work, and cancelling
     * the task stops that task from running.
     */
    public final void cancelDismissTimer() {
        if (isFullscreen && dismissTimer != null) {
            dismissTimer.cancel();
        }
        if (isFullscreen && dismissTask != null) {
            dismissTask.cancel();
        }

    }

    /**
     * The bottom bar's visibility decides the toggle direction. The normal and error states
     * change nothing here.
     */
    public final void refreshControlsForState() {
        if (currentState == CURRENT_STATE_PREPARING) {
            // 根据当前控件显示状态决定进行哪种显示
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                // 显示封面，隐藏控件
                showCoverOnly();
            } else {
                // 显示播放进度和底部头部信息
                showPlayingWithProgress();
            }
        } else if (currentState == CURRENT_STATE_PLAYING) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                // 隐藏控件
                resetPausedControls();
            } else {
                // 显示播放进度和底部头部信息
                showPausedStateControls();
            }
        } else if (currentState == CURRENT_STATE_PAUSE) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                // 隐藏控件
                resetStartedControls();
            } else {
                // 显示播放进度和底部头部信息
                showPausedControls();
            }
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                // 隐藏控件
                showCompleteControls();
            } else {
                // 显示播放进度和底部头部信息
                showPlayingControls();
            }
        } else if (currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                // 隐藏控件
                showPreparingControls();
            } else {
                // 显示加载中控制界面
                showBufferingControls();
            }
        }
    }

    ////////////////////////控件状态控制方法////////////////////////////////////////////////////////////
    public final void showNormalControls() {
        // Applied for the normal state: the center button, thumbnail and cover show, the loading
        // bar is hidden, and only the top bar appears in fullscreen.
        if (!isFullscreen) {
            topContainer.setVisibility(INVISIBLE);
            bottomContainer.setVisibility(INVISIBLE);
        } else {
            topContainer.setVisibility(VISIBLE);
            bottomContainer.setVisibility(INVISIBLE);
        }
        centerStartButton.setVisibility(VISIBLE);
        loadingBar.setVisibility(INVISIBLE);
        thumbView.setVisibility(VISIBLE);
        coverView.setVisibility(VISIBLE);
        updateStartButton();
    }

    /**
     * Used both for preparing and as the shown half of the preparing toggle, with the loading bar
     * visible and the center button hidden.
     */
    public final void showPlayingWithProgress() {
        if (!isFullscreen) {
            topContainer.setVisibility(INVISIBLE);
            bottomContainer.setVisibility(INVISIBLE);
        } else {
            topContainer.setVisibility(VISIBLE);
            bottomContainer.setVisibility(VISIBLE);
        }
        centerStartButton.setVisibility(INVISIBLE);
        loadingBar.setVisibility(VISIBLE);
        thumbView.setVisibility(VISIBLE);
        coverView.setVisibility(VISIBLE);
    }

    /**
     * Used for playing: nothing covers the surface, and the center button is GONE in fullscreen
     * but INVISIBLE inline.
     */
    public final void showPausedStateControls() {
        if (!isFullscreen) {
            topContainer.setVisibility(INVISIBLE);
            bottomContainer.setVisibility(INVISIBLE);
            centerStartButton.setVisibility(INVISIBLE);
        } else {
            topContainer.setVisibility(VISIBLE);
            bottomContainer.setVisibility(VISIBLE);
            centerStartButton.setVisibility(GONE);
        }
        loadingBar.setVisibility(INVISIBLE);
        thumbView.setVisibility(INVISIBLE);
        coverView.setVisibility(INVISIBLE);
        updateStartButton();
    }

    /**
     * Used for pause: the center button is visible so playback can be resumed, and the bars appear
     * only in fullscreen.
     */
    public final void showPausedControls() {
        if (!isFullscreen) {
            topContainer.setVisibility(INVISIBLE);
            bottomContainer.setVisibility(INVISIBLE);
        } else {
            topContainer.setVisibility(VISIBLE);
            bottomContainer.setVisibility(VISIBLE);
        }
        centerStartButton.setVisibility(VISIBLE);
        loadingBar.setVisibility(INVISIBLE);
        thumbView.setVisibility(INVISIBLE);
        coverView.setVisibility(INVISIBLE);
        updateStartButton();
    }

    /**
     * The hidden half of the completion toggle: the bars are hidden while the thumbnail stays
     * visible.
     */
    public final void showCompleteControls() {
        topContainer.setVisibility(INVISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
        if (isFullscreen) {
            centerStartButton.setVisibility(GONE);
        } else {
            centerStartButton.setVisibility(VISIBLE);
        }
        loadingBar.setVisibility(INVISIBLE);
        thumbView.setVisibility(VISIBLE);
        coverView.setVisibility(INVISIBLE);
        updateStartButton();
    }

    /**
     * Used for completion: the thumbnail shows in place of the cover, and the bars appear only in
     * fullscreen.
     */
    public final void showPlayingControls() {
        if (isFullscreen) {
            topContainer.setVisibility(VISIBLE);
            bottomContainer.setVisibility(VISIBLE);
        } else {
            topContainer.setVisibility(INVISIBLE);
            bottomContainer.setVisibility(INVISIBLE);
        }
        if (isFullscreen) {
            centerStartButton.setVisibility(GONE);
        } else {
            centerStartButton.setVisibility(VISIBLE);
        }
        loadingBar.setVisibility(INVISIBLE);
        thumbView.setVisibility(VISIBLE);
        coverView.setVisibility(INVISIBLE);
        updateStartButton();
    }

    /**
     * The hidden half of the buffering toggle: the bars and images are hidden while the loading
     * bar stays visible.
     */
    public final void showPreparingControls() {
        topContainer.setVisibility(INVISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
        if (isFullscreen) {
            centerStartButton.setVisibility(GONE);
        } else {
            centerStartButton.setVisibility(INVISIBLE);
        }
        loadingBar.setVisibility(VISIBLE);
        thumbView.setVisibility(INVISIBLE);
        coverView.setVisibility(INVISIBLE);
        updateStartButton();
    }

    /**
     * Unlike showPreparingControls, this leaves the loading bar visible and also shows the bars in
     * fullscreen.
     */
    public final void showBufferingControls() {
        if (!isFullscreen) {
            topContainer.setVisibility(INVISIBLE);
            bottomContainer.setVisibility(INVISIBLE);
        } else {
            topContainer.setVisibility(VISIBLE);
            bottomContainer.setVisibility(VISIBLE);
        }
        centerStartButton.setVisibility(INVISIBLE);
        loadingBar.setVisibility(VISIBLE);
        thumbView.setVisibility(INVISIBLE);
        coverView.setVisibility(INVISIBLE);
    }

    /**
     * Shows the same layout inline and in fullscreen: the cover and center button are visible, and
     * everything else is hidden.
     */
    public final void showErrorControls() {
        topContainer.setVisibility(INVISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
        centerStartButton.setVisibility(VISIBLE);
        loadingBar.setVisibility(INVISIBLE);
        thumbView.setVisibility(INVISIBLE);
        coverView.setVisibility(VISIBLE);
        updateStartButton();
    }

    /**
     * Leaves the loading bar untouched, so it stays as it was while preparing.
     */
    public final void showCoverOnly() {
        topContainer.setVisibility(INVISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
        centerStartButton.setVisibility(INVISIBLE);
        thumbView.setVisibility(INVISIBLE);
        coverView.setVisibility(VISIBLE);
    }

    /**
     * Has the same effect as resetPausedControls: everything is hidden and the center button ends
     * INVISIBLE even in fullscreen.
     */
    public final void resetStartedControls() {
        hideAllControlViews();
        centerStartButton.setVisibility(INVISIBLE);
    }

    public final void resetPausedControls() {
        hideAllControlViews();
        centerStartButton.setVisibility(INVISIBLE);
    }

    /**
     * GONE in fullscreen removes the center button from layout, while INVISIBLE inline keeps its
     * space.
     */
    public final void hideAllControlViews() {
        topContainer.setVisibility(INVISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
        if (isFullscreen) {
            centerStartButton.setVisibility(GONE);
        } else {
            centerStartButton.setVisibility(INVISIBLE);
        }
        loadingBar.setVisibility(INVISIBLE);
        thumbView.setVisibility(INVISIBLE);
        coverView.setVisibility(INVISIBLE);
    }

    /**
     * Scheduled by startDismissTimer and cancelled by cancelDismissTimer; a pause cancels it, so
     * only the active states are hidden by it.
     */
    public class DismissControlViewTimerTask extends TimerTask {

        @Override
        public void run() {
            // This runs on the Timer thread, so the view changes go through runOnUiThread. When
            // the context is not an Activity nothing is hidden. The normal, error and auto-complete
            // states keep their controls.
            if (currentState != CURRENT_STATE_NORMAL
                    && currentState != CURRENT_STATE_ERROR
                    && currentState != CURRENT_STATE_AUTO_COMPLETE) {
                // The instanceof check also covers a null context, since a null value is never an
                // instance of Activity.
                if (getContext() != null && getContext() instanceof Activity) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bottomContainer.setVisibility(View.INVISIBLE);
                            topContainer.setVisibility(View.INVISIBLE);
                            centerStartButton.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        }
    }
}
