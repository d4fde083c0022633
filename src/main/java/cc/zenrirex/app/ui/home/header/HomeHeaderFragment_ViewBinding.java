package cc.zenrirex.app.ui.home.header;

import android.view.View;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

/**
 * Copies the header layout's views into the fragment's fields. Each lookup is required, so a
 * missing id fails at inject time instead of leaving a null field.
 */
public class HomeHeaderFragment_ViewBinding implements Unbinder {
  private HomeHeaderFragment target;

  public HomeHeaderFragment_ViewBinding(HomeHeaderFragment target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(HomeHeaderFragment fragment, View source) {
    fragment.mImgContent = ((ImageView) Utils.findRequiredView(source, R.id.img_content, "field 'mImgContent'"));
    fragment.mTxtTitle = ((TextView) Utils.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'"));
    fragment.mTxtSubTitle = ((TextView) Utils.findRequiredView(source, R.id.txt_sub_title, "field 'mTxtSubTitle'"));
    fragment.mTxtJoin = ((TextView) Utils.findRequiredView(source, R.id.txt_join, "field 'mTxtJoin'"));
    fragment.rlHomeHeader = ((RelativeLayout) Utils.findRequiredView(source, R.id.rl_home_header, "field 'rlHomeHeader'"));
  }

  /**
   * Clears every bound field so the fragment keeps no references to a destroyed view.
   */
  public static void reset(HomeHeaderFragment fragment) {
    fragment.mImgContent = null;
    fragment.mTxtTitle = null;
    fragment.mTxtSubTitle = null;
    fragment.mTxtJoin = null;
    fragment.rlHomeHeader = null;
  }
}
