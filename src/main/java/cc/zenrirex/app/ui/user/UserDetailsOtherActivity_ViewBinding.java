package cc.zenrirex.app.ui.user;

import android.view.View;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import com.etsy.android.grid.StaggeredGridView;

public class UserDetailsOtherActivity_ViewBinding implements Unbinder
{
  private UserDetailsOtherActivity target;

  public UserDetailsOtherActivity_ViewBinding(UserDetailsOtherActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * Binds the title and grid, and sends back taps to goBack. A missing id throws.
     */
    public static void inject(UserDetailsOtherActivity target, View source)
    {
        target.titleText = ((TextView)Utils.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"));
        target.listView = ((StaggeredGridView)Utils.findRequiredView(source, R.id.list_view, "field 'listView'"));
        Utils.findRequiredView(source, R.id.img_back, "method 'back'")
                .setOnClickListener(new GoBackClick(target));
    }

    public static void reset(UserDetailsOtherActivity target)
    {
        target.titleText = null;
        target.listView = null;
    }

    /**
     * Sends debounced taps on the back button to goBack.
     */
    static final class GoBackClick extends DebouncingOnClickListener
    {
        final UserDetailsOtherActivity target;

        GoBackClick(UserDetailsOtherActivity target)
        {
            this.target = target;
        }

        @Override
        public void doClick(View view)
        {
            this.target.goBack();
        }
    }
}
