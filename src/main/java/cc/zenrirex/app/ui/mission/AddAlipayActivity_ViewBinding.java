/*
 * Connects the activity's annotated view fields to views in the inflated layout and clears them
 * again. The constructor looks up each id in source and assigns the view to the field with the
 * same name, and Butter Knife's findRequired methods throw if a view is missing or has the wrong
 * type. unbind nulls every one of those fields, so the activity no longer holds its views. It can
 * run only once, because the activity reference is cleared and a second call throws.
 */
package cc.zenrirex.app.ui.mission;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class AddAlipayActivity_ViewBinding implements Unbinder {
    private AddAlipayActivity activity;

    /**
     * Every lookup must succeed before onCreate goes on to initView, which attaches listeners to
     * these fields.
     */
    public AddAlipayActivity_ViewBinding(AddAlipayActivity activity, View source) {
        this.activity = activity;

        activity.edit_account = Utils.findRequiredViewAsType( source, R.id.edit_account, "field 'edit_account'", EditText.class);
        activity.edit_name = Utils.findRequiredViewAsType( source, R.id.edit_name, "field 'edit_name'", EditText.class);
        activity.edit_id_card = Utils.findRequiredViewAsType( source, R.id.edit_id_card, "field 'edit_id_card'", EditText.class);
        activity.id_card1 = Utils.findRequiredViewAsType( source, R.id.id_card1, "field 'id_card1'", ImageView.class);
        activity.add_card1 = Utils.findRequiredView( source, R.id.add_card1, "field 'add_card1'");
        activity.card_image1 = Utils.findRequiredViewAsType( source, R.id.card_image1, "field 'card_image1'", ImageView.class);
        activity.id_card2 = Utils.findRequiredViewAsType( source, R.id.id_card2, "field 'id_card2'", ImageView.class);
        activity.add_card2 = Utils.findRequiredView( source, R.id.add_card2, "field 'add_card2'");
        activity.card_image2 = Utils.findRequiredViewAsType( source, R.id.card_image2, "field 'card_image2'", ImageView.class);
        activity.confirm_view = Utils.findRequiredViewAsType( source, R.id.confirm_view, "field 'confirm_view'", TextView.class);
        activity.close_view = Utils.findRequiredView( source, R.id.close_view, "field 'close_view'");
    }

    @Override
    public void unbind() {
        AddAlipayActivity target = this.activity;
        // The activity reference is cleared before the fields so that a repeated unbind fails fast
        // instead of writing nulls again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.edit_account = null;
        target.edit_name = null;
        target.edit_id_card = null;
        target.id_card1 = null;
        target.add_card1 = null;
        target.card_image1 = null;
        target.id_card2 = null;
        target.add_card2 = null;
        target.card_image2 = null;
        target.confirm_view = null;
        target.close_view = null;
    }
}
