/*
 * Shows one reward as an icon loaded from a URL and a count prefixed with "x", using the views
 * that item_reward inflates into this layout.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.R;

import com.nostra13.universalimageloader.core.ImageLoader;

public class RewardItem extends ConstraintLayout {
    public ImageView iconView;
    public TextView countView;

    /**
     * Inflates with this view as root, so the layout's views become its children and findViewById
     * finds them.
     */
    public final void initView(Context context) {
        LayoutInflater
                .from(context)
                .inflate(R.layout.item_reward,
                        this);

        iconView = findViewById(R.id.iv_icon);
        countView = findViewById(R.id.tv_count);
    }
    public RewardItem(Context context) {
        this(context,null);
    }

    public RewardItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RewardItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * The shared ImageLoader loads the image asynchronously; a count of "5" is shown as "x5".
     */
    public void loadReward(String iconUrl, String countStr){
        ImageLoader.getInstance().displayImage(iconUrl, iconView);
        countView.setText("x" + countStr);
    }
}
