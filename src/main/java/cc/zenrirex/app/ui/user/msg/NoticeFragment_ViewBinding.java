package cc.zenrirex.app.ui.user.msg;

import cc.zenrirex.app.R;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NoticeFragment_ViewBinding implements Unbinder
{
  private NoticeFragment target;

  public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Binds the list and the overlay from the inflated view. Both are required views, and the
   * overlay also gets the closePad touch listener.
   */
  public static void inject(NoticeFragment fragment, View source)
  {
    fragment.listView = ((PullToRefreshListView)Utils.findRequiredView(source, R.id.listView, "field 'listView'"));
    View hideView = Utils.findRequiredView(source, R.id.rl_hide, "field 'rlHide' and method 'closePad'");
    fragment.rlHide = ((RelativeLayout)hideView);
    hideView.setOnTouchListener(new ClosePadTouch(fragment));
  }

  /**
   * Drops the view references so the fragment does not hold on to views that are gone.
   */
  public static void reset(NoticeFragment fragment)
  {
    fragment.listView = null;
    fragment.rlHide = null;
  }

  /**
   * Forwards touches on the overlay to closePad. Its return value decides whether the touch is
   * consumed.
   */
  static final class ClosePadTouch implements View.OnTouchListener {
    final NoticeFragment fragment;

    ClosePadTouch(NoticeFragment fragment) {
      this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
      return this.fragment.closePad(view, event);
    }
  }
}
