package cc.zenrirex.app.ui.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.ui.view.DragRelativeLayout;
import cc.zenrirex.app.ui.view.DragView;

/**
 * Binds the activity's view fields and click handlers from its layout; reset clears the fields
 * again.
 */
public class PipPictureActivity$$ViewInjector
{
  /**
   * Every lookup is required, so a view missing from the layout fails here rather than later as a
   * null field.
   */
  public static void inject(ButterKnife.Finder finder, final PipPictureActivity activity, Object source)
  {
    View view;
    activity.topLayout = ((RelativeLayout)finder.findRequiredView(source, 2131624112, "field 'rlTop'"));
    activity.imageAreaLayout = ((RelativeLayout)finder.findRequiredView(source, 2131624216, "field 'rlImgArea'"));
    view = finder.findRequiredView(source, 2131624236, "field 'imgContent' and method 'selectImage'");
    activity.contentImage = ((ImageView)view);
    // Debouncing listeners drop repeated clicks that arrive in quick succession, so a double tap
    // cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.selectImage(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131624215, "field 'txtReTake' and method 'onTopClick'");
    activity.retakeText = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onTopClick(clicked);
      }
    });
    activity.contentBorderImage = ((ImageView)finder.findRequiredView(source, 2131624250, "field 'imgContentBorder'"));
    activity.zoomBorderImage = ((ImageView)finder.findRequiredView(source, 2131624255, "field 'imgZoomBorder'"));
    activity.bottomView = ((CameraBottomView)finder.findRequiredView(source, 2131624230, "field 'bottomView'"));
    activity.waterImage = ((DragView)finder.findRequiredView(source, 2131624223, "field 'imgWater'"));
    activity.waterLayout = ((DragRelativeLayout)finder.findRequiredView(source, 2131624224, "field 'rlShuiYin'"));
    activity.waterTitleText = ((TextView)finder.findRequiredView(source, 2131624225, "field 'txtShuiTitle'"));
    activity.waterAddressText = ((TextView)finder.findRequiredView(source, 2131624226, "field 'txtShuiAddress'"));
    activity.waterTitleImage = ((ImageView)finder.findRequiredView(source, 2131624228, "field 'imgTxtShuiTitle'"));
    activity.waterAddressImage = ((ImageView)finder.findRequiredView(source, 2131624229, "field 'imgTxtShuiAddress'"));
    activity.borderImage = ((ImageView)finder.findRequiredView(source, 2131624254, "field 'imgBorder'"));
    activity.locationImage = ((ImageView)finder.findRequiredView(source, 2131624227, "field 'imgLocation'"));
    activity.browseView = ((BrowseView)finder.findRequiredView(source, 2131624253, "field 'browseView'"));
    activity.bgImage = ((ImageView)finder.findRequiredView(source, 2131624252, "field 'img_bg'"));
    activity.frameImage = ((ImageView)finder.findRequiredView(source, 2131624256, "field 'img_fr'"));
    activity.starImage = ((ImageView)finder.findRequiredView(source, 2131624231, "field 'imgStar'"));
    // The done button saves the composed picture.
    finder.findRequiredView(source, 2131624201, "method 'done'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.savePicture();
      }
    });
    // The close button shares onTopClick with the retake label; onTopClick tells them apart by
    // view id.
    finder.findRequiredView(source, 2131624214, "method 'onTopClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onTopClick(clicked);
      }
    });
  }

  /**
   * Nulls only the view fields; bitmaps and other state stay with the activity.
   */
  public static void reset(PipPictureActivity activity)
  {
    activity.topLayout = null;
    activity.imageAreaLayout = null;
    activity.contentImage = null;
    activity.retakeText = null;
    activity.contentBorderImage = null;
    activity.zoomBorderImage = null;
    activity.bottomView = null;
    activity.waterImage = null;
    activity.waterLayout = null;
    activity.waterTitleText = null;
    activity.waterAddressText = null;
    activity.waterTitleImage = null;
    activity.waterAddressImage = null;
    activity.borderImage = null;
    activity.locationImage = null;
    activity.browseView = null;
    activity.bgImage = null;
    activity.frameImage = null;
    activity.starImage = null;
  }
}
