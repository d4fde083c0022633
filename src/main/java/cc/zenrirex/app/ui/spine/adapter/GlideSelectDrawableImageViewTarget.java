package cc.zenrirex.app.ui.spine.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * Shows the loaded icon and gives the view the selection state it was bound with, so a selector
 * background marks the chosen item once its icon is in.
 */
public class GlideSelectDrawableImageViewTarget extends DrawableImageViewTarget {

    private final boolean selected;

    public GlideSelectDrawableImageViewTarget(ImageView view, boolean selected) {
        super(view);
        this.selected = selected;
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        super.setResource(resource);
        view.setSelected(selected);
    }
}
