/*
 * Shows a small gift announcement: an avatar, a sender name, a recipient line, a combo count and a
 * gift picture. showGift overwrites the text fields each time and loads both images through Glide.
 */
package cc.zenrirex.app.views.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;

import com.bumptech.glide.Glide;

/**
 * 礼物特效view-小
 */

public class SmallGiftEffectItem extends ConstraintLayout {

    public VertifyImageView avatarView;
    public TextView fromView;
    public TextView toView;
    public TextView giftCountView;
    public ImageView giftPicView;

    public SmallGiftEffectItem(Context context) {
        this(context, null);
    }

    public SmallGiftEffectItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallGiftEffectItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The lookups only work after the layout has been inflated into this view.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_gift_effect_small, this);

        avatarView = findViewById(R.id.viv_avatar);
        fromView   = findViewById(R.id.tv_from);
        toView   = findViewById(R.id.tv_to);
        giftCountView   = findViewById(R.id.tv_gift_count);
        giftPicView  = findViewById(R.id.iv_giftPic);
    }

    public void showGift(String fromAvatar, String from, String to, int comboCount, String giftPic) {
        // When fromAvatar is null or empty no load is made, so the avatar from the previous call
        // stays on screen.
        if (fromAvatar != null && !fromAvatar.equals("")) {
            Glide.with(getContext()).load(fromAvatar).into(avatarView);
        }
        fromView.setText(from);
        // Prefixes the recipient with the literal 送给; a recipient "B" shows as 送给B.
        toView.setText("送给" + to);
        // A combo of 3 is shown as x3, the same format the big effect uses.
        giftCountView.setText("x" + comboCount);
        Glide.with(getContext()).load(giftPic).into(giftPicView);
    }
}
