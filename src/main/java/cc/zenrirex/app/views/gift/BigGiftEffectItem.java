/*
 * Shows one large gift announcement: a sender-and-recipient line, a count and an animated GIF.
 * Setup only inflates the layout and looks up the three children, so showGift can be called any
 * time after construction and just overwrites what was shown before.
 */
package cc.zenrirex.app.views.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.R;

import com.bumptech.glide.Glide;

/**
 * 礼物特效view-大
 */

public class BigGiftEffectItem extends ConstraintLayout {

    public TextView countView;
    public TextView descView;
    public ImageView gifView;

    public Callback callback;

    public BigGiftEffectItem(Context context) {
        this(context, null);
    }

    public BigGiftEffectItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigGiftEffectItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating into this must precede the lookups, because the three ids exist only after it.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_gift_effect_big, this);

        countView = findViewById(R.id.tv_count);
        descView = findViewById(R.id.tv_des);
        gifView = findViewById(R.id.iv_gif);
    }

    /**
     * 展示礼物
     */
    public void showGift(String from, String to, int count, String gifUrl) {

        // Builds one line as sender, the literal 赠送了, then recipient; with from "A" and to "B" the
        // text reads A赠送了B.
        descView.setText(from + "赠送了" + to);
        // A count of 3 is shown as x3.
        countView.setText("x" + count);
        // asGif makes Glide decode the source as an animated GIF and play it in gifView.
        Glide.with(getContext()).asGif().load(gifUrl).into(gifView);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {

    }
}
