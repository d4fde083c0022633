package cc.zenrirex.app.ui.user;

import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

import com.etsy.android.grid.StaggeredGridView;

public class UserDetailsOtherActivity$$ViewInjector
{
    /**
     * Binds the title and grid, and sends back taps to goBack. A missing id throws.
     */
    public static void inject(ButterKnife.Finder finder, UserDetailsOtherActivity target, Object source)
    {
        target.titleText = ((TextView)finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"));
        target.listView = ((StaggeredGridView)finder.findRequiredView(source, R.id.list_view, "field 'listView'"));
        finder.findRequiredView(source, R.id.img_back, "method 'back'")
                .setOnClickListener(new UserDetailsOtherActivity$$ViewInjector$1(target));
    }

    public static void reset(UserDetailsOtherActivity target)
    {
        target.titleText = null;
        target.listView = null;
    }
}
