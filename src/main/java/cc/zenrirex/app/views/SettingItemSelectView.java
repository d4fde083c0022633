/*
 * A settings row that inflates view_setting_select_view into itself, takes its title from the
 * SettingItemView styleable, and swaps its check image between checked and unchecked drawables.
 * The click listener is kept in a public field as well as registered on the row, so other code can
 * read it back.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class SettingItemSelectView extends RelativeLayout {
    public final TextView titleText;
    public final ImageView checkImage;


    public OnClickListener clickListener;


    public SettingItemSelectView(Context context) {
        this(context, null);
    }

    public SettingItemSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.view_setting_select_view, this);
        titleText = (TextView) findViewById(R.id.setting_name);
        checkImage = (ImageView) findViewById(R.id.check_image);
        // Index 0 of the shared SettingItemView styleable is the title; a missing attribute gives
        // no text. The TypedArray is recycled straight after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView, defStyle, 0);
        titleText.setText(a.getString(0));
        a.recycle();
    }

    /**
     * Only the drawable changes and no checked state is stored, so callers must track selection
     * themselves.
     */
    public void setChecked(boolean checked){
        if(checked){
            checkImage.setImageResource(R.drawable.list_checked);
        }else{
            checkImage.setImageResource(R.drawable.list_uncheck);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
        super.setOnClickListener(l);
    }
}
