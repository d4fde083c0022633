/*
 * Shows one VIP level reward card: setData stores a Params object, styles the card for its level
 * and refills the grid of gift items, and the claim button reports the reward id to a Callback.
 * The rewards list belongs to this view and is shared with the adapter, so it is cleared and
 * refilled in place rather than replaced. The level picks the background, the button drawable and
 * the text colour. The status then decides whether the button, the received marker or neither is
 * visible. A callback must be set before the button is tapped once data is present.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.VipLevelRewardAdapter;
import cc.zenrirex.app.model.gift.GiftItemBean;
import cc.zenrirex.app.ui.view.RotateTextView;

import java.util.ArrayList;
import java.util.List;

public class VipPacksItem extends ConstraintLayout {

    public TextView button;
    public RotateTextView receivedView;
    public RecyclerView rewardList;
    public VipLevelRewardAdapter rewardAdapter;
    /**
     * Handed to the adapter in initView. setData clears and refills this same instance, so
     * assigning a new list to the field would leave the adapter showing the old one.
     */
    public List<GiftItemBean> rewards = new ArrayList<>();
    /**
     * Null until setData is first called, and clicks are ignored while it is null.
     */
    public Params params;
    public ConstraintLayout background;

    public Callback callback;

    public VipPacksItem(Context context) {
        this(context, null);
    }

    public VipPacksItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipPacksItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public final void initView(Context context) {
        // Inflates the layout with this view as parent, so the findViewById lookups below search
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.item_vip_packs, this);

        button = findViewById(R.id.tv_get);
        receivedView = findViewById(R.id.rtv_received);
        rewardList = findViewById(R.id.rv_vip_reward);
        background = findViewById(R.id.cl_bg);
        button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        rewardAdapter = new VipLevelRewardAdapter(rewards);
        // Four gifts per row, so a fifth gift wraps to a second row.
        rewardList.setLayoutManager(new GridLayoutManager(getContext(),4));
        rewardList.setAdapter(rewardAdapter);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before setData there is nothing to claim, so the click does nothing. Once params
                // is set, callback must already be set, because it is dereferenced below.
                if (null != params) {
                    // status 1: the reward can be claimed
                    if (params.status == 1) {
                        // The button is disabled, greyed and relabelled at once, without waiting
                        // for any result from the callback. params.status stays 1, so a later
                        // setData with the same params re-enables the button through
                        // setRewardState and restores the level colour through setLevelStyle.
                        callback.onReceive(params.rewardId);
                        button.setEnabled(false);
                        button.setTextColor(Color.parseColor("#A0A0A0"));
                        button.setText("已领取");
                    } else {
                        // Any status other than 1 reports null as the reward id and leaves the
                        // button unchanged.
                        callback.onReceive(null);
                    }
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static class Params {
        public String rewardId;
        public int amount;
        public int level;
        public List<GiftItemBean> gifts;
        public int status;
    }

    public interface Callback {
        void onReceive(String rewardId);
    }

    /**
     * params and params.gifts must be non-null, because addAll throws on a null collection.
     * Styling runs before the list is refilled, and notifyDataSetChanged then redraws every gift.
     */
    public void setData(Params params) {
        this.params = params;
        setLevelStyle(params.amount, params.level, params.status);
        this.rewards.clear();
        this.rewards.addAll(params.gifts);
        rewardAdapter.notifyDataSetChanged();
    }

    /**
     * Only levels 1 to 8 are styled. For any other level, the background, colours and button
     * visibility keep whatever an earlier setData left, because setRewardState is reached only
     * from the matched cases.
     */
    public void setLevelStyle(int amount, int level, int status) {
        rewardAdapter.setLevel(level);
        switch (level) {
            case 1:
                background.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_vip_vip1));
                // The level text colour set here also replaces the grey applied after an earlier
                // claim on this view.
                button.setTextColor(Color.parseColor("#789625"));
                button.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.layer_charge_get_level1));
                setRewardState(amount, level, R.drawable.layer_charge_get_level1, status);
                break;
            case 2:
                background.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_vip_vip2));
                button.setTextColor(Color.parseColor("#08A4D3"));
                button.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.layer_charge_get_level2));
                setRewardState(amount, level, R.drawable.layer_charge_get_level2, status);
                break;
            case 3:
                background.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_vip_vip3));
                button.setTextColor(Color.parseColor("#0E4E82"));
                button.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.layer_charge_get_level3));
                setRewardState(amount, level, R.drawable.layer_charge_get_level3, status);
                break;
            case 4:
                background.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_vip_vip4));
                button.setTextColor(Color.parseColor("#390E82"));
                button.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.layer_charge_get_level4));
                setRewardState(amount, level, R.drawable.layer_charge_get_level4, status);
                break;
            case 5:
                background.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_vip_vip5));
                button.setTextColor(Color.parseColor("#E6A100"));
                button.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.layer_charge_get_level5));
                setRewardState(amount, level, R.drawable.layer_charge_get_level5, status);
                break;
            case 6:
                background.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_vip_vip6));
                button.setTextColor(Color.parseColor("#FF9808"));
                button.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.layer_charge_get_level6));
                setRewardState(amount, level, R.drawable.layer_charge_get_level6, status);
                break;
            case 7:
                background.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_vip_vip7));
                button.setTextColor(Color.parseColor("#BB056E"));
                button.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.layer_charge_get_level7));
                setRewardState(amount, level, R.drawable.layer_charge_get_level7, status);
                break;
            case 8:
                background.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_vip_vip8));
                button.setTextColor(Color.parseColor("#C30909"));
                button.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.layer_charge_get_level8));
                setRewardState(amount, level, R.drawable.layer_charge_get_level8, status);
                break;
            default:
                break;
        }
    }

    // status: 0 = nothing shown, 1 = claimable, 2 = already received
    public final void setRewardState(int amount, int level, int levelIcon, int status) {
        // Status 0 hides both views, so the card shows only its background and gifts. Status
        // values other than 0, 1 and 2 change nothing, and the previous visibility stays.
        if (status == 0) {
            button.setVisibility(GONE);
            receivedView.setVisibility(GONE);
        } else if (status == 1) {
            receivedView.setVisibility(GONE);
            button.setVisibility(VISIBLE);
            // Re-enabling here undoes the disabled state left by an earlier claim, and
            // setLevelStyle has already reset the colour just before this call.
            button.setText("领取奖励");
            button.setEnabled(true);
        } else if (status == 2) {
            receivedView.setVisibility(VISIBLE);
            button.setVisibility(GONE);
        }
    }
}
