package cc.zenrirex.app.ui.camera.edit;

import android.view.View;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class CardEditAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private CardEditAdapter.ViewHolder target;

  public CardEditAdapter$ViewHolder_ViewBinding(CardEditAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Binds the three TextViews by id, and findRequiredView fails when one is absent. reset clears
   * the same fields.
   */
  @SuppressWarnings("UnusedDeclaration")
  public static void inject(final CardEditAdapter.ViewHolder target, View source)
  {
    target.edtContent = ((TextView) Utils.findRequiredView(source, R.id.edt_content, "field 'edtContent'"));
    target.edtTitle = ((TextView) Utils.findRequiredView(source, R.id.edt_title, "field 'edtTitle'"));
    target.edtAuthor = ((TextView) Utils.findRequiredView(source, R.id.edt_author, "field 'edtAuthor'"));
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void reset(CardEditAdapter.ViewHolder target)
  {
    target.edtContent = null;
    target.edtTitle = null;
    target.edtAuthor = null;
  }
}
