package cc.zenrirex.app.ui.user.msg;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife$Finder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MsgFragment$$ViewInjector
{
  /**
   * Binds the list and the overlay from the inflated view. Both are required views, and the
   * overlay also gets the closePad touch listener.
   */
  public static void inject(ButterKnife$Finder paramFinder, MsgFragment paramMsgFragment, Object paramObject)
  {
    paramMsgFragment.listView = ((PullToRefreshListView)paramFinder.findRequiredView(paramObject, 2131231078, "field 'listView'"));
    View localView = paramFinder.findRequiredView(paramObject, 2131231365, "field 'rlHide' and method 'closePad'");
    paramMsgFragment.rlHide = ((RelativeLayout)localView);
    localView.setOnTouchListener(new MsgFragment$$ViewInjector$1(paramMsgFragment));
  }

  /**
   * Drops the view references so the fragment does not hold on to views that are gone.
   */
  public static void reset(MsgFragment paramMsgFragment)
  {
    paramMsgFragment.listView = null;
    paramMsgFragment.rlHide = null;
  }
}
