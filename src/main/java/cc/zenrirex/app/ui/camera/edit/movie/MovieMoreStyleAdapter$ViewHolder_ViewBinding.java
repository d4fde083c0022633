/*
 * Fills a MovieMoreStyleAdapter.ViewHolder's label from a row view and clears it on unbind. The
 * lookup throws if the row lacks txt_style, and a second unbind throws because target is already
 * null.
 */
package cc.zenrirex.app.ui.camera.edit.movie;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class MovieMoreStyleAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MovieMoreStyleAdapter.ViewHolder target;

  public MovieMoreStyleAdapter$ViewHolder_ViewBinding(MovieMoreStyleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtStyle = Utils.findRequiredViewAsType(source, R.id.txt_style, "field 'mTxtStyle'", TextView.class);
  }

  @Override
  public void unbind() {
    MovieMoreStyleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtStyle = null;
  }
}
