package cc.zenrirex.app.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;

public class UserTucaoActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.user.UserTucaoActivity target;

  public UserTucaoActivity_ViewBinding(cc.zenrirex.app.ui.user.UserTucaoActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final cc.zenrirex.app.ui.user.UserTucaoActivity target, View source) {
    View view;
    // A missing edit_suggestion view makes injection fail rather than leave the field null.
    target.suggestionText = (EditText) Utils.findRequiredView(source, R.id.edit_suggestion, "field 'editText'");
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.back();
        }
      });
    // The done image triggers the send. Debouncing keeps repeat taps from posting duplicate
    // feedback.
    view = Utils.findRequiredView(source, R.id.img_done, "method 'done'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.sendTucao();
        }
      });
  }

  /**
   * Releases the injected view after the activity is torn down.
   */
  public static void reset(cc.zenrirex.app.ui.user.UserTucaoActivity target) {
    target.suggestionText = null;
  }
}
