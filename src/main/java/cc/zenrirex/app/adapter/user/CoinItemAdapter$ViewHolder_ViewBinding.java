/*
 * Fills the monney and a fields of a CoinItemAdapter.ViewHolder with the matching TextViews from a
 * row view; each view must exist with that type. unbind nulls both fields and the target, and a
 * second call throws IllegalStateException.
 */
package cc.zenrirex.app.adapter.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class CoinItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CoinItemAdapter.ViewHolder target;

  public CoinItemAdapter$ViewHolder_ViewBinding(CoinItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.monney = Utils.findRequiredViewAsType(source, R.id.monney, "field 'monney'", TextView.class);
    target.a = Utils.findRequiredViewAsType(source, R.id.a, "field 'a'", TextView.class);
  }

  @Override
  public void unbind() {
    CoinItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monney = null;
    target.a = null;
  }
}
