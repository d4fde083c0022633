package cc.zenrirex.app.ui.camera.edit.movie;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;

/**
 * Binds the collection screen's views and click handlers onto the activity's package-private
 * fields.
 */
public class MovieCollectionActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.camera.edit.movie.MovieCollectionActivity target;

  public MovieCollectionActivity_ViewBinding(cc.zenrirex.app.ui.camera.edit.movie.MovieCollectionActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final cc.zenrirex.app.ui.camera.edit.movie.MovieCollectionActivity target, View source) {
    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted text only feeds
    // that error message.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'mTxtCancel' and method 'back'");
    target.txtCancel = (ImageView) view;
    // DebouncingOnClickListener drops a second tap that comes in quick succession, so the screen
    // cannot be finished twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goBack();
        }
      });
    view = Utils.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle' and method 'onTopClick'");
    target.txtTitle = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.scrollToTop(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.txt_done, "field 'mTxtDone'");
    target.txtDone = (ImageView) view;
    view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.listView = (CustomListView) view;
    view = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.viewLine = view;
  }

  /**
   * Clears the view references so the activity no longer holds the views after unbinding.
   */
  public static void reset(cc.zenrirex.app.ui.camera.edit.movie.MovieCollectionActivity target) {
    target.txtCancel = null;
    target.txtTitle = null;
    target.txtDone = null;
    target.listView = null;
    target.viewLine = null;
  }
}
