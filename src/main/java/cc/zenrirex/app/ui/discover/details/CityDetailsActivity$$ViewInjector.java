package cc.zenrirex.app.ui.discover.details;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife$Finder;

import cc.zenrirex.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CityDetailsActivity$$ViewInjector {

    /**
     * Binds the layout views to the activity's fields. findRequiredView fails if an id is absent,
     * so these ids must exist in the layout.
     */
    public static void inject(ButterKnife$Finder finder, final CityDetailsActivity activity, Object source) {
        activity.listView = ((PullToRefreshListView) finder.findRequiredView(source, R.id.list, "field 'listView'"));
        activity.imgBlur = ((ImageView) finder.findRequiredView(source, R.id.imgBlur, "field 'imgBlur'"));
        activity.rlTop = ((RelativeLayout) finder.findRequiredView(source, R.id.rlTop, "field 'rlTop'"));
        finder.findRequiredView(source, R.id.iv_left, "method 'back'").setOnClickListener(
                new CityDetailsActivity$$ViewInjector$1(
                        activity));
    }

    /**
     * Only clears the fields; the click listener on the back icon stays attached.
     */
    public static void reset(CityDetailsActivity activity) {
        activity.listView = null;
        activity.imgBlur = null;
        activity.rlTop = null;
    }
}
