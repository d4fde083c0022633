/*
 * Connects ThirdLinkActivity's views to its fields and click handlers. The title TextView goes to
 * titleName. The three platform rows are cast to SettingThirdLinkView, stored in the activity's
 * fields and routed to boundAccount, and title_back is routed to back. Each clicked view is also
 * kept here so unbind can detach its listener; unbind clears the activity's fields and these
 * references, and can run only once.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.SettingThirdLinkView;

public class ThirdLinkActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind, which is how a second unbind is detected.
     */
    public ThirdLinkActivity target;

    public View weichatView;
    public View weiboView;
    public View qqView;
    public View titleBackView;

    public ThirdLinkActivity_ViewBinding(ThirdLinkActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if title_name is missing or is not a TextView.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        // Each row is looked up once and used both for the typed field (after castView checks its
        // type) and for the click listener. The description string names both uses in any error.
        view = Utils.findRequiredView(source, R.id.weichat, "field 'weichat' and method 'boundAccount'");
        target.weichat = Utils.castView(view, R.id.weichat, "field 'weichat'", SettingThirdLinkView.class);
        weichatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so boundAccount tells the three rows apart by
                // their id.
                target.boundAccount(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.weibo, "field 'weibo' and method 'boundAccount'");
        target.weibo = Utils.castView(view, R.id.weibo, "field 'weibo'", SettingThirdLinkView.class);
        weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.boundAccount(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'boundAccount'");
        target.qq = Utils.castView(view, R.id.qq, "field 'qq'", SettingThirdLinkView.class);
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.boundAccount(p0);
            }
        });
        // title_back has no field in the activity; only its click is bound.
        view = Utils.findRequiredView(source, R.id.title_back, "method 'back'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        // Keeps a local reference so the activity's fields can still be cleared after this.target
        // is set to null.
        ThirdLinkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleName = null;
        target.weichat = null;
        target.weibo = null;
        target.qq = null;

        // Detaching each listener stops the views from calling into the activity after unbind.
        weichatView.setOnClickListener(null);
        weichatView = null;
        weiboView.setOnClickListener(null);
        weiboView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
