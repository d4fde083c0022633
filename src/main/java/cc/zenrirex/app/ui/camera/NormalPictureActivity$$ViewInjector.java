package cc.zenrirex.app.ui.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.ui.view.DragRelativeLayout;
import cc.zenrirex.app.ui.view.DragView;

/**
 * Binds the layout views to the activity fields and attaches the click handlers. findRequiredView
 * throws when an id is absent, so the layout must contain every view listed here. The card overlay
 * and the retake label are both stored in a field and given a click handler.
 */
public class NormalPictureActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cc.zenrirex.app.ui.camera.NormalPictureActivity target, Object source) {
    View view;
    target.imgContent = (ImageView) finder.findRequiredView(source, 2131624236, "field 'imgContent'");
    target.rlWater = (RelativeLayout) finder.findRequiredView(source, 2131624245, "field 'rlWater'");
    target.imgWater = (DragView) finder.findRequiredView(source, 2131624223, "field 'imgWater'");
    target.bottomView = (CameraBottomView) finder.findRequiredView(source, 2131624230, "field 'bottomView'");
    view = finder.findRequiredView(source, 2131624246, "field 'rlYinJi' and method 'changeContent'");
    target.rlYinJi = (RelativeLayout) view;
    view.setOnClickListener(new NormalPictureActivity$$ViewInjector$1(target));
    view = finder.findRequiredView(source, 2131624215, "field 'txtReTake' and method 'onTopClick'");
    target.txtReTake = (TextView) view;
    view.setOnClickListener(new NormalPictureActivity$$ViewInjector$2(target));
    target.txtTitle = (TextView) finder.findRequiredView(source, 2131624113, "field 'txtTitle'");
    target.txtContent = (TextView) finder.findRequiredView(source, 2131624248, "field 'txtContent'");
    target.txtAuthor = (TextView) finder.findRequiredView(source, 2131624247, "field 'txtAuthor'");
    target.imgTxtContent = (ImageView) finder.findRequiredView(source, 2131624249, "field 'imgTxtContent'");
    target.rlShuiYin = (DragRelativeLayout) finder.findRequiredView(source, 2131624224, "field 'rlShuiYin'");
    target.txtShuiTitle = (TextView) finder.findRequiredView(source, 2131624225, "field 'txtShuiTitle'");
    target.txtShuiAddress = (TextView) finder.findRequiredView(source, 2131624226, "field 'txtShuiAddress'");
    target.imgTxtShuiTitle = (ImageView) finder.findRequiredView(source, 2131624228, "field 'imgTxtShuiTitle'");
    target.imgTxtShuiAddress = (ImageView) finder.findRequiredView(source, 2131624229, "field 'imgTxtShuiAddress'");
    target.imgLocation = (ImageView) finder.findRequiredView(source, 2131624227, "field 'imgLocation'");
    target.imgStar = (ImageView) finder.findRequiredView(source, 2131624231, "field 'imgStar'");
    // The save view is looked up only to attach its click; no field keeps it.
    view = finder.findRequiredView(source, 2131624201, "method 'done'");
    view.setOnClickListener(new NormalPictureActivity$$ViewInjector$3(target));
    // Also looked up only for its click, which shares onTopClick with the retake label.
    view = finder.findRequiredView(source, 2131624214, "method 'onTopClick'");
    view.setOnClickListener(new NormalPictureActivity$$ViewInjector$4(target));
  }

  /**
   * Clears every bound field. The click listeners stay attached to the views themselves.
   */
  public static void reset(cc.zenrirex.app.ui.camera.NormalPictureActivity target) {
    target.imgContent = null;
    target.rlWater = null;
    target.imgWater = null;
    target.bottomView = null;
    target.rlYinJi = null;
    target.txtReTake = null;
    target.txtTitle = null;
    target.txtContent = null;
    target.txtAuthor = null;
    target.imgTxtContent = null;
    target.rlShuiYin = null;
    target.txtShuiTitle = null;
    target.txtShuiAddress = null;
    target.imgTxtShuiTitle = null;
    target.imgTxtShuiAddress = null;
    target.imgLocation = null;
    target.imgStar = null;
  }
}
