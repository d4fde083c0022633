/*
 * Connects a HotAlbumActivity to its layout. The constructor finds the state view, album list,
 * refresh frame and load-more container by ID, casts each to its expected type and stores it in
 * the activity, then makes the back image call back(). unbind clears those fields and the
 * listener, and may run only once.
 */
package cc.zenrirex.app.ui.user.album;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HotAlbumActivity_ViewBinding implements Unbinder {
    public HotAlbumActivity target;

    /**
     * Held only so unbind can remove the back listener, since the image has no field on the
     * activity.
     */
    public View imgBackView;

    public HotAlbumActivity_ViewBinding(final HotAlbumActivity target, View source) {
        this.target = target;

        View view;
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
        target.lvAlbum = Utils.findRequiredViewAsType(source, R.id.lv_album, "field 'lvAlbum'", ListView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrClassicFrameLayout.class);
        target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
        // The description string names the binding that needed this view, for the error raised
        // when the ID is missing from the layout.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        HotAlbumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multiStateView = null;
        target.lvAlbum = null;
        target.refresh = null;
        target.loadMore = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
