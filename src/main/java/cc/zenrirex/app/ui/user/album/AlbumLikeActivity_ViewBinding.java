/*
 * Binds AlbumLikeActivity's list view and title text from the given root view, and sends
 * back-button clicks to onClickBack through a debouncing listener. unbind clears the fields and
 * the listener; a second call throws.
 */
package cc.zenrirex.app.ui.user.album;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;

public class AlbumLikeActivity_ViewBinding implements Unbinder {
    public AlbumLikeActivity target;
    public View backView;

    public AlbumLikeActivity_ViewBinding(final AlbumLikeActivity target, View source) {
        this.target = target;
        // The view found under this id is cast to CustomListView. ButterKnife throws if the id is
        // missing or the type does not match, and the error message names the field.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", CustomListView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        View backButton = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
        backView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        AlbumLikeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so calling unbind again throws instead of clearing twice.
        this.target = null;
        target.listView = null;
        target.titleName = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
