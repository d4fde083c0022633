/*
 * Shows up to two related works for a person, each with a cover image and its two names, plus a
 * "more" card that reports taps through OnWorkMoreClickListener. onFinishInflate binds the views
 * and the more card's click handler; after that, setWorksControlEntity fills the two slots from
 * the first two items of the entity's list. Tapping a cover logs an analytics event and opens
 * WorksActivity for that work. Because it casts the view's context to Activity, the control must
 * be inflated with an Activity context.
 */
package cc.zenrirex.app.views.discover;

import android.app.Activity;
import android.content.Context;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.discover.WorksActivity;
import cc.zenrirex.app.model.discover.WorksControlEntity;
import cc.zenrirex.app.util.ImageLoadTool;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

public class DiscoverPersonWorksControls extends LinearLayout {

    Context context;
    OnWorkMoreClickListener listener;
    private CardView moreCard;
    private ImageView image1;
    private ImageView image2;
    private TextView text1;
    private TextView text2;

    public DiscoverPersonWorksControls(Context context) {
        super(context);
        initContext(context);
    }

    public DiscoverPersonWorksControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public DiscoverPersonWorksControls(Context context, AttributeSet attrs, int styleResId) {
        super(context, attrs, styleResId);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        moreCard = (CardView) findViewById(R.id.work_more);
        moreCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWorkMoreClick();
                }
            }
        });
        image1 = (ImageView) findViewById(R.id.work_image1);
        image2 = (ImageView) findViewById(R.id.work_image2);
        text1 = (TextView) findViewById(R.id.work_text1);
        text2 = (TextView) findViewById(R.id.work_text2);
    }

    public void setOnWorkMoreClickListener(OnWorkMoreClickListener listener) {
        this.listener = listener;
    }

    /**
     * The whole control is shown only for a positive total. Slots are filled from the list by
     * position, and a slot with no item keeps whatever it showed before.
     */
    public void setWorksControlEntity(final WorksControlEntity entity) {
        if (entity.getTotal() > 0) {
            this.setVisibility(View.VISIBLE);
            if (entity.getList().size() > 0) {
                ImageLoader.getInstance().displayImage(entity.getList().get(0).getCoverImgUrl(), image1, ImageLoadTool.defaultOptions);
                // The label puts getCName above getEName on two lines.
                text1.setText(entity.getList().get(0).getCName() + "\n" + entity.getList().get(0).getEName());
                image1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TCAgent.onEvent(context,"发现人物详情","相关作品");
                        WorksActivity.start((Activity) context, entity.getList().get(0).getWorkId());
                    }
                });
            }
            if (entity.getList().size() > 1) {
                ImageLoader.getInstance().displayImage(entity.getList().get(1).getCoverImgUrl(), image2, ImageLoadTool.defaultOptions);
                text2.setText(entity.getList().get(1).getCName() + "\n" + entity.getList().get(1).getEName());
                image2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TCAgent.onEvent(context,"发现人物详情","相关作品");
                        WorksActivity.start((Activity) context, entity.getList().get(1).getWorkId());
                    }
                });
            }
            // With exactly one work, the second slot's text becomes the no_more string; its image
            // and click handler are left as they were.
            if (entity.getList().size() == 1) {
                text2.setText(getContext().getString(R.string.no_more));
            }


        } else {
            this.setVisibility(View.GONE);
        }
        // The more card's visibility is set separately from the total check above. For example, a
        // total of 5 with two items shows both covers and the card; a total of 2 shows both covers
        // without the card; a total of 1 with one item shows the first cover, the no_more text and
        // no card.
        if (entity.getTotal() > 2) {
            moreCard.setVisibility(VISIBLE);
        } else {
            moreCard.setVisibility(GONE);
        }


    }

    public interface OnWorkMoreClickListener {
        void onWorkMoreClick();

    }


}
