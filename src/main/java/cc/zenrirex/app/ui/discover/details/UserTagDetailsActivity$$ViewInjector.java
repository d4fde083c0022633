package cc.zenrirex.app.ui.discover.details;

import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class UserTagDetailsActivity$$ViewInjector
{
    public UserTagDetailsActivity$$ViewInjector()
    {
    }

    public static void inject(ButterKnife.Finder finder, UserTagDetailsActivity activity, Object source)
    {
        activity.listView = ((PullToRefreshListView) finder.findRequiredView(source, R.id.listView_content, "field \'listView\'"));
        activity.titleView = ((TextView) finder.findRequiredView(source, R.id.txt_title, "field \'textView\'"));
        finder.findRequiredView(source, R.id.ib_back, "method \'back\'").setOnClickListener(new UserTagDetailsActivity$$ViewInjector$1(activity));
    }

    public static void reset(UserTagDetailsActivity activity)
    {
        activity.listView = null;
        activity.titleView = null;
    }
}
