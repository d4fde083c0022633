/*
 * One tappable sex option: a text badge whose label, text colour and background depend on setSex,
 * plus a check icon toggled by setSelect. Click handling belongs to the enclosing SexSelectLayout.
 */
package cc.zenrirex.app.views.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cc.zenrirex.app.R;

public class SexSelectItem extends ConstraintLayout {

    public TextView sexText;
    public ImageView selectIcon;

    public SexSelectItem(Context context) {
        this(context, null);
    }

    public SexSelectItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SexSelectItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public final void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_guide_selecet_sex, this);
        sexText = findViewById(R.id.tv_sex);
        selectIcon = findViewById(R.id.iv_select);
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so selecting does not shift the layout.
     */
    public void setSelect(boolean select) {
        if (select) {
            selectIcon.setVisibility(VISIBLE);
        } else {
            selectIcon.setVisibility(INVISIBLE);
        }
    }

    public void setSex(int sex) {
        // Only 0 gives the "GG" style; every other value, e.g. 1, gives "MM".
        if (sex == 0) {
            sexText.setText("GG");
            sexText.setTextColor(getContext().getResources().getColor(R.color.white));
            sexText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_guide_home_male));
        } else {
            sexText.setText("MM");
            sexText.setTextColor(getContext().getResources().getColor(R.color.color_0b0b0b));
            sexText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_guide_home_female));
        }
    }
}
