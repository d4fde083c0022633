package cc.zenrirex.app.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

/**
 * Binds layout views and click handlers. Every id is required, and a missing one fails with the
 * description string.
 */
public class InterestActivity_ViewBinding implements Unbinder {
  private InterestActivity target;

  public InterestActivity_ViewBinding(InterestActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(InterestActivity target, View source) {
        View view;
        target.titleView = (TextView) Utils.findRequiredView(source, R.id.mTxtTitle, "field 'mTxtTitle'");
        view = Utils.findRequiredView(source, R.id.mTxtDone, "field 'mTxtDone' and method 'done'");
        target.doneView = (TextView) view;
        // A click on the done view runs submitFollows.
        view.setOnClickListener(new SubmitFollowsClick(target));
        target.listView = (ListView) Utils.findRequiredView(source, R.id.mListView, "field 'mListView'");
        view = Utils.findRequiredView(source, R.id.mBtnMan, "field 'mBtnMan' and method 'clickSix'");
        target.manButton = (Button) view;
        // All three gender buttons share onGenderClick, which switches on the clicked view's id.
        view.setOnClickListener(new ManGenderClick(target));
        view = Utils.findRequiredView(source, R.id.mBtnWoman, "field 'mBtnWoman' and method 'clickSix'");
        target.womanButton = (Button) view;
        view.setOnClickListener(new WomanGenderClick(target));
        view = Utils.findRequiredView(source, R.id.mBtnNotKnow, "field 'mBtnNotKnow' and method 'clickSix'");
        target.unknownButton = (Button) view;
        view.setOnClickListener(new UnknownGenderClick(target));
        view = Utils.findRequiredView(source, R.id.mBtnNext, "field 'mBtnNext' and method 'next'");
        target.nextButton = (Button) view;
        // A click on the next button runs the name check.
        view.setOnClickListener(new CheckUserNameClick(target));
        target.userInfoLayout = (LinearLayout) Utils.findRequiredView(source, R.id.mLyUserInfo, "field 'mLyUserInfo'");
        target.nameEdit = (EditText) Utils.findRequiredView(source, R.id.mEdit, "field 'mEdit'");
        view = Utils.findRequiredView(source, R.id.txtSelectAll, "field 'txtSelectAll' and method 'selectAll'");
        target.selectAllText = (TextView) view;
        // A click on the select-all text runs toggleSelectAll.
        view.setOnClickListener(new ToggleSelectAllClick(target));
    }

    /**
     * Clears view references only. Listeners stay attached to the views.
     */
    public static void reset(InterestActivity target) {
        target.titleView = null;
        target.doneView = null;
        target.listView = null;
        target.manButton = null;
        target.womanButton = null;
        target.unknownButton = null;
        target.nextButton = null;
        target.userInfoLayout = null;
        target.nameEdit = null;
        target.selectAllText = null;
    }

    /**
     * Done-view click handler. It submits the checked users and closes the screen.
     */
    static final class SubmitFollowsClick extends DebouncingOnClickListener {
        final InterestActivity target;

        SubmitFollowsClick(InterestActivity interestActivity) {
            this.target = interestActivity;
        }

        @Override
        public void doClick(View view) {
            this.target.submitFollows();
        }
    }

    /**
     * Man-button click handler. onGenderClick tells the buttons apart by view id.
     */
    static final class ManGenderClick extends DebouncingOnClickListener {
        final InterestActivity target;

        ManGenderClick(InterestActivity interestActivity) {
            this.target = interestActivity;
        }

        @Override
        public void doClick(View view) {
            this.target.onGenderClick(view);
        }
    }

    /**
     * Woman-button click handler. onGenderClick tells the buttons apart by view id.
     */
    static final class WomanGenderClick extends DebouncingOnClickListener {
        final InterestActivity target;

        WomanGenderClick(InterestActivity interestActivity) {
            this.target = interestActivity;
        }

        @Override
        public void doClick(View view) {
            this.target.onGenderClick(view);
        }
    }

    /**
     * Unknown-button click handler. onGenderClick tells the buttons apart by view id.
     */
    static final class UnknownGenderClick extends DebouncingOnClickListener {
        final InterestActivity target;

        UnknownGenderClick(InterestActivity interestActivity) {
            this.target = interestActivity;
        }

        @Override
        public void doClick(View view) {
            this.target.onGenderClick(view);
        }
    }

    /**
     * Next-button click handler. It validates the name, then sends it with gender and location.
     */
    static final class CheckUserNameClick extends DebouncingOnClickListener {
        final InterestActivity target;

        CheckUserNameClick(InterestActivity interestActivity) {
            this.target = interestActivity;
        }

        @Override
        public void doClick(View view) {
            this.target.checkUserName();
        }
    }

    /**
     * Select-all click handler. It does nothing until the recommended list is loaded.
     */
    static final class ToggleSelectAllClick extends DebouncingOnClickListener {
        final InterestActivity target;

        ToggleSelectAllClick(InterestActivity interestActivity) {
            this.target = interestActivity;
        }

        @Override
        public void doClick(View view) {
            this.target.toggleSelectAll();
        }
    }
}
