package cc.zenrirex.app.ui.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.ui.view.DragRelativeLayout;
import cc.zenrirex.app.ui.view.DragView;

/**
 * Binds the activity's view fields and click handlers from its layout; reset clears the fields
 * again.
 */
public class PipPictureActivity_ViewBinding implements Unbinder
{
  private PipPictureActivity target;

  public PipPictureActivity_ViewBinding(PipPictureActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Every lookup is required, so a view missing from the layout fails here rather than later as a
   * null field.
   */
  public static void inject(final PipPictureActivity activity, View source)
  {
    View view;
    activity.topLayout = ((RelativeLayout)Utils.findRequiredView(source, 2131624112, "field 'rlTop'"));
    activity.imageAreaLayout = ((RelativeLayout)Utils.findRequiredView(source, 2131624216, "field 'rlImgArea'"));
    view = Utils.findRequiredView(source, 2131624236, "field 'imgContent' and method 'selectImage'");
    activity.contentImage = ((ImageView)view);
    // Debouncing listeners drop repeated clicks that arrive in quick succession, so a double tap
    // cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.selectImage(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131624215, "field 'txtReTake' and method 'onTopClick'");
    activity.retakeText = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onTopClick(clicked);
      }
    });
    activity.contentBorderImage = ((ImageView)Utils.findRequiredView(source, 2131624250, "field 'imgContentBorder'"));
    activity.zoomBorderImage = ((ImageView)Utils.findRequiredView(source, 2131624255, "field 'imgZoomBorder'"));
    activity.bottomView = ((CameraBottomView)Utils.findRequiredView(source, 2131624230, "field 'bottomView'"));
    activity.waterImage = ((DragView)Utils.findRequiredView(source, 2131624223, "field 'imgWater'"));
    activity.waterLayout = ((DragRelativeLayout)Utils.findRequiredView(source, 2131624224, "field 'rlShuiYin'"));
    activity.waterTitleText = ((TextView)Utils.findRequiredView(source, 2131624225, "field 'txtShuiTitle'"));
    activity.waterAddressText = ((TextView)Utils.findRequiredView(source, 2131624226, "field 'txtShuiAddress'"));
    activity.waterTitleImage = ((ImageView)Utils.findRequiredView(source, 2131624228, "field 'imgTxtShuiTitle'"));
    activity.waterAddressImage = ((ImageView)Utils.findRequiredView(source, 2131624229, "field 'imgTxtShuiAddress'"));
    activity.borderImage = ((ImageView)Utils.findRequiredView(source, 2131624254, "field 'imgBorder'"));
    activity.locationImage = ((ImageView)Utils.findRequiredView(source, 2131624227, "field 'imgLocation'"));
    activity.browseView = ((BrowseView)Utils.findRequiredView(source, 2131624253, "field 'browseView'"));
    activity.bgImage = ((ImageView)Utils.findRequiredView(source, 2131624252, "field 'img_bg'"));
    activity.frameImage = ((ImageView)Utils.findRequiredView(source, 2131624256, "field 'img_fr'"));
    activity.starImage = ((ImageView)Utils.findRequiredView(source, 2131624231, "field 'imgStar'"));
    // The done button saves the composed picture.
    Utils.findRequiredView(source, 2131624201, "method 'done'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.savePicture();
      }
    });
    // The close button shares onTopClick with the retake label; onTopClick tells them apart by
    // view id.
    Utils.findRequiredView(source, 2131624214, "method 'onTopClick'").setOnClickListener(new DebouncingOnClickListener() {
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
