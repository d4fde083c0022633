package cc.zenrirex.app.views.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.discover.RecommentControlsEntity;
import cc.zenrirex.app.model.discover.RecommentEntity;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Section of recommended articles: one row a document (cover, title, subtitle), and a "more" row
 * when the total exceeds the rows shown.
 */
public class DiscoverRecommentControls extends LinearLayout {

    OnRecommentMoreClickListener listener;

    public DiscoverRecommentControls(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DiscoverRecommentControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnRecommentMoreClickListener(OnRecommentMoreClickListener listener) {
        this.listener = listener;
    }

    public void setRecomemtlistData(RecommentControlsEntity entity) {
        removeAllViews();
        if (entity == null || entity.getList() == null || entity.getList().size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        TextView title = new TextView(getContext());
        title.setText(R.string.relate_recomend);
        addView(title);
        for (final RecommentEntity item : entity.getList()) {
            LinearLayout row = new LinearLayout(getContext());
            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LayoutParams(LocalDisplay.dp2px(80), LocalDisplay.dp2px(60)));
            TextView text = new TextView(getContext());
            text.setPadding(LocalDisplay.dp2px(8), 0, 0, 0);
            text.setText(item.getTitle() + "\n" + item.getSubtitle());
            row.addView(text);
            ImageLoader.getInstance().displayImage(item.getCoverSmallImgUrl(), cover, ImageLoadTool.defaultOptions);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRecommentClick(item);
                    }
                }
            });
            addView(row);
        }
        if (entity.getTotal() > entity.getList().size()) {
            TextView more = new TextView(getContext());
            more.setText(R.string.search_lookmore);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRecommentMore();
                    }
                }
            });
            addView(more);
        }
    }

    public interface OnRecommentMoreClickListener {
        void onRecommentMore();

        void onRecommentClick(RecommentEntity entity);
    }
}
