package cc.zenrirex.app.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;

public class UserFansFollowActivity_ViewBinding implements Unbinder {
  private UserFansFollowActivity target;

  public UserFansFollowActivity_ViewBinding(UserFansFollowActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * Binds the four view fields and the back button. findRequiredView throws if an id is absent
     * from the layout, and the message names the field.
     */
    public static void inject(UserFansFollowActivity activity, View source) {
        activity.titleText = ((TextView) Utils.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'"));
        activity.noneImage = ((ImageView) Utils.findRequiredView(source, R.id.img_none, "field 'mImgNone'"));
        activity.noneLayout = ((RelativeLayout) Utils.findRequiredView(source, R.id.rl_none, "field 'mRlNone'"));
        activity.listView = ((CustomListView) Utils.findRequiredView(source, R.id.list_view, "field 'listView'"));
        View view = Utils.findRequiredView(source, R.id.ib_back, "field 'imgBack' and method 'back'");
        activity.backButton = ((ImageView) view);
        // The back button both receives the press effect from initView and closes the page through
        // this listener.
        view.setOnClickListener(new FinishPageClick(activity));
    }

    /**
     * Clears every bound view so the activity keeps no view references after reset.
     */
    public static void reset(UserFansFollowActivity activity) {
        activity.titleText = null;
        activity.noneImage = null;
        activity.noneLayout = null;
        activity.listView = null;
        activity.backButton = null;
    }

    /**
     * Back button click on the fans/follow page. DebouncingOnClickListener filters repeat clicks, then
     * this closes the page through finishPage.
     */
    static final class FinishPageClick extends DebouncingOnClickListener {
        final cc.zenrirex.app.ui.user.UserFansFollowActivity activity;

        FinishPageClick(cc.zenrirex.app.ui.user.UserFansFollowActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.finishPage();
        }
    }
}
