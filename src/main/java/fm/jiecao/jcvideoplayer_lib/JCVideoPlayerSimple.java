/*
 * Turns the base player into a bare video view with every built-in control removed, showing only a
 * thumbnail until playback begins. Clicks on any of four views, completion, and preparation are
 * all forwarded to one optional listener, which the host registers through setOnClick. onPrepared
 * skips the base implementation and switches straight to the playing state.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class JCVideoPlayerSimple extends JCVideoPlayer {
    public DynamicHeightImageView thumbImage;

    /**
     * Optional receiver for all events; every call site checks it for null first.
     */
    public onClickListener clickListener;
    public boolean clickable = false;

    public JCVideoPlayerSimple(Context context) {
        super(context);
    }

    public JCVideoPlayerSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAutoComplete() {
        super.onAutoComplete();
        if (clickListener != null) {
            clickListener.onComplete();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_base;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        thumbImage = (DynamicHeightImageView) findViewById(R.id.thumb);
        // The base controls are removed right after the layout is inflated, so they never appear.
        hideControls();
        thumbImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The four ids all end in the same onPlayerClick callback, after the base class has
        // handled the click.
        if (id == R.id.thumb) {
            if (clickListener != null) {
                clickListener.onPlayerClick();
            }
        } else if (id == R.id.surface_container) {
            if (clickListener != null) {
                clickListener.onPlayerClick();
            }
        } else if (id == R.id.back) {
            if (clickListener != null) {
                clickListener.onPlayerClick();
            }
        } else if (id == R.id.startbuttom) {
            if (clickListener != null) {
                clickListener.onPlayerClick();
            }
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // super.onPrepared is not called. The playing state is set directly and then the listener
        // is told.
        setStateAndUi(CURRENT_STATE_PLAYING);
        // The prepared player is handed to the listener after the state has changed to playing.
        if (clickListener != null) {
            clickListener.onPrepared(mp);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.surface_container) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:

                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
            }
        }
        return super.onTouch(view, motionEvent);
    }

    public void setOnClick(onClickListener listener) {
        clickListener = listener;
    }


    @Override
    public void setStateAndUi(int state) {
        // The base call updates currentState, which the switch below reads.
        super.setStateAndUi(state);


        // The thumbnail shows while normal or preparing and hides while playing. Other states leave
        // it as it is.
        switch (currentState) {
            case CURRENT_STATE_NORMAL:
                thumbImage.setVisibility(VISIBLE);
                break;
            case CURRENT_STATE_PREPARING:
                thumbImage.setVisibility(VISIBLE);
                break;
            case CURRENT_STATE_PLAYING:
                thumbImage.setVisibility(INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean setUp(String msg, Object... obj) {
        // An empty argument list is rejected before the base setUp runs.
        if (obj.length == 0) {
            return false;
        }
        if (super.setUp(msg, obj)) {
            return true;
        } else {
            return false;
        }
    }

    public void hideControls() {
        // GONE removes these views from layout entirely instead of only making them transparent.
        centerStartButton.setVisibility(GONE);
        bottomProgress.setVisibility(GONE);
        loadingProgress.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
    }

    public void resetPlayer() {
        // Simply restarts playback through the base startPlaying.
        startPlaying();
    }


    /**
     * Callbacks for any click on the player, for completion, and for preparation with the prepared
     * player.
     */
    public interface onClickListener {
        void onPlayerClick();

        void onComplete();

        void onPrepared(IMediaPlayer mp);
    }
}
