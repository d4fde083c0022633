package cc.zenrirex.app.adapter.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.LikeView;

/**
 * Binds each ViewHolder field to its view id. Every view is required, so inflating a layout that
 * lacks any of these ids fails here.
 */
public class SearchRecomendUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchRecomendUserAdapter.ViewHolder target;

  public SearchRecomendUserAdapter$ViewHolder_ViewBinding(SearchRecomendUserAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(final SearchRecomendUserAdapter.ViewHolder target, View source) {

        View view = null;
        view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = (CircleImageView) view;
        view = Utils.findRequiredView(source, R.id.nickName, "field 'nickName'");
        target.nickName = (TextView) view;
        view = Utils.findRequiredView(source, R.id.signature, "field 'signature'");
        target.signature = (TextView) view;
        view = Utils.findRequiredView(source, R.id.follow, "field 'follow'");
        target.follow = (LikeView) view;
        // The layout id is spelled recomend_user while the field is recommendUserLayout. Changing
        // either side means updating this line.
        view = Utils.findRequiredView(source, R.id.recomend_user, "field 'recomend_user'");
        target.recommendUserLayout = (LinearLayout) view;
        view = Utils.findRequiredView(source, R.id.body, "field 'body'");
        target.body = (FrameLayout) view;
        view = Utils.findRequiredView(source, R.id.image1, "field 'image1'");
        target.image1 = (DynamicImageView) view;
        view = Utils.findRequiredView(source, R.id.image2, "field 'image2'");
        target.image2 = (DynamicImageView) view;
        view = Utils.findRequiredView(source, R.id.image3, "field 'image3'");
        target.image3 = (DynamicImageView) view;
    }

    /**
     * Clears all bound views so the holder no longer refers to the row's views.
     */
    public static void reset(SearchRecomendUserAdapter.ViewHolder target) {
        target.avatar = null;
        target.nickName = null;
        target.signature = null;
        target.follow = null;
        target.recommendUserLayout = null;
        target.body = null;
        target.image1 = null;
        target.image2 = null;
        target.image3 = null;
    }
}
