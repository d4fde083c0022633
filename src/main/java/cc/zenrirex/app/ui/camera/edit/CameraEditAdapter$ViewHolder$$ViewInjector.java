package cc.zenrirex.app.ui.camera.edit;

import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

public class CameraEditAdapter$ViewHolder$$ViewInjector
{
  /**
   * Binds both TextViews. findRequiredView fails when the layout lacks either id, and reset clears
   * the same two fields.
   */
  @SuppressWarnings("UnusedDeclaration")
  public static void inject(ButterKnife.Finder finder, final CameraEditAdapter.ViewHolder target, Object source)
  {
    target.txtTitle = ((TextView) finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"));
    target.txtContent = ((TextView) finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'"));
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void reset(CameraEditAdapter.ViewHolder target)
  {
    target.txtTitle = null;
    target.txtContent = null;
  }
}
