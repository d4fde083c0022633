/*
 * Fills a MovieSearchActivity's view fields from its root view and routes clicks on the search,
 * clear and cancel icons to search(), clear() and back(). Each lookup throws if the id is missing
 * or of the wrong type, naming the field or method in the message. The clicked views are kept so
 * unbind() can detach their listeners. unbind() then nulls every field and may be called only
 * once.
 */
package cc.zenrirex.app.ui.camera.edit.movie;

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

public class MovieSearchActivity_ViewBinding implements Unbinder {
    public MovieSearchActivity target;

    public View viewCancel;

    public View viewSearch;

    public View viewClear;

    public MovieSearchActivity_ViewBinding(final MovieSearchActivity activity, View view) {
        target = activity;
        activity.mEditText = Utils.findRequiredViewAsType(view, R.id.edit_text, "field 'mEditText'", EditText.class);
        View searchView = Utils.findRequiredView(view, R.id.img_search, "field 'mImgSearch' and method 'search'");
        activity.mImgSearch = Utils.castView(searchView, R.id.img_search, "field 'mImgSearch'", ImageView.class);
        viewSearch = searchView;
        // DebouncingOnClickListener drops a click that follows another too quickly, so one quick
        // double tap cannot start two searches.
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.search();
            }
        });
        activity.mListView = Utils.findRequiredViewAsType(view, R.id.list_view, "field 'mListView'", CustomListView.class);
        activity.txtNone = Utils.findRequiredViewAsType(view, R.id.txt_none, "field 'txtNone'", TextView.class);
        activity.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
        View clearView = Utils.findRequiredView(view, R.id.img_clear_icon, "field 'mImgClear' and method 'clear'");
        activity.mImgClear = Utils.castView(clearView, R.id.img_clear_icon, "field 'mImgClear'", ImageView.class);
        viewClear = clearView;
        clearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.clear();
            }
        });
        // The cancel icon has no field in the activity, so only its view is looked up and kept
        // here.
        View cancelView = Utils.findRequiredView(view, R.id.img_cancel, "method 'back'");
        viewCancel = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.back();
            }
        });
    }

    @Override
    public void unbind() {
        MovieSearchActivity activity = target;
        // target doubles as the marker that bindings are live; a second unbind finds it null and
        // throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            activity.mEditText = null;
            activity.mImgSearch = null;
            activity.mListView = null;
            activity.txtNone = null;
            activity.progress = null;
            activity.mImgClear = null;
            // Removing the listeners stops these views from holding the activity through the
            // anonymous classes.
            viewSearch.setOnClickListener(null);
            viewSearch = null;
            viewClear.setOnClickListener(null);
            viewClear = null;
            viewCancel.setOnClickListener(null);
            viewCancel = null;
        }
    }
}
