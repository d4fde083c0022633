/*
 * Asks the user to confirm account closure in a dialog that opens with the screen, then requests
 * the closure from the server. One hintDialog field holds whichever dialog is showing, confirm or
 * success. Each dialog's dismiss listener clears that field so the next dialog can be created.
 * Cancelling closes the screen. Confirming dismisses the dialog and calls requestAccountOff, whose
 * success dialog signs the user out through UserSettingActivity.logout2 once it is dismissed.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.CustomHintDialog;

public class AccountOffConfirmActivity extends RxCoreActivity {

  @BindView(R.id.title_name)
  public TextView titleName;
  public CustomHintDialog hintDialog;

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, AccountOffConfirmActivity.class);
    activity.startActivity(intent);
  }

  @OnClick(R.id.title_back)
  public void back() {
    this.finish();
  }

  public final void showConfirmDialog() {
    // The null check stops a second call from stacking another confirm dialog while one is held.
    if (hintDialog == null) {
      // Built with cancelable set to false, so the buttons are the way out: negative finishes the
      // screen, positive starts the closure request.
      hintDialog = new CustomHintDialog.Builder(mContext)
          .setContentLayout(R.layout.dialog_custom_hint_off_confirm)
          .setPositiveButton( (dialog, which) -> onOffConfirmClick(dialog, which))
          .setNegativeButton( (dialog, which) -> onCancelClick(dialog, which))
          .setCancelable(Boolean.FALSE)
          .create();
      hintDialog.setOnDismissListener( dialog -> clearHintDialog(dialog));
      hintDialog.show();
    }
  }

  private void clearHintDialog(DialogInterface dialog) {
    hintDialog = null;
  }

  /**
   * The dialog is dismissed before finish, so its listener clears hintDialog.
   */
  private void onCancelClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    this.finish();
  }

  /**
   * Dismissing first lets the dismiss listener clear hintDialog, which requestAccountOff's success
   * branch needs to be null.
   */
  private void onOffConfirmClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    requestAccountOff();
  }

  public final void requestAccountOff() {
    bind(httpClient.getWrittenOffDo(), new ActionRespone<String>() {
      @Override
      public void onError(Errors errors) {
        AccountOffConfirmActivity.this.dismissBlockingProgress();
        // A failed request leaves the user on this screen with no dialog, because the confirm
        // dialog was already dismissed.
        toast(errors.getResponeMessage());

      }

      @Override
      public void onNext(String response) {
        AccountOffConfirmActivity.this.dismissBlockingProgress();
        // The success dialog reuses hintDialog. Dismissing it signs out to the login screen.
        if (hintDialog == null) {
          hintDialog = new CustomHintDialog.Builder(mContext)
                  .setContentLayout(R.layout.dialog_custom_hint_off_success)
                  .setCancelable(Boolean.FALSE)
                  .create();
          hintDialog.setOnDismissListener(
           new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
              hintDialog = null;
              goToUserSettings();
            }
          });
          hintDialog.show();
        }
      }
    });
  }

  /**
   * Reached only from the success dialog's dismiss listener.
   */
  public final void goToUserSettings() {
    UserSettingActivity.logout2(this);
  }

  public final void init() {
    // Called from onCreate after setContentView, so the confirm dialog opens without any user
    // action.
    titleName.setText(R.string.account_off_confirm_title);
    showConfirmDialog();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_off_confirm);
    init();
  }
}
