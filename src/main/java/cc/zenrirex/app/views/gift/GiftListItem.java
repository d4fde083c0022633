/*
 * Shows one gift tile, with picture, count and diamond cost. A tap on the inner container sets
 * this whole item selected or unselected depending on the selectable flag, and setcLSelect sets
 * that flag and enables or disables the select area to match.
 */
package cc.zenrirex.app.views.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.R;

/**
 * 礼物列表item
 */

public class GiftListItem extends ConstraintLayout {

    public ConstraintLayout containerLayout;
    public ConstraintLayout selectLayout;
    public ImageView giftPicView;
    public TextView countView;
    public TextView diamondCostView;

    /**
     * Only read by the container's click handler; false until setcLSelect is called.
     */
    public boolean selectable; // 是否可以被选中

    public GiftListItem(Context context) {
        this(context, null);
    }

    public GiftListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_gift_gift, this);

        containerLayout = findViewById(R.id.cl_container);
        selectLayout = findViewById(R.id.cL_select);
        giftPicView = findViewById(R.id.iv_giftPic);
        countView = findViewById(R.id.tv_count);
        diamondCostView = findViewById(R.id.tv_diamond_cost);

        // The container starts unselected even if the inflated layout set otherwise.
        containerLayout.setSelected(false);
        containerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSelected is called on this item, not the container, and a ViewGroup passes
                // the state down to its children; tapping while not selectable therefore clears an
                // existing selection.
                setSelected(selectable);
            }
        });
    }

    /**
     * Keeps the flag and the select area's enabled state in step.
     */
    public void setcLSelect(boolean enable){
        this.selectable = enable;
        selectLayout.setEnabled(enable);
    }
}
