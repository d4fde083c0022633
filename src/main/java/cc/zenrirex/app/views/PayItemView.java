/*
 * A RelativeLayout inflated from view_pay_item that shows one payment option. It has a check image
 * that is visible only while the option is checked, a divider that can be hidden, and a tip text
 * that may contain clickable links. The checked flag and the image's visibility stay in step only
 * when both are changed through setChecked.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

/**
 * 支付选项
 */

public class PayItemView extends RelativeLayout {
    public ImageView checkImage;
    public TextView tipsView;
    public View divider;
    /**
     * Public and writable; assigning it directly does not update checkImage.
     */
    public boolean checked = false;

    public PayItemView(Context context) {
        this(context, null);
    }

    public PayItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each instance inflates its layout and starts unchecked.
     */
    public PayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        setupViews(context);
    }

    public final void setupViews(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_pay_item, this);
        checkImage = (ImageView) findViewById(R.id.check_image);
        divider = findViewById(R.id.divider);
        tipsView = (TextView) findViewById(R.id.tips);
        // Sets the initial unchecked state. It needs the layout to contain check_image, or
        // checkImage is null and setChecked throws.
        setChecked(false);
    }

    public void setDividerVisible(boolean visible) {
        // Without a divider in the layout, the call does nothing.
        if (divider == null) {
            return;
        }
        if (visible) {
            divider.setVisibility(VISIBLE);
        } else {
            // GONE removes the divider's space from the layout as well as hiding it.
            divider.setVisibility(GONE);
        }
    }

    public boolean getChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
        if (checked)
            checkImage.setVisibility(View.VISIBLE);
        else
            checkImage.setVisibility(View.GONE);
    }

    public void setTipText(Spanned text) {
        // Needed so that ClickableSpans inside the Spanned text receive taps.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsView.setText(text);
    }
}
