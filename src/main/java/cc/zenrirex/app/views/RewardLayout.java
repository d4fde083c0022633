/*
 * Shows a set of gift rewards and a get-reward button that reports the current reward id through a
 * callback. setRewards copies the gifts into a list the view owns and picks a layout by count.
 * More than three gifts go into a three-column RecyclerView grid, and one to three fill the fixed
 * RewardItem slots gift_1 to gift_3. The click handler sends the rewardId from the latest
 * setRewards to the callback given to setCallback.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.RewardAdapter;
import cc.zenrirex.app.model.gift.GiftItemBean;

import java.util.ArrayList;
import java.util.List;

public class RewardLayout extends ConstraintLayout {

    public interface CallBack{
        void onRewardClick(String rewardId);
    }

    public RecyclerView recyclerView;

    public ConstraintLayout giftContainer;
    public RewardItem gift1,gift2,gift3;
    /**
     * Created once in initView and handed to the adapter; setRewards refills this same list
     * instead of replacing it.
     */
    public List<GiftItemBean> gifts;
    /**
     * Null until setRewards is first called.
     */
    public String rewardId;
    public CallBack callback;

    public RewardAdapter adapter;


    public final void initView(Context context) {

        gifts =new ArrayList<>();

        LayoutInflater
                .from(context)
                .inflate(R.layout.layout_reward,
                        this);

        recyclerView = findViewById(R.id.rv_reward);
        TextView getRewardView = findViewById(R.id.tv_getReward);
        giftContainer = findViewById(R.id.cl_gift);
        gift1 = findViewById(R.id.gift_1);
        gift2 = findViewById(R.id.gift_2);
        gift3 = findViewById(R.id.gift_3);

        // The adapter is given the view's own list, which setRewards later clears and refills.
        adapter = new RewardAdapter(gifts);

        // Three columns, so seven gifts fill rows of 3, 3 and 1.
        GridLayoutManager layoutManager =new  GridLayoutManager(
                recyclerView.getContext(),
                3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        getRewardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the rewardId from the latest setRewards, or null before any call;
                // setCallback must be called before the button is tapped.
                callback.onRewardClick(rewardId);
            }
        });

    }

    public RewardLayout(Context context) {
        this(context,null);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RewardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setRewards(List<GiftItemBean> gifts,String rewardId){
        this.rewardId = rewardId;
        // Copies the caller's entries, so later changes to the caller's list do not reach the
        // view; a null list throws NullPointerException at addAll.
        this.gifts.clear();
        this.gifts.addAll(gifts);
        // Four or more gifts use the grid, and zero to three use the slots. With an empty list the
        // slot container is shown but no slot's visibility changes, so the slots keep whatever the
        // previous call left.
        if(this.gifts.size() > 3){
            giftContainer.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            // The list was refilled in place, so the adapter is told to rebind the grid.
            adapter.notifyDataSetChanged();
        }else{
            giftContainer.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);

            // Slot n shows gifts.get(n-1); the count becomes text by concatenation, so 12 shows as
            // "x12".
            if(this.gifts.size() == 1){
                gift1.setVisibility(VISIBLE);
                gift2.setVisibility(GONE);
                gift3.setVisibility(GONE);
                gift1.loadReward(this.gifts.get(0).getUrl(), this.gifts.get(0).getCount()+"");

                Constraints.LayoutParams params
                        = new Constraints.LayoutParams(
                        gift1.getWidth(),
                        gift1.getHeight()
                        );
                params.leftToLeft = LayoutParams.PARENT_ID;
                params.rightToRight = LayoutParams.PARENT_ID;
                params.topToTop = LayoutParams.PARENT_ID;
                params.bottomToBottom = LayoutParams.PARENT_ID;
            }

            // The first two slots are shown and the third is hidden.
            if(this.gifts.size() == 2){
                gift1.loadReward(this.gifts.get(0).getUrl(), this.gifts.get(0).getCount()+"");
                gift2.loadReward(this.gifts.get(1).getUrl(), this.gifts.get(1).getCount()+"");

                gift1.setVisibility(VISIBLE);
                gift2.setVisibility(VISIBLE);
                gift3.setVisibility(GONE);

                Constraints.LayoutParams params
                        = new Constraints.LayoutParams(
                        gift1.getWidth(),
                        gift1.getHeight()
                );
                params.leftToLeft = LayoutParams.PARENT_ID;
                params.rightToLeft = R.id.gift_2;
                params.topToTop = LayoutParams.PARENT_ID;
                params.bottomToBottom = LayoutParams.PARENT_ID;

                params = new Constraints.LayoutParams(gift2.getWidth(),gift2.getHeight());
                params.leftToRight = R.id.gift_1;
                params.rightToRight = LayoutParams.PARENT_ID;
                params.topToTop = LayoutParams.PARENT_ID;
                params.bottomToBottom = LayoutParams.PARENT_ID;

            }

            // All three slots are shown, each bound to its gift in list order.
            if(this.gifts.size() == 3){

                gift1.setVisibility(VISIBLE);
                gift2.setVisibility(VISIBLE);
                gift3.setVisibility(VISIBLE);

                gift1.loadReward(this.gifts.get(0).getUrl(), this.gifts.get(0).getCount()+"");
                gift2.loadReward(this.gifts.get(1).getUrl(), this.gifts.get(1).getCount()+"");
                gift3.loadReward(this.gifts.get(2).getUrl(), this.gifts.get(2).getCount()+"");

                Constraints.LayoutParams params
                        = new Constraints.LayoutParams(
                        gift1.getWidth(),
                        gift1.getHeight()
                );
                params.leftToLeft = LayoutParams.PARENT_ID;
                params.rightToRight = LayoutParams.PARENT_ID;
                params.topToTop = LayoutParams.PARENT_ID;
                params.bottomToBottom = LayoutParams.PARENT_ID;

                params = new Constraints.LayoutParams(gift2.getWidth(),gift2.getHeight());
                params.leftToRight = R.id.gift_1;
                params.rightToLeft = R.id.gift_3;
                params.topToTop = LayoutParams.PARENT_ID;
                params.bottomToBottom = LayoutParams.PARENT_ID;

                params = new Constraints.LayoutParams(gift3.getWidth(),gift3.getHeight());
                params.leftToRight = R.id.gift_2;
                params.rightToRight = LayoutParams.PARENT_ID;
                params.topToTop = LayoutParams.PARENT_ID;
                params.bottomToBottom = LayoutParams.PARENT_ID;
            }
        }
    }

    public void setCallback(CallBack callback){
        this.callback = callback;
    }
}
