package cc.zenrirex.app.ui.camera.edit;

import butterknife.ButterKnife.Finder;

public class MovieEditAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final cc.zenrirex.app.ui.camera.edit.MovieEditAdapter$ViewHolder target, Object source) {
    // findRequiredView throws if item_filter_edit lacks either id.
    target.txtCN = (android.widget.TextView) finder.findRequiredView(source, 2131231136, "field 'txtCN'");
    target.txtEN = (android.widget.TextView) finder.findRequiredView(source, 2131231137, "field 'txtEN'");
  }

  public static void reset(cc.zenrirex.app.ui.camera.edit.MovieEditAdapter$ViewHolder target) {
    // Drops the view references held by the holder.
    target.txtCN = null;
    target.txtEN = null;
  }
}
