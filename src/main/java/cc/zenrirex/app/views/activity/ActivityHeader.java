package cc.zenrirex.app.views.activity;

import android.content.Context;
import android.widget.LinearLayout;

import cc.zenrirex.app.model.activities.ActivityDetailEntity;

import java.util.List;

/** TEMP: the members ActivityDetailActivity calls. */
public class ActivityHeader extends LinearLayout {
    public ActivityHeader(Context context) {
        super(context);
    }

    public void hideDetails() {
    }

    public void setActivityType(String activityType) {
    }

    public void setConvenientBanner(final List<ActivityDetailEntity.ActImgsEntity> banners) {
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
    }

    public void setOnToogleListener(onToogleListener toggleListener) {
    }

    public void populate(ActivityDetailEntity activityDetailEntity) {
    }

    public void setCommentCount(int commentCount) {
    }

    public String getShareContent() {
        return null;
    }

    public interface OnPageChangeListener {
        public void onHotestSelected();

        public void onNeweastSelected();
    }

    public interface onToogleListener {
        public void onExpand();

        public void onCollapse();
    }
}
