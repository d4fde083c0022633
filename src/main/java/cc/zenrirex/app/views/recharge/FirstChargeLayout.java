/*
 * Lays out first-recharge rewards in a four-column grid over a background image, with a claim
 * button. setData stores the source and state, refills the gift list, picks the background and its
 * aspect ratio from the reward count, and shows the claim button unless state is 0. Pressing the
 * button reports onClaim to the callback, passing the source only when state is 1.
 */
package cc.zenrirex.app.views.recharge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.FirstChargeAdapter;
import cc.zenrirex.app.model.gift.GiftItemBean;

import java.util.ArrayList;
import java.util.List;

public class FirstChargeLayout extends ConstraintLayout {

    public List<GiftItemBean> gifts = new ArrayList<>();
    public FirstChargeAdapter adapter;
    public Callback callback;
    public ImageView claimButton;
    public ImageView backgroundView;
    public int state;
    public String source;
    public interface Callback {
        void onClaim(String source);
    }

    public FirstChargeLayout(Context context) {
        this(context, null);
    }

    public FirstChargeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstChargeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_recharge_first, this);
        claimButton = findViewById(R.id.iv_get);
        backgroundView = findViewById(R.id.iv_bg);
        RecyclerView rewardList = findViewById(R.id.rv_reward);
        // With no callback set the tap is ignored; for any nonzero state other than 1, for example
        // 2, the button is visible but onClaim receives null.
        claimButton.setOnClickListener(v -> {
            if(callback != null) {
                if(state == 1) {
                    callback.onClaim(source);
                } else {
                    callback.onClaim(null);
                }
            }

        });
        adapter = new FirstChargeAdapter(gifts);
        rewardList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rewardList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setData(List<GiftItemBean> data, String source, int state) {
        this.source = source;
        this.state = state;
        // The list object is refilled in place rather than replaced, because it is the one handed
        // to the adapter in initView; data must not be null.
        gifts.clear();
        gifts.addAll(data);
        LayoutParams params = (LayoutParams) backgroundView.getLayoutParams();
        // The taller background is used when the rewards take a second row.
        if(gifts.size() > 4) {
            backgroundView.setImageResource(R.drawable.bg_recharge_first_b);
            // The "h," prefix makes ConstraintLayout derive height from width, so a
            // 1053-pixel-wide background gets 657 pixels of height here and 506 in the one-row
            // case.
            params.dimensionRatio = "h,1053:657";
        } else {
            backgroundView.setImageResource(R.drawable.bg_recharge_first_a);
            params.dimensionRatio = "h,1053:506";
        }
        adapter.notifyDataSetChanged();
        if(state == 0) {
            claimButton.setVisibility(View.GONE);
        } else {
            claimButton.setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
