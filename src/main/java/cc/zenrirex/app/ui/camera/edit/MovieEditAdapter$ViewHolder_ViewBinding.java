package cc.zenrirex.app.ui.camera.edit;

import android.view.View;

import butterknife.Unbinder;
import cc.zenrirex.app.R;
import butterknife.internal.Utils;

public class MovieEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.camera.edit.MovieEditAdapter$ViewHolder target;

  public MovieEditAdapter$ViewHolder_ViewBinding(cc.zenrirex.app.ui.camera.edit.MovieEditAdapter$ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final cc.zenrirex.app.ui.camera.edit.MovieEditAdapter$ViewHolder target, View source) {
    // findRequiredView throws if item_filter_edit lacks either id.
    target.txtCN = (android.widget.TextView) Utils.findRequiredView(source, R.id.txt_cn, "field 'txtCN'");
    target.txtEN = (android.widget.TextView) Utils.findRequiredView(source, R.id.txt_en, "field 'txtEN'");
  }

  public static void reset(cc.zenrirex.app.ui.camera.edit.MovieEditAdapter$ViewHolder target) {
    // Drops the view references held by the holder.
    target.txtCN = null;
    target.txtEN = null;
  }
}
