/*
 * Binds AlbumGuideActivity's list view and delete icon from the given root view, and routes clicks
 * on the delete and back views to the activity's delete() and back() through debouncing listeners.
 * unbind clears those fields and listeners; a second call throws.
 */
package cc.zenrirex.app.ui.user.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class AlbumGuideActivity_ViewBinding implements Unbinder {
    public AlbumGuideActivity target;
    public View deleteView;
    public View backView;

    public AlbumGuideActivity_ViewBinding(final AlbumGuideActivity target, View source) {
        this.target = target;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        // The delete view is both a field and a click target, so it is looked up once, cast into
        // the field and kept for unbind.
        View deleteButton = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'delete'");
        target.imgDelete = Utils.castView(deleteButton, R.id.img_delete, "field 'imgDelete'", ImageView.class);
        deleteView = deleteButton;
        deleteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.delete();
            }
        });
        View backButton = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
        backView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        AlbumGuideActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later unbind call hits the exception above.
        this.target = null;
        target.mListView = null;
        target.imgDelete = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
