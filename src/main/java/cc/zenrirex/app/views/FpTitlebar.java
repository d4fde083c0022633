/*
 * Title bar built on RelativeLayout that creates its two children lazily, each added the first
 * time a setter needs it: a centered single-line title and a back button on the left. The
 * constructor reads the title text and height attributes, then initFromContext shows the title at
 * once if text was given. The context must be an Activity, because it is cast and kept for
 * creating the title view.
 */
package cc.zenrirex.app.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class FpTitlebar extends RelativeLayout {
    public Activity activity;
    public LayoutInflater inflater;
    public ImageButton navButton;
    public TextView titleView = null;
    public String titleText;
    /**
     * Defaults to 44dp; attribute index 1 replaces it when the layout supplies it.
     */
    public int barHeight = LocalDisplay.dpToPx(44);

    public FpTitlebar(Context context) {
        this(context, null);
    }

    public FpTitlebar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FpTitlebar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.FpTitlebar, defStyle, 0);
        // Read before initFromContext runs, so a title given in XML shows as soon as the view is
        // built.
        titleText = a.getString(0);
        barHeight = a.getDimensionPixelSize(1, LocalDisplay.dpToPx(44));
        a.recycle();

        initFromContext(context);
    }

    public final void ensureNavButton() {
        // Created once; later calls only return, so each new listener replaces the last on the
        // same button.
        if (navButton == null) {
            navButton = new ImageButton(getContext());
            navButton.setImageResource(R.drawable.ssdk_back_arr);
            navButton.setScaleType(ImageView.ScaleType.CENTER);

            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // Full height and left-aligned, with 14dp side padding that widens the touch target.
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            navButton.setPadding(LocalDisplay.dpToPx(14), 0, LocalDisplay.dpToPx(14), 0);
            navButton.setBackgroundColor(getResources().getColor(R.color.offWhite));
            addView(navButton, params);
        }
    }

    public final void ensureTitleView() {
        // Same lazy pattern: the text is centered in the parent and cut with an ellipsis when
        // wider than the space left inside the 45dp side padding.
        if (titleView == null) {
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            // Built with the Activity stored by initFromContext, which the constructor has already
            // run.
            titleView = new TextView(activity);
            titleView.setTextColor(Color.rgb(11,11,11));
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(14);
            titleView.setPadding(LocalDisplay.dpToPx(45), 0, LocalDisplay.dpToPx(45), 0);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setBackgroundDrawable(null);
            titleView.setSingleLine();
            addView(titleView, params);
        }
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added without layout params wrap their content.
        return new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    public final void initFromContext(Context context) {
        // Throws ClassCastException when the view is inflated with a non-Activity context.
        this.activity = (Activity) context;
        inflater = LayoutInflater.from(context);

        if (titleText != null) {
            ensureTitleView();
            titleView.setText(titleText);
        }
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        ensureNavButton();
        navButton.setOnClickListener(listener);
    }

    public void setTitleMaxEms(int maxEms) {
        ensureTitleView();
        titleView.setMaxEms(maxEms);
    }

    public void setTitlePaddingRight(int padding) {
        ensureTitleView();
        // Applies the value to both left and right, keeping the title centered.
        titleView.setPadding(padding, 0, padding, 0);
    }

    public void setTitleText(String titleText) {
        ensureTitleView();
        titleView.setText(titleText);
    }
}
