package cc.zenrirex.app.ui.discover.details;

import android.view.View;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TopicDetailsActivity_ViewBinding implements Unbinder
{
  private TopicDetailsActivity target;

  public TopicDetailsActivity_ViewBinding(TopicDetailsActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public TopicDetailsActivity_ViewBinding()
    {
    }

    /**
     * Binds the list, the blur overlay and the top bar, and wires the back button.
     * findRequiredView throws if any of these ids is absent from the layout.
     */
    public static void inject(TopicDetailsActivity activity, View source)
    {
        activity.listView = ((PullToRefreshListView) Utils.findRequiredView(source, R.id.listView_content, "field \'listView\'"));
        activity.blurImage = ((ImageView) Utils.findRequiredView(source, R.id.img_blur, "field \'imgBlur\'"));
        activity.topLayout = ((RelativeLayout) Utils.findRequiredView(source, R.id.rl_top, "field \'rlTop\'"));
        Utils.findRequiredView(source, R.id.ib_back, "method \'back\'").setOnClickListener(new BackClick(activity));
    }

    /**
     * Clears only the three bound fields. The back button listener stays set.
     */
    public static void reset(TopicDetailsActivity activity)
    {
        activity.listView = null;
        activity.blurImage = null;
        activity.topLayout = null;
    }

    /**
     * Back button handler. The debouncing base ignores a second click arriving in the same frame.
     */
    static final class BackClick extends DebouncingOnClickListener
    {
        final TopicDetailsActivity activity;

        BackClick(TopicDetailsActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void doClick(View view)
        {
            this.activity.back();
        }
    }
}
