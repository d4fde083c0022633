/*
 * Connects PublishActivity's fields to views in its layout and routes clicks on four of those
 * views to the activity's methods. The constructor finds each id under the given source view and
 * fails with an exception if an id is missing or has the wrong type. Clickable views are also kept
 * in fields of this binding, so that unbind can remove their listeners after nulling every
 * activity field it set. unbind may be called only once.
 */
package cc.zenrirex.app.activities.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.FpAdView;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.SettingItemWithImage;

/**
 * The four view fields hold exactly the views that got a click listener; target becomes null once
 * unbind has run.
 */
public class PublishActivity_ViewBinding implements Unbinder {
    public PublishActivity target;
    public View releaseView;
    public View imageView;
    public View addTagsView;
    public View saveToDraftView;

    public PublishActivity_ViewBinding(final PublishActivity target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FpTitlebar.class);
        // The release view is both stored on the activity as a TextView and wired to release();
        // castView throws if the layout gives it another type.
        View view = Utils.findRequiredView(source, R.id.release, "field 'release' and method 'release'");
        target.release = Utils.castView(view, R.id.release, "field 'release'", TextView.class);
        this.releaseView = view;
        // The debouncing listener ignores further clicks on any debounced view until its reset
        // runs on the main thread, so a double tap on release publishes once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.release();
            }
        });
        // Tapping the image itself calls changeCover, whereas the view with the change_cover id is
        // only stored as a TextView and gets no handler here.
        view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'changeCover'");
        target.image = Utils.castView(view, R.id.image, "field 'image'", DynamicImageView.class);
        this.imageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeCover();
            }
        });
        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", RelativeLayout.class);
        target.changeCover = Utils.findRequiredViewAsType(source, R.id.change_cover, "field 'changeCover'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        view = Utils.findRequiredView(source, R.id.add_tags, "field 'addTags' and method 'addTags'");
        target.addTags = Utils.castView(view, R.id.add_tags, "field 'addTags'", TextView.class);
        this.addTagsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addTags();
            }
        });
        target.lefts = Utils.findRequiredViewAsType(source, R.id.edit_lefts, "field 'lefts'", TextView.class);
        // Without a type argument, divider, content_view and main are bound as plain View objects.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        // saveToDraft is bound as a SettingItemWithImage, so the layout must use that view class
        // at this id.
        view = Utils.findRequiredView(source, R.id.saveToDraft, "field 'saveToDraft' and method 'saveToDraft'");
        target.saveToDraft = Utils.castView(view, R.id.saveToDraft, "field 'saveToDraft'", SettingItemWithImage.class);
        this.saveToDraftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveToDraft();
            }
        });
        target.fpView = Utils.findRequiredViewAsType(source, R.id.fpView, "field 'fpView'", FpAdView.class);
        target.adTitle = Utils.findRequiredViewAsType(source, R.id.ad_title, "field 'adTitle'", LinearLayout.class);
        target.save_image = Utils.findRequiredViewAsType(source, R.id.save_image, "field 'save_image'", LinearLayout.class);
        target.save_status = Utils.findRequiredViewAsType(source, R.id.save_status, "field 'save_status'", ImageView.class);
        target.save_local = Utils.findRequiredViewAsType(source, R.id.save_local, "field 'save_local'", TextView.class);
        target.content_view = Utils.findRequiredView(source, R.id.content_view, "field 'content_view'");
        target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    }

    @Override
    public void unbind() {
        PublishActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // this.target is cleared before the fields, so if anything below throws, a later unbind
        // call still fails fast instead of clearing twice.
        this.target = null;
        target.title = null;
        target.release = null;
        target.image = null;
        target.imageContainer = null;
        target.changeCover = null;
        target.content = null;
        target.addTags = null;
        target.lefts = null;
        target.divider = null;
        target.saveToDraft = null;
        target.fpView = null;
        target.adTitle = null;
        target.save_image = null;
        target.save_status = null;
        target.save_local = null;
        target.content_view = null;
        target.main = null;
        // Detaching the listeners releases the anonymous classes' reference to the activity held
        // through the final target parameter.
        this.releaseView.setOnClickListener(null);
        this.releaseView = null;
        this.imageView.setOnClickListener(null);
        this.imageView = null;
        this.addTagsView.setOnClickListener(null);
        this.addTagsView = null;
        this.saveToDraftView.setOnClickListener(null);
        this.saveToDraftView = null;
    }
}
