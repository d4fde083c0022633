package cc.zenrirex.camera.UI;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The recording indicator at the top of the preview: a red dot (blinked by the caller through
 * setIconVisibility) and the elapsed time, turned with the device orientation.
 */
public class VideoRecordingPanel extends LinearLayout {
    private final View icon;
    private final TextView timeText;

    public VideoRecordingPanel(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * density);
        setPadding(pad, pad, pad, pad);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        setLayoutParams(params);
        icon = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        icon.setBackground(dot);
        int size = (int) (10 * density);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.rightMargin = pad;
        addView(icon, iconParams);
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        addView(timeText);
    }

    public void setText(String time) {
        timeText.setText(time);
    }

    public void setIconVisibility(int visibility) {
        icon.setVisibility(visibility);
    }

    /** Turns the panel to read upright at the given device orientation, in degrees. */
    public void setTextOrientation(int orientation) {
        setRotation(-orientation);
    }
}
