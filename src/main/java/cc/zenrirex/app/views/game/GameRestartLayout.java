package cc.zenrirex.app.views.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cc.zenrirex.app.R;

/**
 * Overlay on the main tabs inviting the user back to the game; a tap hides it.
 */
public class GameRestartLayout extends FrameLayout {

    public GameRestartLayout(Context context) {
        this(context, null);
    }

    public GameRestartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_game_restart, this);
        setOnClickListener(v -> setVisibility(GONE));
    }
}
