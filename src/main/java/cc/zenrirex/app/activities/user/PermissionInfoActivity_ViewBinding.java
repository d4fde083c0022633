/*
 * Links PermissionInfoActivity's btn_next view to its next method and undoes that link on unbind.
 * The constructor finds the view in source, keeps it in nextButton and installs a debouncing click
 * listener; unbind clears both.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class PermissionInfoActivity_ViewBinding implements Unbinder {
    public PermissionInfoActivity target;

    public View nextButton;

    public PermissionInfoActivity_ViewBinding(PermissionInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if btn_next is absent from source; the description string names
        // the method in that error.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
        nextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
    }

    @Override
    public void unbind() {
        // Unbinding twice throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        nextButton.setOnClickListener(null);
        nextButton = null;
    }
}
