package cc.zenrirex.app.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.views.DynamicImageView;

public class ParticipateAdapter$ViewHolder$$ViewInjector
{
    /**
     * Fills the holder's views by id. findRequiredView throws when the layout lacks one, and the
     * quoted name only appears in that error.
     */
    public static void inject(ButterKnife.Finder finder, final cc.zenrirex.app.adapter.ParticipateAdapter.ViewHolder target, Object source)
    {
        target.image = ((DynamicImageView) finder.findRequiredView(source, cc.zenrirex.app.R.id.image, "field 'image'"));
        target.title = ((TextView) finder.findRequiredView(source, cc.zenrirex.app.R.id.title, "field 'title'"));
        target.time = ((TextView) finder.findRequiredView(source, cc.zenrirex.app.R.id.time, "field 'time'"));
        target.num = ((TextView) finder.findRequiredView(source, cc.zenrirex.app.R.id.num, "field 'num'"));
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
