/*
 * Pairs a gift picture with a circular countdown ring. setGiftPic loads the picture through Glide,
 * and setProgress passes a 0 to 100 value straight to the GiftCaromView child, which redraws.
 */
package cc.zenrirex.app.views.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.R;

import com.bumptech.glide.Glide;

public class GiftCaromLayout extends ConstraintLayout {

    public ImageView giftPicView;
    public GiftCaromView progressView;

    public GiftCaromLayout(Context context) {
        this(context, null);
    }

    public GiftCaromLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftCaromLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The inflate must run before the two lookups that depend on it.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_gift_carom, this);

        giftPicView = findViewById(R.id.iv_giftPic);
        progressView = findViewById(R.id.view_progress);
    }

    public void setGiftPic(String url) {
        Glide.with(getContext()).load(url).into(giftPicView);
    }

    /**
     * Takes a percentage; GiftCaromView turns it into degrees, so 50 draws a half ring.
     */
    public void setProgress(float progress) {
        progressView.setProgress(progress);
    }
}
