/*
 * Shows the video editor preview: a texture view inside an aspect-ratio layout, a subtitle button
 * with a one-time guide, a sound toggle, a play icon, a progress bar and a timer label. Touches on
 * the preview layout are split into taps and horizontal drags. A tap asks the listener to play or
 * stop. A drag turns finger travel into a seek position against the attached project and reports
 * it when the finger lifts. The display type sets the geometry: BLOCKBUSTER shifts a 16:9 preview
 * down and puts the controls under it, while any other type gives a square preview at the top.
 * Call setVideoEditorProject before any drag seek, because the seek math reads the project
 * directly.
 */
package cc.zenrirex.app.views.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.video.service.VideoEditorProject;
import cc.zenrirex.app.control.video.template.DisplayType;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.app.views.EditorTextureView;
import cc.zenrirex.core.common.utils.LocalDisplay;

import fm.jiecao.jcvideoplayer_lib.JCUtils;

public class EditorPreview extends FrameLayout {

    public EditorTextureView textureView;
    public ImageView subtitleView;
    public TextView timeView, timerView;
    public ImageView playView, voiceView;
    public ProgressBar progressBar;
    public ObjectAnimator fadeInAnimator, fadeOutAnimator;
    /**
     * Finger position at ACTION_DOWN; every MOVE measures its delta from here, not from the
     * previous event.
     */
    public float downX, downY;
    /**
     * currentPosition is re-read from the project on each drag event; seekPosition is the clamped
     * result, kept so hideTimer can report it when the finger lifts.
     */
    public long currentPosition, seekPosition;
    public LinearLayout controlsLayout;
    /**
     * Vertical offset of the widescreen preview from the top, 0.21875 of the screen width; on a
     * 1080 px screen this is (int) 236.25 = 236 px.
     */
    public int topMarginOffset = (int) (LocalDisplay.screenWidth * 0.21875);
    public OnEditorItemClickListener itemClickListener;
    /**
     * When false, a drag still hides the play icon and is not treated as a tap, but no seek
     * position is computed or reported.
     */
    public boolean seekEnabled = true;
    public VideoEditorProject project;
    /**
     * seeking turns true once the current gesture has become a horizontal drag; playing decides
     * whether a tap asks the listener to stop or to play.
     */
    public boolean seeking = false, playing = false;
    public DisplayType displayType = DisplayType.BLOCKBUSTER;
    /**
     * True while the subtitle guide should still be shown; loaded from preferences in the
     * constructor and cleared for good on the first subtitle click that reaches a listener.
     */
    public boolean guideVisible = false;
    public ImageView videoGuideView;
    public boolean soundOn = true;
    public DynamicRelativeLayout previewLayout;
    public Context context;

    public EditorPreview(Context context) {
        this(context, null);
    }

    public EditorPreview(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates with this view as parent and attaches the result, so the lookups below find the
        // children inside this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.video_editor_preview_view, this, true);
        controlsLayout = (LinearLayout) view.findViewById(R.id.video_controls);
        textureView = (EditorTextureView) view.findViewById(R.id.animation_texture_view);
        subtitleView = (ImageView) view.findViewById(R.id.subtitle);
        timeView = (TextView) view.findViewById(R.id.time);
        playView = (ImageView) view.findViewById(R.id.play);
        voiceView = (ImageView) view.findViewById(R.id.voice);
        timerView = (TextView) view.findViewById(R.id.timer);
        videoGuideView = (ImageView) view.findViewById(R.id.video_guide);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        previewLayout = (DynamicRelativeLayout) view.findViewById(R.id.dynamicRelativeLayout);
        // Starts at the 16:9 widescreen ratio, which matches the BLOCKBUSTER default of
        // displayType.
        previewLayout.setAspectRatio(1920.0f / 1080.0f);
        // The margins are set from the message queue, so they use the displayType held when the
        // runnable runs, not the one at construction. On a 1080 px screen in BLOCKBUSTER mode, the
        // controls get a top margin of 607 + 236 = 843 px and the preview 236 px. In any other
        // mode the controls start at 1080 px and the preview at 0.
        post(new Runnable() {
            @Override
            public void run() {
                LayoutParams lp = (LayoutParams) controlsLayout.getLayoutParams();
                if (displayType == DisplayType.BLOCKBUSTER)
                    lp.topMargin = (int) (LocalDisplay.screenWidth * 9 / 16.0f) + topMarginOffset;
                else lp.topMargin = LocalDisplay.screenWidth;
                controlsLayout.setLayoutParams(lp);

                LayoutParams lp1 = (LayoutParams) previewLayout.getLayoutParams();
                if (displayType == DisplayType.BLOCKBUSTER)
                    lp1.topMargin = topMarginOffset;
                else lp1.topMargin = 0;
                previewLayout.setLayoutParams(lp1);
            }
        });

        guideVisible = PreferencesHelper.isVideoEditGuideFirst(context);

        // Flips soundOn through setSoundState, which also swaps the icon, then tells the listener
        // the new state; with no listener only the icon changes.
        voiceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    setSoundState(false);
                    if (itemClickListener != null) {
                        itemClickListener.onSoundToggled(false);
                    }
                } else {
                    setSoundState(true);
                    if (itemClickListener != null) {
                        itemClickListener.onSoundToggled(true);
                    }
                }
            }
        });

        // Does nothing without a listener. The first click that reaches the listener also hides
        // the guide and records in preferences that it has been seen.
        subtitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onSubtitleClicked();
                    if (guideVisible) {
                        guideVisible = false;
                        PreferencesHelper.setVideoEditGuideFirst(context);
                        videoGuideView.setVisibility(GONE);
                    }
                }
            }
        });

        // Returns true for every event, so this view keeps receiving MOVE and UP for the whole
        // gesture; other actions fall through untouched.
        previewLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final float x = event.getX();
                final float y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each gesture starts as a possible tap; seeking only becomes true in the
                        // MOVE branch below.
                        seeking = false;
                        downX = x;
                        downY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = x - downX;
                        float deltaY = y - downY;
                        // A drag counts as a seek once horizontal travel exceeds 25 px and
                        // outweighs vertical travel. seeking then stays true until the next DOWN,
                        // even if the finger swings back.
                        if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > 25) {
                            seeking = true;
                            playView.setVisibility(View.GONE);
                        }

                        if (seeking && seekEnabled) {
                            // Needs project to be set; the duration and current position are read
                            // fresh on every move event.
                            final long totalDuration = project.getProjectDuration();
                            currentPosition = project.getmCurrentDurationMs();
                            // A drag across the full screen width spans the whole duration. With
                            // 60000 ms total on a 1080 px screen, a 270 px drag adds 15000 ms to
                            // the position read on this event. Both ends are clamped.
                            seekPosition = (int) (currentPosition + deltaX * totalDuration / LocalDisplay.screenWidth);
                            //边界处理
                            if (seekPosition > totalDuration) seekPosition = totalDuration;
                            if (seekPosition < 0) seekPosition = 0;

                            String currentTime = JCUtils.stringForTime((int) seekPosition);
                            String durationTime = JCUtils.stringForTime((int) totalDuration);

                            showTimer(deltaX, currentTime, seekPosition, durationTime, totalDuration);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A gesture that never became a drag is a tap and toggles by the playing
                        // flag. The play icon only changes when a listener received the call.
                        if (!seeking) {
                            if (playing) {
                                if (itemClickListener != null) {
                                    itemClickListener.stop();
                                    playView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (itemClickListener != null) {
                                    itemClickListener.play();
                                    playView.setVisibility(View.GONE);
                                }
                            }
                        } else if (seekEnabled) {
                            // Ending a drag reports seekPosition to the listener through hideTimer
                            // and fades the timer out.
                            hideTimer();
                        }
                        if (seekEnabled) {

                        }
                        break;
                }
                return true;
            }
        });
    }

    public EditorTextureView getFpsTextureView() {
        return textureView;
    }

    public int getPreviewWidth() {
        return LocalDisplay.screenWidth;
    }

    /**
     * Matches the layout: in BLOCKBUSTER mode the height is 9/16 of the screen width, e.g. (int)
     * 607.5 = 607 px on a 1080 px screen; otherwise the preview is a square of the screen width.
     */
    public int getPreviewHeight() {
        if (displayType == DisplayType.BLOCKBUSTER)
            return (int) (LocalDisplay.screenWidth * 9 / 16.0f);
        return LocalDisplay.screenWidth;
    }

    public DynamicRelativeLayout getPreviewLayout() {
        return previewLayout;
    }

    /**
     * Reports the last computed seekPosition to the listener first, then fades the timer from
     * opaque to transparent over 200 ms and sets it GONE at the end. The animator is built once
     * and reused. If the timer is not visible no fade runs, but the seek is still reported.
     */
    public void hideTimer() {
        if (itemClickListener != null) {
            itemClickListener.onSeekTo(seekPosition);
        }
        if (fadeOutAnimator == null) {
            fadeOutAnimator = ObjectAnimator.ofFloat(timerView, "alpha", 1, 0);
            fadeOutAnimator.setDuration(200);
            fadeOutAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    timerView.setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        if (timerView.getVisibility() == VISIBLE)
            fadeOutAnimator.start();
    }

    /**
     * Stores the state and picks the matching icon; it does not notify the listener, so the voice
     * button's click handler does that itself.
     */
    public void setSoundState(boolean soundOn) {
        this.soundOn = soundOn;
        if (soundOn)
            voiceView.setImageResource(R.drawable.sound_on);
        else
            voiceView.setImageResource(R.drawable.sound_off);
    }

    /**
     * Showing subtitles also re-places the guide, while it is still due, 3 dp above the controls'
     * top margin for the current display type; hiding removes both. The guide is hidden first so
     * it stays hidden when guideVisible is false.
     */
    public void setSubtitleVisibility(boolean visible) {
        if (visible) {
            videoGuideView.setVisibility(GONE);
            subtitleView.setVisibility(VISIBLE);
            if (guideVisible) {
                LayoutParams lp = (LayoutParams) videoGuideView.getLayoutParams();
                if (displayType == DisplayType.BLOCKBUSTER)
                    lp.topMargin = (int) (LocalDisplay.screenWidth * 9 / 16.0f) + topMarginOffset - LocalDisplay.dpToPx(3.0f);
                else lp.topMargin = LocalDisplay.screenWidth - LocalDisplay.dpToPx(3.0f);
                videoGuideView.setLayoutParams(lp);
                videoGuideView.setVisibility(VISIBLE);
            }
        } else {
            videoGuideView.setVisibility(GONE);
            subtitleView.setVisibility(GONE);
        }
    }

    public void setOnEditorItemClickListener(OnEditorItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    /**
     * Unlike the constructor's deferred pass, this also sets the aspect ratio: 16:9 with offset
     * margins for BLOCKBUSTER, and 1:1 at the top for any other type. The casts require the
     * children's layout params to be FrameLayout params.
     */
    public void setDisplayType(DisplayType type) {
        this.displayType = type;
        if (type == DisplayType.BLOCKBUSTER) {
            previewLayout.setAspectRatio(1920.0f / 1080.0f);
            LayoutParams lp = (LayoutParams) controlsLayout.getLayoutParams();
            lp.topMargin = (int) (LocalDisplay.screenWidth * 9 / 16.0f) + topMarginOffset;
            controlsLayout.setLayoutParams(lp);

            LayoutParams lp1 = (LayoutParams) previewLayout.getLayoutParams();
            lp1.topMargin = topMarginOffset;
            previewLayout.setLayoutParams(lp1);
        } else {
            LayoutParams lp = (LayoutParams) controlsLayout.getLayoutParams();
            lp.topMargin = LocalDisplay.screenWidth;
            controlsLayout.setLayoutParams(lp);

            previewLayout.setAspectRatio(1.0f);
            LayoutParams lp1 = (LayoutParams) previewLayout.getLayoutParams();
            lp1.topMargin = 0;
            previewLayout.setLayoutParams(lp1);
        }
    }

    /**
     * Marks playback as running, so the next tap asks the listener to stop. The play view is
     * hidden and given the pause image for when it is shown again.
     */
    public void showPauseIcon() {
        playing = true;
        playView.setVisibility(View.GONE);
        playView.setImageResource(R.drawable.video_pause);
    }

    /**
     * Shows currentTime in the timer. The fade-in is created on first use and only started when
     * the timer was not already visible, so repeated move events just update the text; the view is
     * made visible at once, before the fade ends.
     */
    public void showTimer(float deltaX, String currentTime, long position, String durationTime, long totalDuration) {
        if (fadeInAnimator == null) {
            fadeInAnimator = ObjectAnimator.ofFloat(timerView, "alpha", 0, 1);
            fadeInAnimator.setDuration(200);
            fadeInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    timerView.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        if (timerView.getVisibility() != VISIBLE)
            fadeInAnimator.start();
        timerView.setVisibility(VISIBLE);
        timerView.setText(currentTime);
    }

    /**
     * Shows the play icon when the argument says playback is not running, and hides it otherwise.
     */
    public void updatePlayIcon(boolean playing) {
        this.playing = false;
        if (!playing) {
            playView.setVisibility(View.VISIBLE);
        } else {
            playView.setVisibility(View.GONE);
        }
    }

    /**
     * The project drives drag seeking: its duration and current position are read on every move
     * event.
     */
    public void setVideoEditorProject(VideoEditorProject project) {
        this.project = project;
    }

    public void setPr(VideoEditorProject project) {
        this.project = project;
    }

    /**
     * Callbacks from the preview: onSeekTo fires when a drag ends, onSoundToggled after the sound
     * icon flips, onSubtitleClicked on the subtitle button, and play or stop on a tap.
     */
    public interface OnEditorItemClickListener {
        void onSeekTo(long position);

        void onSoundToggled(boolean isOn);

        void onSubtitleClicked();

        void play();

        void stop();
    }

}
