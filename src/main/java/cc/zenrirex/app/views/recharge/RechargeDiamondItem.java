/*
 * Displays one recharge option as a diamond count, a price line and an optional bonus badge, and
 * remembers the cost and product code bound to it. A tap on the inner container is forwarded to
 * the OnDiamondItemClickListener if one is set, and the layouts holding these items then call
 * setSelect to recolour them.
 */
package cc.zenrirex.app.views.recharge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.RotateTextView;

public class RechargeDiamondItem extends ConstraintLayout {

    public TextView countText;
    public TextView costText;

    public ConstraintLayout container;

    public RotateTextView moreText;

    public boolean selected;

    public OnDiamondItemClickListener listener;
    public int coast;
    public int productCode;

    public RechargeDiamondItem(Context context) {
        this(context, null);
    }

    public RechargeDiamondItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RechargeDiamondItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_recharge_dimond, this);
        setClickable(true);
        container = findViewById(R.id.cl_container);
        countText = findViewById(R.id.tv_diamond_count);
        costText = findViewById(R.id.tv_diamond_cost);
        moreText = findViewById(R.id.rtv_more);
        countText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClick3();
                }
            }
        });
    }

    /**
     * Only cost and product code are kept as fields; the texts go straight to the views, so
     * getCoast and getProductCode return the values from the latest bind.
     */
    public void bind(String count, int cost, int productCode, String score) {
        this.productCode = productCode;
        this.coast = cost;
        countText.setText(count);
        // With cost 6 the price line reads "售价6元".
        costText.setText("售价" + cost + "元");
        // A null or empty score hides the badge with INVISIBLE, which keeps its layout space; a
        // score of "10" gives the badge text "多送10".
        if(score == null || score.equals("")) {
            moreText.setVisibility(View.INVISIBLE);
        } else {
            moreText.setVisibility(View.VISIBLE);
            moreText.setText("多送" + score);
        }

    }

    public int getCoast() {
        return coast;
    }

    public int getProductCode() {
        return productCode;
    }

    public void setListener(OnDiamondItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelect(boolean select) {
        this.selected = select;
        // The container's selected state is set together with the text colours: white when
        // selected, grey when not.
        container.setSelected(selected);
        if(selected) {
            countText.setTextColor(Color.parseColor("#ffffff"));
            costText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            countText.setTextColor(Color.parseColor("#545454"));
            costText.setTextColor(Color.parseColor("#545454"));
        }
    }

    public interface OnDiamondItemClickListener {
        void onClick3();
    }
}
