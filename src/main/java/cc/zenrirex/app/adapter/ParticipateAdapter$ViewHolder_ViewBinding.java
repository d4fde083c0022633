package cc.zenrirex.app.adapter;

import android.view.View;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.views.DynamicImageView;

public class ParticipateAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private cc.zenrirex.app.adapter.ParticipateAdapter.ViewHolder target;

  public ParticipateAdapter$ViewHolder_ViewBinding(cc.zenrirex.app.adapter.ParticipateAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * Fills the holder's views by id. findRequiredView throws when the layout lacks one, and the
     * quoted name only appears in that error.
     */
    public static void inject(final cc.zenrirex.app.adapter.ParticipateAdapter.ViewHolder target, View source)
    {
        target.image = ((DynamicImageView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.image, "field 'image'"));
        target.title = ((TextView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.title, "field 'title'"));
        target.time = ((TextView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.time, "field 'time'"));
        target.num = ((TextView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.num, "field 'num'"));
    }

    /**
     * Drops the view references the holder keeps.
     */
    public static void reset(cc.zenrirex.app.adapter.ParticipateAdapter.ViewHolder target)
    {
        target.image = null;
        target.title = null;
        target.time = null;
        target.num = null;
    }
}
