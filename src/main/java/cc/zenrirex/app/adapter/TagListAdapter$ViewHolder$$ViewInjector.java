package cc.zenrirex.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.DynamicRelativeLayout;

public class TagListAdapter$ViewHolder$$ViewInjector
{
    /**
     * Binds all seven views of an item_tag_list row; the header layout never passes through here.
     * findRequiredView throws when a view is missing, and the quoted names only appear in that
     * error.
     */
    public static void inject(ButterKnife.Finder finder, final cc.zenrirex.app.adapter.TagListAdapter.ViewHolder target, Object source)
    {
        target.avatar = ((VertifyImageView) finder.findRequiredView(source, cc.zenrirex.app.R.id.avatar, "field 'avatar'"));
        target.username = ((TextView) finder.findRequiredView(source, cc.zenrirex.app.R.id.username, "field 'username'"));
        target.follow = ((ImageView) finder.findRequiredView(source, cc.zenrirex.app.R.id.follow, "field 'follow'"));
        target.image = ((DynamicImageView) finder.findRequiredView(source, cc.zenrirex.app.R.id.image, "field 'image'"));
        target.video = ((ImageView) finder.findRequiredView(source, cc.zenrirex.app.R.id.video, "field 'video'"));
        target.listItem = ((LinearLayout) finder.findRequiredView(source, cc.zenrirex.app.R.id.ly_item, "field 'lyitem'"));
        target.dynamicLayout = ((DynamicRelativeLayout) finder.findRequiredView(source, cc.zenrirex.app.R.id.dynamicRelativeLayout, "field 'dynamicRelativeLayout'"));
    }

    /**
     * Drops every view reference the holder keeps.
     */
    public static void reset(cc.zenrirex.app.adapter.TagListAdapter.ViewHolder target)
    {
        target.avatar = null;
        target.username = null;
        target.follow = null;
        target.image = null;
        target.video = null;
        target.listItem = null;
        target.dynamicLayout = null;
    }
}
