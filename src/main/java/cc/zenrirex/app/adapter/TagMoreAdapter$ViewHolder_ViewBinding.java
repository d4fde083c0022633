/*
 * ButterKnife binder for TagMoreAdapter.ViewHolder. The constructor finds the tag name, four
 * thumbnails and the more icon in the row view and writes them into the holder's fields, throwing
 * if a required id is missing or has the wrong class. unbind sets those fields and its own target
 * to null, and a second call throws IllegalStateException, so it may run only once per binding.
 */
package cc.zenrirex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.DynamicImageView;

public class TagMoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TagMoreAdapter.ViewHolder target;

  public TagMoreAdapter$ViewHolder_ViewBinding(TagMoreAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tagName = Utils.findRequiredViewAsType(source, R.id.tagName, "field 'tagName'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DynamicImageView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", DynamicImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", DynamicImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", DynamicImageView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
  }

  @Override
  public void unbind() {
    TagMoreAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagName = null;
    target.image = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.more = null;
  }
}
