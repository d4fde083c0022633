/*
 * A settings row with a title and a SwitchButton, inflated from view_setting_switch_view. The
 * checked state lives only in the switch, and isChecked, setChecked and the listener setter all
 * pass straight through to it. The title comes from index 0 of the SettingItemView styleable
 * shared with the other setting rows.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

import com.kyleduo.switchbutton.SwitchButton;

public class SettingItemSwitchView extends RelativeLayout {

    public TextView titleText;
    public SwitchButton switchButton;

    public SettingItemSwitchView(Context context) {
        this(context, null);
    }

    public SettingItemSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.view_setting_switch_view, this);
        titleText = (TextView) findViewById(R.id.setting_name);
        switchButton = (SwitchButton) findViewById(R.id.switch_button);
        // The same styleable is read here as in the other rows; with null attrs, as when built
        // from code, the title is left empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView, defStyle, 0);
        titleText.setText(a.getString(0));
        a.recycle();
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    public void setChecked(boolean isChecked) {
        switchButton.setChecked(isChecked);
    }

    /**
     * The listener goes on the inner switch, not the row, so it reports only the switch's own
     * state changes.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        switchButton.setOnCheckedChangeListener(checkedChangeListener);
    }
}
