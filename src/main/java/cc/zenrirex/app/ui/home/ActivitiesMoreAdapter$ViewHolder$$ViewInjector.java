package cc.zenrirex.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

public class ActivitiesMoreAdapter$ViewHolder$$ViewInjector {
  /**
   * Looks up the five row views by id. Each is required, so the row layout must contain
   * img_content, txt_title, txt_subtitle, txt_personCount and rl_item.
   */
  public static void inject(ButterKnife.Finder finder, final ActivitiesMoreAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_content, "field 'mImgContent'");
    target.imgContent = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_subtitle, "field 'mTxtSubtitle'");
    target.subtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_personCount, "field 'mTxtPersonCount'");
    target.personCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_item, "field 'mRlItem'");
    target.item = (RelativeLayout) view;
  }

  /**
   * Clears all five view references.
   */
  public static void reset(ActivitiesMoreAdapter.ViewHolder target) {
    target.imgContent = null;
    target.title = null;
    target.subtitle = null;
    target.personCount = null;
    target.item = null;
  }
}
