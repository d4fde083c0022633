/*
 * Wires ShareActivity's fields to the views of its inflated layout, and routes clicks on seven
 * platform buttons to onShareClick and clicks on the backdrop to toFinish. Each clickable view is
 * also kept in a field here so that unbind can detach its listener. unbind sets the activity's
 * fields to null, removes those listeners, and may run only once.
 */
package cc.zenrirex.app.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import com.pnikosis.materialishprogress.ProgressWheel;

public class ShareActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null; a null target marks the bindings as already released.
     */
    public ShareActivity target;

    /**
     * These clickable views are kept only so that unbind can remove their listeners; views without
     * click handlers are not stored.
     */
    public View weixinView;
    public View qqView;
    public View sinaView;
    public View qZoneView;
    public View friendView;
    public View twitterView;
    public View facebookView;
    public View parentView;

    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the layout lacks the id, and its message names the field and
        // the method that needed the view.
        view = Utils.findRequiredView(source, R.id.weixin, "field 'weixin' and method 'onShareClick'");
        // castView checks that the found view is a TextView before it is stored on the activity.
        target.weixin = Utils.castView(view, R.id.weixin, "field 'weixin'", TextView.class);
        weixinView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap calls onShareClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through, and onShareClick tells the buttons apart by
                // its id.
                target.onShareClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'onShareClick'");
        target.qq = Utils.castView(view, R.id.qq, "field 'qq'", TextView.class);
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sina, "field 'sina' and method 'onShareClick'");
        target.sina = Utils.castView(view, R.id.sina, "field 'sina'", TextView.class);
        sinaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qZone, "field 'qZone' and method 'onShareClick'");
        target.qZone = Utils.castView(view, R.id.qZone, "field 'qZone'", TextView.class);
        qZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.friend, "field 'friend' and method 'onShareClick'");
        target.friend = Utils.castView(view, R.id.friend, "field 'friend'", TextView.class);
        friendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        // Twitter and facebook are routed to onShareClick the same way as the other buttons.
        view = Utils.findRequiredView(source, R.id.twitter, "field 'twitter' and method 'onShareClick'");
        target.twitter = Utils.castView(view, R.id.twitter, "field 'twitter'", TextView.class);
        twitterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.facebook, "field 'facebook' and method 'onShareClick'");
        target.facebook = Utils.castView(view, R.id.facebook, "field 'facebook'", TextView.class);
        facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        // meipai and instagram are looked up and type-checked in one call, because no listener is
        // attached to them.
        target.meipai = Utils.findRequiredViewAsType(source, R.id.meipai, "field 'meipai'", TextView.class);
        target.instagram = Utils.findRequiredViewAsType(source, R.id.instagram, "field 'instagram'", TextView.class);
        // The backdrop's click goes to toFinish, which returns RESULT_CLOSE.
        view = Utils.findRequiredView(source, R.id.parent, "field 'parent' and method 'toFinish'");
        target.parent = Utils.castView(view, R.id.parent, "field 'parent'", RelativeLayout.class);
        parentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toFinish();
            }
        });
        // container is the panel that ShareActivity slides in; neither it nor progressWheel gets a
        // click handler.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    }

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the activity's fields to null stops the activity from referring to views of a
        // layout that has been unbound.
        target.weixin = null;
        target.qq = null;
        target.sina = null;
        target.qZone = null;
        target.friend = null;
        target.twitter = null;
        target.facebook = null;
        target.meipai = null;
        target.instagram = null;
        target.parent = null;
        target.container = null;
        target.progressWheel = null;

        // Each listener holds the final target, so a view that outlived unbind would still reach
        // into the activity if its listener were not removed.
        weixinView.setOnClickListener(null);
        weixinView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        sinaView.setOnClickListener(null);
        sinaView = null;
        qZoneView.setOnClickListener(null);
        qZoneView = null;
        friendView.setOnClickListener(null);
        friendView = null;
        twitterView.setOnClickListener(null);
        twitterView = null;
        facebookView.setOnClickListener(null);
        facebookView = null;
        parentView.setOnClickListener(null);
        parentView = null;
    }
}
