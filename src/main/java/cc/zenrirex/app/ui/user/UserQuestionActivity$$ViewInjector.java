package cc.zenrirex.app.ui.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

public class UserQuestionActivity$$ViewInjector {
    /**
     * Binds the back button field and its click listener. findRequiredView throws if img_back is
     * absent from the layout.
     */
    public static void inject(ButterKnife.Finder finder, UserQuestionActivity activity, Object source) {
        View view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'back'");
        activity.backButton = ((ImageView) view);
        view.setOnClickListener(new UserQuestionActivity$$ViewInjector$1(activity));
    }

    /**
     * Clears the bound back button after reset.
     */
    public static void reset(UserQuestionActivity activity) {
        activity.backButton = null;
    }
}
