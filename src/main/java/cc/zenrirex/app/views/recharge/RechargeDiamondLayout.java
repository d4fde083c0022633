/*
 * Shows six recharge options as RechargeDiamondItem views and reports the one the user taps.
 * setData copies the given Params into the layout's own list and binds each entry to the item at
 * the same position; selectItem then marks the tapped item as the only selected one and passes its
 * cost and product code to Callback.onRecharge. Unlike QuickRechargeLayout there is no close
 * action, and entries are taken in order with none skipped.
 */
package cc.zenrirex.app.views.recharge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.R;

import java.util.ArrayList;
import java.util.List;

public class RechargeDiamondLayout extends ConstraintLayout {

    /**
     * Holds a copy of the last list passed to setData, so later adds or removals on the caller's
     * list do not reach it; entries past the sixth are kept but not shown.
     */
    public List<Params> params = new ArrayList<>();
    public RechargeDiamondItem firstItem;
    public RechargeDiamondItem secondItem;
    public RechargeDiamondItem thirdItem;
    public RechargeDiamondItem fourthItem;
    public RechargeDiamondItem fifthItem;
    public RechargeDiamondItem sixthItem;

    public Callback callback;

    public RechargeDiamondLayout(Context context) {
        this(context, null);
    }

    public RechargeDiamondLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RechargeDiamondLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_recharge_dimond, this);
        firstItem = findViewById(R.id.view_diamond_1);
        secondItem = findViewById(R.id.view_diamond_2);
        thirdItem = findViewById(R.id.view_diamond_3);
        fourthItem = findViewById(R.id.view_diamond_4);
        fifthItem = findViewById(R.id.view_diamond_5);
        sixthItem = findViewById(R.id.view_diamond_6);

        firstItem.setListener(new RechargeDiamondItem.OnDiamondItemClickListener() {
            @Override
            public void onClick3() {
                onItemClick(RechargeDiamondLayout.this, firstItem);
            }
        });

        secondItem.setListener(new RechargeDiamondItem.OnDiamondItemClickListener() {
            @Override
            public void onClick3() {
                onItemClick(RechargeDiamondLayout.this, secondItem);
            }
        });
        thirdItem.setListener(new RechargeDiamondItem.OnDiamondItemClickListener() {
            @Override
            public void onClick3() {
                onItemClick(RechargeDiamondLayout.this, thirdItem);
            }
        });
        fourthItem.setListener(new RechargeDiamondItem.OnDiamondItemClickListener() {
            @Override
            public void onClick3() {
                onItemClick(RechargeDiamondLayout.this, fourthItem);
            }
        });
        fifthItem.setListener(new RechargeDiamondItem.OnDiamondItemClickListener() {
            @Override
            public void onClick3() {
                onItemClick(RechargeDiamondLayout.this, fifthItem);
            }
        });
        sixthItem.setListener(new RechargeDiamondItem.OnDiamondItemClickListener() {
            @Override
            public void onClick3() {
                onItemClick(RechargeDiamondLayout.this, sixthItem);
            }
        });

    }

    public void setData(List<Params> data) {
        // Clearing first means a null data argument fails at addAll and leaves this list empty,
        // while the item views still show the previous values.
        this.params.clear();
        params.addAll(data);
        bindItems();
    }

    // Expects at least six entries, one per item view.
    public final void bindItems() {
        // Items bind in order, so with four entries the first four are updated before get(4)
        // throws IndexOutOfBoundsException and the last two keep their earlier contents. Params go
        // to bind as desc to the count text, coast to price, productCode, and bonus to the badge.
        firstItem.bind(params.get(0).desc, params.get(0).coast, params.get(0).productCode, params.get(0).bonus);
        secondItem.bind(params.get(1).desc, params.get(1).coast, params.get(1).productCode, params.get(1).bonus);
        thirdItem.bind(params.get(2).desc, params.get(2).coast, params.get(2).productCode, params.get(2).bonus);
        fourthItem.bind(params.get(3).desc, params.get(3).coast, params.get(3).productCode, params.get(3).bonus);
        fifthItem.bind(params.get(4).desc, params.get(4).coast, params.get(4).productCode, params.get(4).bonus);
        sixthItem.bind(params.get(5).desc, params.get(5).coast, params.get(5).productCode, params.get(5).bonus);

    }

    public static void onItemClick(RechargeDiamondLayout view, RechargeDiamondItem item) {
        view.selectItem(item);
    }

    /**
     * Six clears before the single setSelect(true) keep exactly one item selected; the callback
     * must be set before any tap, since it is called directly.
     */
    public final void selectItem(RechargeDiamondItem item) {
        firstItem.setSelect(false);
        secondItem.setSelect(false);
        thirdItem.setSelect(false);
        fourthItem.setSelect(false);
        fifthItem.setSelect(false);
        sixthItem.setSelect(false);
        item.setSelect(true);
        callback.onRecharge(item.getCoast(), item.getProductCode());
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onRecharge(int coast, int productCode);
    }

    /**
     * Holds one option's values; a null or empty bonus hides that item's badge.
     */
    public static class Params {

        public int coast;
        public int productCode;
        public String desc;
        public String bonus;
    }
}
