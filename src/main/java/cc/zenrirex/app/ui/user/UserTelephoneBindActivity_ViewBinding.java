package cc.zenrirex.app.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;

public class UserTelephoneBindActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.user.UserTelephoneBindActivity target;

  public UserTelephoneBindActivity_ViewBinding(cc.zenrirex.app.ui.user.UserTelephoneBindActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * findRequiredView fails if an id is missing from the layout. The quoted names only appear in
   * that failure message.
   */
  public static void inject(final cc.zenrirex.app.ui.user.UserTelephoneBindActivity target, View source) {
    View view;
    target.editTelephone = (EditText) Utils.findRequiredView(source, R.id.edit_telephone, "field 'mEditTelephone'");
    target.editCode = (EditText) Utils.findRequiredView(source, R.id.edit_code, "field 'mEditCode'");
    target.codeLayout = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_code, "field 'mRlCode'");
    target.sendAgainText = (TextView) Utils.findRequiredView(source, R.id.txt_send_again, "field 'mTxtSendAgain'");
    target.sendAgainLayout = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_send_again, "field 'mRlSendAgain'");
    view = Utils.findRequiredView(source, R.id.btn_result, "field 'mBtnResult' and method 'onButtomClick'");
    // Debouncing filters rapid repeat taps, so one press does not post two code requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.nextStep();
        }
      });
    target.resultButton = (Button) view;
    // The back image cancels the bind, setting RESULT_CANCELED.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.cancel();
        }
      });
  }

  /**
   * Clears view references so they are not held after the views are released.
   */
  public static void reset(cc.zenrirex.app.ui.user.UserTelephoneBindActivity target) {
    target.editTelephone = null;
    target.editCode = null;
    target.codeLayout = null;
    target.sendAgainText = null;
    target.sendAgainLayout = null;
    target.resultButton = null;
  }
}
