package cc.zenrirex.app.ui.discover.details;

import android.view.View;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class UserTagDetailsActivity_ViewBinding implements Unbinder
{
  private UserTagDetailsActivity target;

  public UserTagDetailsActivity_ViewBinding(UserTagDetailsActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public UserTagDetailsActivity_ViewBinding()
    {
    }

    public static void inject(UserTagDetailsActivity activity, View source)
    {
        activity.listView = ((PullToRefreshListView) Utils.findRequiredView(source, R.id.listView_content, "field \'listView\'"));
        activity.titleView = ((TextView) Utils.findRequiredView(source, R.id.txt_title, "field \'textView\'"));
        Utils.findRequiredView(source, R.id.ib_back, "method \'back\'").setOnClickListener(new BackClick(activity));
    }

    public static void reset(UserTagDetailsActivity activity)
    {
        activity.listView = null;
        activity.titleView = null;
    }

    static final class BackClick extends DebouncingOnClickListener
    {
        final UserTagDetailsActivity activity;

        BackClick(UserTagDetailsActivity activity)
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
