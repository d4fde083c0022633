package cc.zenrirex.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class ActivitiesMoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivitiesMoreAdapter.ViewHolder target;

  public ActivitiesMoreAdapter$ViewHolder_ViewBinding(ActivitiesMoreAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Looks up the five row views by id. Each is required, so the row layout must contain
   * img_content, txt_title, txt_subtitle, txt_personCount and rl_item.
   */
  public static void inject(final ActivitiesMoreAdapter.ViewHolder target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.img_content, "field 'mImgContent'");
    target.imgContent = (ImageView) view;
    view = Utils.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'");
    target.title = (TextView) view;
    view = Utils.findRequiredView(source, R.id.txt_subtitle, "field 'mTxtSubtitle'");
    target.subtitle = (TextView) view;
    view = Utils.findRequiredView(source, R.id.txt_personCount, "field 'mTxtPersonCount'");
    target.personCount = (TextView) view;
    view = Utils.findRequiredView(source, R.id.rl_item, "field 'mRlItem'");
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
