/*
 * Butter Knife binding that fills the four views of a MovieEditAdapter row holder from the row
 * layout. Each lookup fails with the quoted field name if its id is missing or has the wrong type,
 * and unbind nulls the fields again.
 */
package cc.zenrirex.app.ui.camera.edit.movie;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class MovieEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MovieEditAdapter.ViewHolder target;

  public MovieEditAdapter$ViewHolder_ViewBinding(MovieEditAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtCN = Utils.findRequiredViewAsType(source, R.id.txt_cn, "field 'txtCN'", TextView.class);
    target.txtEN = Utils.findRequiredViewAsType(source, R.id.txt_en, "field 'txtEN'", TextView.class);
    target.txtSource = Utils.findRequiredViewAsType(source, R.id.txt_source, "field 'txtSource'", TextView.class);
    target.imgCollection = Utils.findRequiredViewAsType(source, R.id.img_collection, "field 'imgCollection'", ImageView.class);
  }

  @Override
  public void unbind() {
    MovieEditAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCN = null;
    target.txtEN = null;
    target.txtSource = null;
    target.imgCollection = null;
  }
}
