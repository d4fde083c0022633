package cc.zenrirex.app.ui.camera.edit;

import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

public class CardEditAdapter$ViewHolder$$ViewInjector
{
  /**
   * Binds the three TextViews by id, and findRequiredView fails when one is absent. reset clears
   * the same fields.
   */
  @SuppressWarnings("UnusedDeclaration")
  public static void inject(ButterKnife.Finder finder, final CardEditAdapter.ViewHolder target, Object source)
  {
    target.edtContent = ((TextView) finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'"));
    target.edtTitle = ((TextView) finder.findRequiredView(source, R.id.edt_title, "field 'edtTitle'"));
    target.edtAuthor = ((TextView) finder.findRequiredView(source, R.id.edt_author, "field 'edtAuthor'"));
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void reset(CardEditAdapter.ViewHolder target)
  {
    target.edtContent = null;
    target.edtTitle = null;
    target.edtAuthor = null;
  }
}
