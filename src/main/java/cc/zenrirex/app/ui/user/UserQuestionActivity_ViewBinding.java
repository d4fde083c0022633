package cc.zenrirex.app.ui.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class UserQuestionActivity_ViewBinding implements Unbinder {
  private UserQuestionActivity target;

  public UserQuestionActivity_ViewBinding(UserQuestionActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * Binds the back button field and its click listener. findRequiredView throws if img_back is
     * absent from the layout.
     */
    public static void inject(UserQuestionActivity activity, View source) {
        View view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'back'");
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
