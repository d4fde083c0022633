/*
 * Binds black_bg from the inflated view onto the activity and clears that field again on unbind.
 */
package cc.zenrirex.app.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class InitActivity_ViewBinding implements Unbinder {

    public InitActivity activity;

    public InitActivity_ViewBinding(InitActivity activity, View view) {
        this.activity = activity;
        // findRequiredViewAsType fails if the view is missing.
        activity.black_bg = Utils.findRequiredViewAsType(view, R.id.black_bg, "field 'black_bg'", ImageView.class);
    }

    @Override
    public void unbind() {
        InitActivity activity = this.activity;
        // unbind works once; a second call throws.
        if (activity != null) {
            this.activity = null;
            activity.black_bg = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
