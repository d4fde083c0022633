package cc.zenrirex.app.adapter;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.DynamicRelativeLayout;

public class TagListAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private cc.zenrirex.app.adapter.TagListAdapter.ViewHolder target;

  public TagListAdapter$ViewHolder_ViewBinding(cc.zenrirex.app.adapter.TagListAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * Binds all seven views of an item_tag_list row; the header layout never passes through here.
     * findRequiredView throws when a view is missing, and the quoted names only appear in that
     * error.
     */
    public static void inject(final cc.zenrirex.app.adapter.TagListAdapter.ViewHolder target, View source)
    {
        target.avatar = ((VertifyImageView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.avatar, "field 'avatar'"));
        target.username = ((TextView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.username, "field 'username'"));
        target.follow = ((ImageView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.follow, "field 'follow'"));
        target.image = ((DynamicImageView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.image, "field 'image'"));
        target.video = ((ImageView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.video, "field 'video'"));
        target.listItem = ((LinearLayout) Utils.findRequiredView(source, cc.zenrirex.app.R.id.ly_item, "field 'lyitem'"));
        target.dynamicLayout = ((DynamicRelativeLayout) Utils.findRequiredView(source, cc.zenrirex.app.R.id.dynamicRelativeLayout, "field 'dynamicRelativeLayout'"));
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
