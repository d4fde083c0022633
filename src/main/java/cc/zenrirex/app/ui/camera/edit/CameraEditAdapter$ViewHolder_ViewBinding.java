package cc.zenrirex.app.ui.camera.edit;

import android.view.View;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class CameraEditAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private CameraEditAdapter.ViewHolder target;

  public CameraEditAdapter$ViewHolder_ViewBinding(CameraEditAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Binds both TextViews. findRequiredView fails when the layout lacks either id, and reset clears
   * the same two fields.
   */
  @SuppressWarnings("UnusedDeclaration")
  public static void inject(final CameraEditAdapter.ViewHolder target, View source)
  {
    target.txtTitle = ((TextView) Utils.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"));
    target.txtContent = ((TextView) Utils.findRequiredView(source, R.id.txt_content, "field 'txtContent'"));
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void reset(CameraEditAdapter.ViewHolder target)
  {
    target.txtTitle = null;
    target.txtContent = null;
  }
}
