/*
 * Butter Knife binding for BindMobileActivity. The constructor finds the send_code and send_time
 * views in source and stores them in the activity's sendCode and sendTime fields. It attaches
 * debounced click listeners that call sendCode and aera. unbind reverses this and may run only
 * once.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
    public BindMobileActivity target;
    public View sendCodeView;
    public View countryCodeView;

    public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'sendCode'");
        target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
        this.sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendCode();
            }
        });
        target.sendTime = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'sendTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.country_code, "method 'aera'");
        this.countryCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.aera();
            }
        });
    }

    @Override
    public void unbind() {
        BindMobileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the views, so a second unbind fails the null check and
        // throws.
        this.target = null;

        target.sendCode = null;
        target.sendTime = null;

        this.sendCodeView.setOnClickListener(null);
        this.sendCodeView = null;
        this.countryCodeView.setOnClickListener(null);
        this.countryCodeView = null;
    }
}
