package cc.zenrirex.app.ui.discover.details;

import android.view.View;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CityDetailsActivity_ViewBinding implements Unbinder {
  private CityDetailsActivity target;

  public CityDetailsActivity_ViewBinding(CityDetailsActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }


    /**
     * Binds the layout views to the activity's fields. findRequiredView fails if an id is absent,
     * so these ids must exist in the layout.
     */
    public static void inject(final CityDetailsActivity activity, View source) {
        activity.listView = ((PullToRefreshListView) Utils.findRequiredView(source, R.id.list, "field 'listView'"));
        activity.imgBlur = ((ImageView) Utils.findRequiredView(source, R.id.imgBlur, "field 'imgBlur'"));
        activity.rlTop = ((RelativeLayout) Utils.findRequiredView(source, R.id.rlTop, "field 'rlTop'"));
        Utils.findRequiredView(source, R.id.iv_left, "method 'back'").setOnClickListener(
                new BackClick(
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

    /**
     * Debounced click on the back icon; it closes the screen through back().
     */
    static final class BackClick extends DebouncingOnClickListener {

        BackClick(CityDetailsActivity activity) {

            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.back();
        }

        final CityDetailsActivity activity;

    }
}
