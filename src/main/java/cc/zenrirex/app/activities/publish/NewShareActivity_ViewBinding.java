/*
 * Connects NewShareActivity's fields to views in its layout and routes clicks on eight views to
 * the activity's handler methods. The constructor finds each view by id under the given source
 * view. It stores some of them in the activity's fields and keeps every clickable view in a field
 * here, so its listener can be removed later. unbind undoes this by nulling the activity's fields
 * and clearing the listeners, and it may run only once per binding.
 */
package cc.zenrirex.app.activities.publish;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.FpAdView;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.SettingItemWithImage;

/**
 * Holds the activity and the eight click targets from construction until unbind; a null target
 * marks a binding that has already been cleared.
 */
public class NewShareActivity_ViewBinding implements Unbinder {
    public NewShareActivity target;
    /**
     * Each view field below keeps a click target so unbind can detach its listener, including
     * share views such as wechat that have no matching field on the activity.
     */
    public View saveBtnView;
    public View buildGifView;
    public View wechatView;
    public View weixinFriendView;
    public View qqzoneView;
    public View weiboView;
    public View qqView;
    public View tougaoView;

    public NewShareActivity_ViewBinding(final NewShareActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception that quotes the description string when the
        // id is missing from source or the view has another type, so the layout must keep every id
        // used here.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FpTitlebar.class);
        target.meipai = Utils.findRequiredViewAsType(source, R.id.meipai, "field 'meipai'", TextView.class);
        target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", TextView.class);
        // One lookup serves both a field and a click handler: castView checks the type for the
        // activity's field, while the raw view gets the listener.
        View view = Utils.findRequiredView(source, R.id.save_btn, "field 'save_btn' and method 'saveBtn'");
        target.save_btn = Utils.castView(view, R.id.save_btn, "field 'save_btn'", TextView.class);
        this.saveBtnView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs its posted reset, so a quick double tap calls saveBtn only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveBtn();
            }
        });
        // The tougao field is bound to the tougao_container id, while the tougao id further down
        // only gets a click handler, so these are two separate views.
        target.tougao = Utils.findRequiredViewAsType(source, R.id.tougao_container, "field 'tougao'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.build_gif, "field 'buildGif' and method 'buildGif'");
        target.buildGif = Utils.castView(view, R.id.build_gif, "field 'buildGif'", SettingItemWithImage.class);
        this.buildGifView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buildGif();
            }
        });
        target.fpView = Utils.findRequiredViewAsType(source, R.id.fpView, "field 'fpView'", FpAdView.class);
        target.adTitle = Utils.findRequiredViewAsType(source, R.id.ad_title, "field 'adTitle'", LinearLayout.class);
        // The share views are looked up only to attach handlers, and the activity keeps no field
        // for them.
        view = Utils.findRequiredView(source, R.id.wechat, "method 'shareWechat'");
        this.wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareWechat();
            }
        });
        view = Utils.findRequiredView(source, R.id.weixin_friend, "method 'shareFriends'");
        this.weixinFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareFriends();
            }
        });
        view = Utils.findRequiredView(source, R.id.qqzone, "method 'shareQqZone'");
        this.qqzoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareQqZone();
            }
        });
        view = Utils.findRequiredView(source, R.id.weibo, "method 'shareWeibo'");
        this.weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareWeibo();
            }
        });
        view = Utils.findRequiredView(source, R.id.qq, "method 'shareQq'");
        this.qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareQq();
            }
        });
        view = Utils.findRequiredView(source, R.id.tougao, "method 'tougao'");
        this.tougaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tougao();
            }
        });
    }

    @Override
    public void unbind() {
        NewShareActivity target = this.target;
        // Calling unbind a second time throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.title = null;
        target.meipai = null;
        target.stub = null;
        target.save_btn = null;
        target.tougao = null;
        target.buildGif = null;
        target.fpView = null;
        target.adTitle = null;
        // Removing the listeners drops the anonymous classes' hold on the captured activity, so
        // these views no longer keep it reachable after unbind.
        this.saveBtnView.setOnClickListener(null);
        this.saveBtnView = null;
        this.buildGifView.setOnClickListener(null);
        this.buildGifView = null;
        this.wechatView.setOnClickListener(null);
        this.wechatView = null;
        this.weixinFriendView.setOnClickListener(null);
        this.weixinFriendView = null;
        this.qqzoneView.setOnClickListener(null);
        this.qqzoneView = null;
        this.weiboView.setOnClickListener(null);
        this.weiboView = null;
        this.qqView.setOnClickListener(null);
        this.qqView = null;
        this.tougaoView.setOnClickListener(null);
        this.tougaoView = null;
    }
}
