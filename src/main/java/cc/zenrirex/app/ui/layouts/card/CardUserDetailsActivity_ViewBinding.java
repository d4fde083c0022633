package cc.zenrirex.app.ui.layouts.card;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

/** Binds CardUserDetailsActivity's @BindView fields and @OnClick methods, as Butter Knife generates it. */
public class CardUserDetailsActivity_ViewBinding implements Unbinder {
  private CardUserDetailsActivity target;

  public CardUserDetailsActivity_ViewBinding(final CardUserDetailsActivity target, View source) {
    this.target = target;
    target.viewPager = (ViewPager) Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.imgLike = (ImageView) Utils.findRequiredView(source, R.id.img_like, "field 'imgLike'");
    target.txtLikeCount = (TextView) Utils.findRequiredView(source, R.id.txt_like_count, "field 'txtLikeCount'");
    target.txtCommentCount = (TextView) Utils.findRequiredView(source, R.id.txt_comment_count, "field 'txtCommentCount'");
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    };
    for (int id : new int[]{R.id.img_like, R.id.txt_like_count, R.id.txt_comment_count, R.id.img_comment, R.id.ib_more}) {
      Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(onClick);
    }
    Utils.findRequiredView(source, R.id.ib_back, "method 'exitActivity'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.exitActivity();
      }
    });
  }

  @Override
  public void unbind() {
    target.viewPager = null;
    target.imgLike = null;
    target.txtLikeCount = null;
    target.txtCommentCount = null;
    target = null;
  }
}
