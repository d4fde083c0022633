/*
 * Offers three quick-recharge choices plus a description line and a close button. setContent or
 * setData binds the items from a list of diamond beans; tapping an item marks it as the only
 * selected one and reports its stored cost and product code through Callback.onRecharge, and the
 * close button reports onClose. Cost and product code live in the RechargeDiamondItem views, so a
 * tap reports whatever was bound last.
 */
package cc.zenrirex.app.views.recharge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.recharge.RechargeDefindedBean;

import java.util.ArrayList;
import java.util.List;

public class QuickRechargeLayout extends ConstraintLayout {

    public List<RechargeDefindedBean.DiamondBean> diamonds = new ArrayList<>();
    public RechargeDiamondItem firstItem;
    public RechargeDiamondItem secondItem;
    public RechargeDiamondItem thirdItem;

    public ImageView closeButton;

    public TextView descText;

    public Callback callback;

    public QuickRechargeLayout(Context context) {
        this(context, null);
    }

    public QuickRechargeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickRechargeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // Shows the first, third and fifth entries of the list.
    private void setViewDiamond(List<RechargeDefindedBean.DiamondBean> diamond) {
        // A null list leaves every item as it was; a short list binds only the items it reaches,
        // so with four entries the third item keeps its earlier content. Bean fields go to bind as
        // desc to count text, amount to cost, value to product code and score to the bonus badge.
        if (diamond == null) return;
        if (diamond.size() >= 1)
            firstItem.bind(diamond.get(0).getDesc(), diamond.get(0).getAmount(),
                    diamond.get(0).getValue(), diamond.get(0).getScore());
        if (diamond.size() >= 3)
            secondItem.bind(diamond.get(2).getDesc(), diamond.get(2).getAmount(),
                    diamond.get(2).getValue(), diamond.get(2).getScore());
        if (diamond.size() >= 5)
            thirdItem.bind(diamond.get(4).getDesc(), diamond.get(4).getAmount(),
                    diamond.get(4).getValue(), diamond.get(4).getScore());
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_recharge_quick, this);
        descText = findViewById(R.id.tv_des);
        firstItem = findViewById(R.id.view_quick1);
        secondItem = findViewById(R.id.view_quick2);
        thirdItem = findViewById(R.id.view_quick3);

        closeButton = findViewById(R.id.iv_close);

        firstItem.setListener(new RechargeDiamondItem.OnDiamondItemClickListener() {
            @Override
            public void onClick3() {
                onItemClick(QuickRechargeLayout.this, firstItem);
            }
        });

        secondItem.setListener(new RechargeDiamondItem.OnDiamondItemClickListener() {
            @Override
            public void onClick3() {
                onItemClick(QuickRechargeLayout.this, secondItem);
            }
        });
        thirdItem.setListener(new RechargeDiamondItem.OnDiamondItemClickListener() {
            @Override
            public void onClick3() {
                onItemClick(QuickRechargeLayout.this, thirdItem);
            }
        });

        // setCallback must run before any tap here or on an item, since both paths call the
        // callback directly.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
            }
        });
    }

    public void setContent(List<RechargeDefindedBean.DiamondBean> data, String desc) {
        setViewDiamond(data);
        descText.setText(desc);
    }

    /**
     * Unlike setContent, leaves the description text unchanged.
     */
    public void setData(List<RechargeDefindedBean.DiamondBean> data) {
        setViewDiamond(data);
    }

    public static void onItemClick(QuickRechargeLayout view, RechargeDiamondItem item) {
        view.selectItem(item);
    }

    /**
     * Clearing all three before marking the tapped one keeps exactly one item selected. An item
     * that was never bound reports 0 for both cost and product code, the int defaults.
     */
    public final void selectItem(RechargeDiamondItem item) {
        firstItem.setSelect(false);
        secondItem.setSelect(false);
        thirdItem.setSelect(false);

        item.setSelect(true);
        callback.onRecharge(item.getCoast(), item.getProductCode());
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * DiamondsAdDialog also takes this type and calls only onClose on it.
     */
    public interface Callback {
        void onRecharge(int coast, int productCode);
        void onClose();
    }
}
