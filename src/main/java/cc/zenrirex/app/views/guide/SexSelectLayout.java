/*
 * Two SexSelectItem options that act as a two-way choice. A tap reports "男" or "女" to a single
 * listener, marks that item selected and unmarks the other.
 */
package cc.zenrirex.app.views.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.R;

public class SexSelectLayout extends ConstraintLayout {

    public SexSelectItem boyItem;
    public SexSelectItem girlItem;
    public CallBack selectListener;

    public SexSelectLayout(Context context) {
        this(context, null);
    }

    public SexSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SexSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public final void initLayout(Context context) {
        View view =   LayoutInflater.from(context)
                .inflate(R.layout.view_guide_selecet_sex, this);
        boyItem = view.findViewById(R.id.view_boy);
        girlItem = view.findViewById(R.id.view_girl);
        // Only the girl item is restyled here; the boy item keeps the style it is inflated with.
        girlItem.setSex(1);
        boyItem.setOnClickListener(this::onBoyClick);
        girlItem.setOnClickListener(this::onGirlClick);
    }

    private void onBoyClick(View view) {
        selectSex("男");
    }

    private void onGirlClick(View view) {
        selectSex("女");
    }

    /**
     * The listener hears the choice before the check marks change; sex must be non-null, and any
     * value other than "男" marks the girl item.
     */
    public final void selectSex(String sex) {
        if (selectListener != null) {
            selectListener.onSelect(sex);
        }
        if (sex.equals("男")) {
            boyItem.setSelect(true);
            girlItem.setSelect(false);
        } else {
            boyItem.setSelect(false);
            girlItem.setSelect(true);
        }
    }

    /**
     * Holds a single listener; setting a new one replaces the old.
     */
    public void setSelectListener(CallBack callBack) {
        this.selectListener = callBack;
    }

    public interface CallBack {
        void onSelect(String sex);
    }
}
