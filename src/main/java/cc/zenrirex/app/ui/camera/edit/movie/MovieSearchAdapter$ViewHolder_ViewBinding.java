/*
 * Fills a MovieSearchAdapter.ViewHolder's Chinese and English subtitle views, source view and
 * collection icon from one inflated row. It throws if any id is missing or has another type.
 * unbind() clears these fields and the target, and throws if called a second time.
 */
package cc.zenrirex.app.ui.camera.edit.movie;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class MovieSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    public MovieSearchAdapter.ViewHolder target;

    public MovieSearchAdapter$ViewHolder_ViewBinding(MovieSearchAdapter.ViewHolder holder, View view) {
        target = holder;
        holder.txtCN = Utils.findRequiredViewAsType(view, R.id.txt_cn, "field 'txtCN'", TextView.class);
        holder.txtEN = Utils.findRequiredViewAsType(view, R.id.txt_en, "field 'txtEN'", TextView.class);
        holder.txtSource = Utils.findRequiredViewAsType(view, R.id.txt_source, "field 'txtSource'", TextView.class);
        holder.imgCollection = Utils.findRequiredViewAsType(view, R.id.img_collection, "field 'imgCollection'", ImageView.class);
    }

    @Override
    public void unbind() {
        MovieSearchAdapter.ViewHolder holder = target;
        // A null target means unbind already ran.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            holder.txtCN = null;
            holder.txtEN = null;
            holder.txtSource = null;
            holder.imgCollection = null;
        }
    }
}
