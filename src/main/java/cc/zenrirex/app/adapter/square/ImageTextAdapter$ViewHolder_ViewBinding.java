/*
 * Connects an ImageTextAdapter.ViewHolder to its row view by looking up the image, title and
 * subtitle views by id and storing them in the holder. unbind clears those fields and the target
 * reference, and throws IllegalStateException if called a second time.
 */
package cc.zenrirex.app.adapter.square;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class ImageTextAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ImageTextAdapter.ViewHolder target;

  public ImageTextAdapter$ViewHolder_ViewBinding(ImageTextAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the layout lacks the id or the view found has another type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageTextAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.subtitle = null;
  }
}
