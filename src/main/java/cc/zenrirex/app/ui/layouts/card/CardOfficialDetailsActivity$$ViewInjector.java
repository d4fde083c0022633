package cc.zenrirex.app.ui.layouts.card;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;

// Generated code from Butter Knife. Do not modify!
public class CardOfficialDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CardOfficialDetailsActivity target, Object source) {
    View view;
    target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.img_like, "field 'imgLike' and method 'onClick'");
    target.imgLike = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_like_count, "field 'txtLikeCount' and method 'onClick'");
    target.txtLikeCount = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_comment_count, "field 'txtCommentCount' and method 'onClick'");
    target.txtCommentCount = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_take_picture, "field 'ib_take_picture' and method 'takePicture'");
    target.takePictureButton = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.takePicture();
        }
      });
    target.imgInit = (ImageView) finder.findRequiredView(source, R.id.img_init, "field 'imgInit'");
    view = finder.findRequiredView(source, R.id.ib_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.img_comment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  public static void reset(CardOfficialDetailsActivity target) {
    target.viewPager = null;
    target.imgLike = null;
    target.txtLikeCount = null;
    target.txtCommentCount = null;
    target.takePictureButton = null;
    target.imgInit = null;
  }
}
