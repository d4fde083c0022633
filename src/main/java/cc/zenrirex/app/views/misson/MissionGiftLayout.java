package cc.zenrirex.app.views.misson;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import cc.zenrirex.app.R;

/**
 * Row of mission rewards: each shows its cover image and its number; at most maxItem are shown.
 */
public class MissionGiftLayout extends LinearLayout {
    private int maxItem = Integer.MAX_VALUE;

    public MissionGiftLayout(Context context) {
        this(context, null);
    }

    public MissionGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMaxItem(int maxItem) {
        this.maxItem = maxItem;
    }

    public void setGiftData(List<Params> gifts) {
        removeAllViews();
        for (int i = 0; i < gifts.size() && i < maxItem; i++) {
            Params params = gifts.get(i);
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_mission_gift, this, false);
            ImageView cover = item.findViewById(R.id.gift_cover);
            TextView number = item.findViewById(R.id.gift_number);
            Glide.with(getContext()).load(params.coverUrl).into(cover);
            number.setText("x" + params.number);
            addView(item);
        }
    }

    public static class Params {
        public String coverUrl;
        public int number;
    }
}
