package cc.zenrirex.app.ui.layouts.card;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;

// Generated code from Butter Knife. Do not modify!
public class CardOfficialDetailsActivity_ViewBinding implements Unbinder {
  private CardOfficialDetailsActivity target;

  public CardOfficialDetailsActivity_ViewBinding(CardOfficialDetailsActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final CardOfficialDetailsActivity target, View source) {
    View view;
    target.viewPager = (ViewPager) Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    view = Utils.findRequiredView(source, R.id.img_like, "field 'imgLike' and method 'onClick'");
    target.imgLike = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = Utils.findRequiredView(source, R.id.txt_like_count, "field 'txtLikeCount' and method 'onClick'");
    target.txtLikeCount = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = Utils.findRequiredView(source, R.id.txt_comment_count, "field 'txtCommentCount' and method 'onClick'");
    target.txtCommentCount = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = Utils.findRequiredView(source, R.id.ib_take_picture, "field 'ib_take_picture' and method 'takePicture'");
    target.takePictureButton = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.takePicture();
        }
      });
    target.imgInit = (ImageView) Utils.findRequiredView(source, R.id.img_init, "field 'imgInit'");
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.back();
        }
      });
    view = Utils.findRequiredView(source, R.id.img_comment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = Utils.findRequiredView(source, R.id.ib_more, "method 'onClick'");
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
