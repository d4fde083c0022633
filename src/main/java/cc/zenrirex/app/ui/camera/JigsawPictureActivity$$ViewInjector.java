package cc.zenrirex.app.ui.camera;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.ui.view.DragRelativeLayout;
import cc.zenrirex.app.ui.view.DragView;

public class JigsawPictureActivity$$ViewInjector {
  /**
   * Binds every view field and click handler. findRequiredView fails when an id is missing from
   * the layout, so this must run before any method uses these fields.
   */
  public static void inject(ButterKnife.Finder finder, final cc.zenrirex.app.ui.camera.JigsawPictureActivity target, Object source) {
    View view;
    // Both photo views are also click targets routed to selectImg.
    view = finder.findRequiredView(source, 2131624090, "field 'imgBack' and method 'selectImg'");
    target.imgBack = (ImageView) view;
    view.setOnClickListener(new JigsawPictureActivity$$ViewInjector$1(target));
    view = finder.findRequiredView(source, 2131624220, "field 'imgFront' and method 'selectImg'");
    target.imgFront = (ImageView) view;
    view.setOnClickListener(new JigsawPictureActivity$$ViewInjector$2(target));
    target.llImg = (LinearLayout) finder.findRequiredView(source, 2131624219, "field 'llImg'");
    view = finder.findRequiredView(source, 2131624215, "field 'txtReTake' and method 'onTopClick'");
    target.txtReTake = (TextView) view;
    view.setOnClickListener(new JigsawPictureActivity$$ViewInjector$3(target));
    target.bottomView = (CameraBottomView) finder.findRequiredView(source, 2131624230, "field 'bottomView'");
    target.imgWater = (DragView) finder.findRequiredView(source, 2131624223, "field 'imgWater'");
    target.rlImgArea = (RelativeLayout) finder.findRequiredView(source, 2131624216, "field 'rlImgArea'");
    target.vScrollView = (ScrollView) finder.findRequiredView(source, 2131624217, "field 'vScrollView'");
    target.hScrollView = (HorizontalScrollView) finder.findRequiredView(source, 2131624218, "field 'hScrollView'");
    target.imgFrontBorder = (ImageView) finder.findRequiredView(source, 2131624221, "field 'imgFrontBorder'");
    target.imgBackBorder = (ImageView) finder.findRequiredView(source, 2131624222, "field 'imgBackBorder'");
    target.rlShuiYin = (DragRelativeLayout) finder.findRequiredView(source, 2131624224, "field 'rlShuiYin'");
    target.txtShuiTitle = (TextView) finder.findRequiredView(source, 2131624225, "field 'txtShuiTitle'");
    target.txtShuiAddress = (TextView) finder.findRequiredView(source, 2131624226, "field 'txtShuiAddress'");
    target.imgTxtShuiTitle = (ImageView) finder.findRequiredView(source, 2131624228, "field 'imgTxtShuiTitle'");
    target.imgTxtShuiAddress = (ImageView) finder.findRequiredView(source, 2131624229, "field 'imgTxtShuiAddress'");
    target.imgLocation = (ImageView) finder.findRequiredView(source, 2131624227, "field 'imgLocation'");
    target.imgStar = (ImageView) finder.findRequiredView(source, 2131624231, "field 'imgStar'");
    // The finish and close views get click handlers only and are not stored in fields.
    view = finder.findRequiredView(source, 2131624201, "method 'done'");
    view.setOnClickListener(new JigsawPictureActivity$$ViewInjector$4(target));
    view = finder.findRequiredView(source, 2131624214, "method 'onTopClick'");
    view.setOnClickListener(new JigsawPictureActivity$$ViewInjector$5(target));
  }

  /**
   * Nulls every bound field; any later callback that touches them sees null.
   */
  public static void reset(cc.zenrirex.app.ui.camera.JigsawPictureActivity target) {
    target.imgBack = null;
    target.imgFront = null;
    target.llImg = null;
    target.txtReTake = null;
    target.bottomView = null;
    target.imgWater = null;
    target.rlImgArea = null;
    target.vScrollView = null;
    target.hScrollView = null;
    target.imgFrontBorder = null;
    target.imgBackBorder = null;
    target.rlShuiYin = null;
    target.txtShuiTitle = null;
    target.txtShuiAddress = null;
    target.imgTxtShuiTitle = null;
    target.imgTxtShuiAddress = null;
    target.imgLocation = null;
    target.imgStar = null;
  }
}
