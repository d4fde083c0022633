/*
 * Connects a MovieEditHeader to two text fields in an inflated view and forwards each text change
 * to the header. The constructor finds both fields and gives each one a TextWatcher that relays
 * only onTextChanged, to textCN or textEN. It keeps each view and its watcher so that unbind can
 * remove exactly those listeners.
 */
package cc.zenrirex.app.ui.camera.edit.movie;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class MovieEditHeader_ViewBinding implements Unbinder {
  public MovieEditHeader target;

  public View cnEditView;
  public TextWatcher cnWatcher;
  public View translateEditView;
  public TextWatcher translateWatcher;

  public MovieEditHeader_ViewBinding(final MovieEditHeader target, View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks edt_CN, and the description string names the
    // bound method in that error.
    View cnEdit = cnEditView = Utils.findRequiredView(source, R.id.edt_CN, "method 'textCN'");
    cnWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.textCN(text, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) cnEdit).addTextChangedListener(cnWatcher);
    // The second field follows the same pattern, and its changes go to textEN.
    View translateEdit =translateEditView =  Utils.findRequiredView(source, R.id.edt_translate, "method 'textEN'");
    translateWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.textEN(text, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) translateEdit).addTextChangedListener(translateWatcher);
  }

  @Override
  public void unbind() {
    // A null target marks the binding as already released, so a second unbind call throws instead
    // of removing the listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((TextView) cnEditView).removeTextChangedListener(cnWatcher);
    // The watcher and view are removed first and only then dropped, because
    // removeTextChangedListener needs the same watcher instance that was added.
    cnWatcher = null;
    cnEditView = null;
    ((TextView) translateEditView).removeTextChangedListener(translateWatcher);
    translateWatcher = null;
    translateEditView = null;
  }
}
