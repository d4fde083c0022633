/*
 * A two-text settings row inflated from view_setting_view: the left label and right value come
 * from indices 0 and 1 of the SettingItemView styleable and can later be replaced, recolored or
 * hidden. Each text has a highlight and reset pair that switch between the darkSkyBlue and
 * greyishBrown color resources; nothing records which color is active.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class SettingItemView extends RelativeLayout {

    public TextView leftText;
    public TextView rightText;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.view_setting_view, this);
        leftText = (TextView) findViewById(R.id.setting_name);
        rightText = (TextView) findViewById(R.id.setting_value);
        // Index 0 fills the left label and index 1 the right value; a missing attribute gives
        // empty text. The TypedArray is recycled straight after.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView, defStyle, 0);
        leftText.setText(a.getString(0));
        rightText.setText(a.getString(1));
        a.recycle();
    }

    public void highlightLeftText() {
        leftText.setTextColor(getResources().getColor(R.color.darkSkyBlue));
    }

    public void resetLeftText() {
        leftText.setTextColor(getResources().getColor(R.color.greyishBrown));
    }

    /**
     * GONE removes the right text from layout entirely, and no method here makes it visible again.
     */
    public void hideRightText() {
        rightText.setVisibility(GONE);
    }

    public void highlightRightText() {
        rightText.setTextColor(getResources().getColor(R.color.darkSkyBlue));
    }

    public void resetRightText() {
        rightText.setTextColor(getResources().getColor(R.color.greyishBrown));
    }

    /**
     * Only a non-VISIBLE value has an effect: it strips every compound drawable from the right
     * text. Passing VISIBLE afterwards does nothing, so a removed drawable is not restored.
     */
    public void setArrowVisibility(int visibility) {
        if(visibility != VISIBLE){
            rightText.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }
}
