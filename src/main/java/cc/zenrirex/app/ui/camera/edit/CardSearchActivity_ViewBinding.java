package cc.zenrirex.app.ui.camera.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;

public class CardSearchActivity_ViewBinding implements Unbinder
{
  private CardSearchActivity target;

  public CardSearchActivity_ViewBinding(CardSearchActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void inject(final CardSearchActivity target, View source)
  {
    target.mEditText = ((EditText) Utils.findRequiredView(source, R.id.edit_text, "field 'mEditText'"));
    View view = Utils.findRequiredView(source, R.id.img_search, "field 'mImgSearch' and method 'search'");
    target.mImgSearch = (ImageView) view;
    view.setOnClickListener(new SearchClick(target));
    target.mListView = ((CustomListView) Utils.findRequiredView(source, R.id.list_view, "field 'mListView'"));
    // The quoted field name only appears in the failure message.
    target.txt_none = ((TextView) Utils.findRequiredView(source, R.id.txt_none, "field 'txtNone'"));
    target.progressBar = ((ProgressBar) Utils.findRequiredView(source, R.id.progress, "field 'progress'"));
    // img_cancel gets a listener but no field, so reset has nothing to clear for it.
    Utils.findRequiredView(source, R.id.img_cancel, "method 'back'").setOnClickListener(
        new BackClick(target));
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void reset(CardSearchActivity target)
  {
    target.mEditText = null;
    target.mImgSearch = null;
    target.mListView = null;
    target.txt_none = null;
    target.progressBar = null;
  }

  /**
   * Search icon click runs search(). Debouncing drops rapid repeat taps.
   */
  static final class SearchClick extends DebouncingOnClickListener
  {
    final CardSearchActivity activity;

    SearchClick(CardSearchActivity activity) {
      this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
      activity.search();
    }
  }

  /**
   * Cancel icon click runs back(), which hides the keyboard and closes the screen.
   */
  static final class BackClick extends DebouncingOnClickListener
  {
    final CardSearchActivity activity;

    BackClick(CardSearchActivity activity) {
      this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
      activity.back();
    }
  }
}
