package cc.zenrirex.app.ui.view.mark;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Comment marks stacked in a column that scrolls slowly upward (a barrage); marks that have left
 * the top are dropped. A tap on a mark is reported with the mark.
 */
public class AutoScrollDMarkView extends FrameLayout {
    private static final long FRAME_MS = 30;
    private final LinearLayout column;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float step;
    private boolean scrolling;
    private boolean paused;
    private IDMarkClickListener markClickListener;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!scrolling) {
                return;
            }
            if (!paused) {
                column.setTranslationY(column.getTranslationY() - step);
                View first = column.getChildAt(0);
                if (first != null && column.getTranslationY() + first.getBottom() < 0) {
                    column.removeViewAt(0);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) first.getLayoutParams();
                    column.setTranslationY(column.getTranslationY() + first.getHeight() + lp.topMargin + lp.bottomMargin);
                }
            }
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public AutoScrollDMarkView(Context context) {
        this(context, null);
    }

    public AutoScrollDMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        step = context.getResources().getDisplayMetrics().density;
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public void setIdMarkClickListener(IDMarkClickListener listener) {
        markClickListener = listener;
    }

    /** Adds a mark below the last one; the first mark starts at the bottom of the view. */
    public void addMark(final DMark mark) {
        if (column.getChildCount() == 0) {
            column.setTranslationY(getHeight());
        }
        TextView view = new TextView(getContext());
        int pad = (int) (6 * step);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setTextColor(0xFFFFFFFF);
        view.setText(mark.getText());
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(pad * 3);
        background.setColor(mark.isMine() ? 0x99FF9500 : 0x66000000);
        view.setBackground(background);
        view.setOnClickListener(v -> {
            if (markClickListener != null) {
                markClickListener.onMarkClick(v, mark);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = pad;
        column.addView(view, params);
    }

    public void startScroll() {
        if (!scrolling) {
            scrolling = true;
            paused = false;
            handler.post(scrollTask);
        }
    }

    public void stopScroll() {
        scrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    public void pauseScroll() {
        paused = true;
    }

    public void resumeScroll() {
        paused = false;
    }

    public void showBarrage() {
        column.setVisibility(VISIBLE);
    }

    public void hideBarrage() {
        column.setVisibility(INVISIBLE);
    }

    /** Stops scrolling and drops all marks. */
    public void release() {
        stopScroll();
        column.removeAllViews();
    }

    public interface IDMarkClickListener {
        void onMarkClick(View view, DMark mark);
    }
}
