package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.video.template.DisplayType;

/**
 * Top bar of the video editor with the display type choice (square or blockbuster).
 */
public class VideoTopBarView extends RelativeLayout {
    private final TextView squareView;
    private final TextView blockbusterView;
    private OnToolbarClickListener toolbarClickListener;

    public VideoTopBarView(Context context) {
        this(context, null);
    }

    public VideoTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_video_top_bar, this);
        squareView = findViewById(R.id.video_type_square);
        blockbusterView = findViewById(R.id.video_type_blockbuster);
        squareView.setOnClickListener(v -> select(DisplayType.SQUARE));
        blockbusterView.setOnClickListener(v -> select(DisplayType.BLOCKBUSTER));
    }

    public void setOnToolbarClickListener(OnToolbarClickListener listener) {
        toolbarClickListener = listener;
    }

    public void setSelectSize(DisplayType type) {
        squareView.setSelected(type == DisplayType.SQUARE);
        blockbusterView.setSelected(type == DisplayType.BLOCKBUSTER);
    }

    private void select(DisplayType type) {
        setSelectSize(type);
        if (toolbarClickListener != null) {
            toolbarClickListener.onDisplayTypeSelected(type);
        }
    }

    public interface OnToolbarClickListener {
        void onDisplayTypeSelected(DisplayType displayType);
    }
}
