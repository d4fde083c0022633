package cc.zenrirex.app.activities.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;

/**
 * Wires ErrorActivity's views and click handlers. It assigns the fields directly, so they must
 * stay package-visible.
 */
public class ErrorActivity_ViewBinding implements Unbinder
{
  private ErrorActivity target;

  public ErrorActivity_ViewBinding(ErrorActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * findRequiredView throws if an id is missing from the inflated layout.
   */
  public static void inject(final ErrorActivity activity, View source)
  {
    activity.titleView = ((TextView)Utils.findRequiredView(source, R.id.detail_title, "field 'textView'"));
    activity.contactWay = ((EditText)Utils.findRequiredView(source, R.id.error_contactway, "field 'contactway'"));
    activity.contentEdit = ((EditText)Utils.findRequiredView(source, R.id.error_content, "field 'content'"));
    // Debouncing listeners drop repeat clicks in the same frame, so a double tap cannot submit
    // twice.
    Utils.findRequiredView(source, R.id.detail_back, "method 'back'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        activity.onBackClick();
      }
    });
    Utils.findRequiredView(source, R.id.error_commit, "method 'commit'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        activity.submitReport();
      }
    });
  }

  /**
   * Drops the view references when unbinding.
   */
  public static void reset(ErrorActivity activity)
  {
    activity.titleView = null;
    activity.contactWay = null;
    activity.contentEdit = null;
  }
}
