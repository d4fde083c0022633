package cc.zenrirex.app.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;

public class UserFansFollowActivity$$ViewInjector {
    /**
     * Binds the four view fields and the back button. findRequiredView throws if an id is absent
     * from the layout, and the message names the field.
     */
    public static void inject(ButterKnife.Finder finder, UserFansFollowActivity activity, Object source) {
        activity.titleText = ((TextView) finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'"));
        activity.noneImage = ((ImageView) finder.findRequiredView(source, R.id.img_none, "field 'mImgNone'"));
        activity.noneLayout = ((RelativeLayout) finder.findRequiredView(source, R.id.rl_none, "field 'mRlNone'"));
        activity.listView = ((CustomListView) finder.findRequiredView(source, R.id.list_view, "field 'listView'"));
        View view = finder.findRequiredView(source, R.id.ib_back, "field 'imgBack' and method 'back'");
        activity.backButton = ((ImageView) view);
        // The back button both receives the press effect from initView and closes the page through
        // this listener.
        view.setOnClickListener(new UserFansFollowActivity$$ViewInjector$1(activity));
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
}
