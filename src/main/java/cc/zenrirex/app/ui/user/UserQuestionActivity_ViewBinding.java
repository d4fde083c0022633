package cc.zenrirex.app.ui.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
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
        view.setOnClickListener(new FinishPageClick(activity));
    }

    /**
     * Clears the bound back button after reset.
     */
    public static void reset(UserQuestionActivity activity) {
        activity.backButton = null;
    }

    /**
     * Back button click on the question page. It is debounced by DebouncingOnClickListener, then
     * closes the page through finishPage.
     */
    static final class FinishPageClick extends DebouncingOnClickListener {
        final cc.zenrirex.app.ui.user.UserQuestionActivity activity;

        FinishPageClick(cc.zenrirex.app.ui.user.UserQuestionActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.finishPage();
        }
    }
}
