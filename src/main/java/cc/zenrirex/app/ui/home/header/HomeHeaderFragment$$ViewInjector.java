package cc.zenrirex.app.ui.home.header;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

/**
 * Copies the header layout's views into the fragment's fields. Each lookup is required, so a
 * missing id fails at inject time instead of leaving a null field.
 */
public class HomeHeaderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HomeHeaderFragment fragment, Object source) {
    fragment.mImgContent = ((ImageView) finder.findRequiredView(source, R.id.img_content, "field 'mImgContent'"));
    fragment.mTxtTitle = ((TextView) finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'"));
    fragment.mTxtSubTitle = ((TextView) finder.findRequiredView(source, R.id.txt_sub_title, "field 'mTxtSubTitle'"));
    fragment.mTxtJoin = ((TextView) finder.findRequiredView(source, R.id.txt_join, "field 'mTxtJoin'"));
    fragment.rlHomeHeader = ((RelativeLayout) finder.findRequiredView(source, R.id.rl_home_header, "field 'rlHomeHeader'"));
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
