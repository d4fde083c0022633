/*
 * Binds two views of ForgetPasswordActivity to its sendTime and sendCode fields, and routes clicks
 * on the send-code view to target.sendCode(). The constructor looks up both views in the given
 * source view and fails if one is missing. unbind clears the fields and the listener, and can run
 * only once.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {

    public ForgetPasswordActivity target;

    public View sendCodeView;


    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        target.sendTime = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'sendTime'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'sendCode'");
        target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
        this.sendCodeView = view;

        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not
        // call sendCode twice.
        this.sendCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCode();
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendTime = null;
        target.sendCode = null;


        this.sendCodeView.setOnClickListener(null);
        this.sendCodeView = null;
    }
}
