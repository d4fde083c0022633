package cc.zenrirex.app.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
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
        view.setOnClickListener(new InterestActivity$$ViewInjector$1(target));
        target.listView = (ListView) Utils.findRequiredView(source, R.id.mListView, "field 'mListView'");
        view = Utils.findRequiredView(source, R.id.mBtnMan, "field 'mBtnMan' and method 'clickSix'");
        target.manButton = (Button) view;
        // All three gender buttons share onGenderClick, which switches on the clicked view's id.
        view.setOnClickListener(new InterestActivity$$ViewInjector$2(target));
        view = Utils.findRequiredView(source, R.id.mBtnWoman, "field 'mBtnWoman' and method 'clickSix'");
        target.womanButton = (Button) view;
        view.setOnClickListener(new InterestActivity$$ViewInjector$3(target));
        view = Utils.findRequiredView(source, R.id.mBtnNotKnow, "field 'mBtnNotKnow' and method 'clickSix'");
        target.unknownButton = (Button) view;
        view.setOnClickListener(new InterestActivity$$ViewInjector$4(target));
        view = Utils.findRequiredView(source, R.id.mBtnNext, "field 'mBtnNext' and method 'next'");
        target.nextButton = (Button) view;
        // A click on the next button runs the name check.
        view.setOnClickListener(new InterestActivity$$ViewInjector$5(target));
        target.userInfoLayout = (LinearLayout) Utils.findRequiredView(source, R.id.mLyUserInfo, "field 'mLyUserInfo'");
        target.nameEdit = (EditText) Utils.findRequiredView(source, R.id.mEdit, "field 'mEdit'");
        view = Utils.findRequiredView(source, R.id.txtSelectAll, "field 'txtSelectAll' and method 'selectAll'");
        target.selectAllText = (TextView) view;
        // A click on the select-all text runs toggleSelectAll.
        view.setOnClickListener(new InterestActivity$$ViewInjector$6(target));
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
}
