package cc.zenrirex.app.ui.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.ui.view.DragRelativeLayout;
import cc.zenrirex.app.ui.view.DragView;

/**
 * Binds the layout views to the activity fields and attaches the click handlers. findRequiredView
 * throws when an id is absent, so the layout must contain every view listed here. The card overlay
 * and the retake label are both stored in a field and given a click handler.
 */
public class NormalPictureActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.camera.NormalPictureActivity target;

  public NormalPictureActivity_ViewBinding(cc.zenrirex.app.ui.camera.NormalPictureActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final cc.zenrirex.app.ui.camera.NormalPictureActivity target, View source) {
    View view;
    target.imgContent = (ImageView) Utils.findRequiredView(source, 2131624236, "field 'imgContent'");
    target.rlWater = (RelativeLayout) Utils.findRequiredView(source, 2131624245, "field 'rlWater'");
    target.imgWater = (DragView) Utils.findRequiredView(source, 2131624223, "field 'imgWater'");
    target.bottomView = (CameraBottomView) Utils.findRequiredView(source, 2131624230, "field 'bottomView'");
    view = Utils.findRequiredView(source, 2131624246, "field 'rlYinJi' and method 'changeContent'");
    target.rlYinJi = (RelativeLayout) view;
    view.setOnClickListener(new ChangeContentClick(target));
    view = Utils.findRequiredView(source, 2131624215, "field 'txtReTake' and method 'onTopClick'");
    target.txtReTake = (TextView) view;
    view.setOnClickListener(new ReTakeTopClick(target));
    target.txtTitle = (TextView) Utils.findRequiredView(source, 2131624113, "field 'txtTitle'");
    target.txtContent = (TextView) Utils.findRequiredView(source, 2131624248, "field 'txtContent'");
    target.txtAuthor = (TextView) Utils.findRequiredView(source, 2131624247, "field 'txtAuthor'");
    target.imgTxtContent = (ImageView) Utils.findRequiredView(source, 2131624249, "field 'imgTxtContent'");
    target.rlShuiYin = (DragRelativeLayout) Utils.findRequiredView(source, 2131624224, "field 'rlShuiYin'");
    target.txtShuiTitle = (TextView) Utils.findRequiredView(source, 2131624225, "field 'txtShuiTitle'");
    target.txtShuiAddress = (TextView) Utils.findRequiredView(source, 2131624226, "field 'txtShuiAddress'");
    target.imgTxtShuiTitle = (ImageView) Utils.findRequiredView(source, 2131624228, "field 'imgTxtShuiTitle'");
    target.imgTxtShuiAddress = (ImageView) Utils.findRequiredView(source, 2131624229, "field 'imgTxtShuiAddress'");
    target.imgLocation = (ImageView) Utils.findRequiredView(source, 2131624227, "field 'imgLocation'");
    target.imgStar = (ImageView) Utils.findRequiredView(source, 2131624231, "field 'imgStar'");
    // The save view is looked up only to attach its click; no field keeps it.
    view = Utils.findRequiredView(source, 2131624201, "method 'done'");
    view.setOnClickListener(new DoneClick(target));
    // Also looked up only for its click, which shares onTopClick with the retake label.
    view = Utils.findRequiredView(source, 2131624214, "method 'onTopClick'");
    view.setOnClickListener(new TitleLeftTopClick(target));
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

  /**
   * A debounced click on the card overlay opens the card text editor.
   */
  static final class ChangeContentClick extends DebouncingOnClickListener {
    ChangeContentClick(cc.zenrirex.app.ui.camera.NormalPictureActivity target) {
      super();
      this.target = target;
    }

    @Override public void doClick(
      View view
    ) {
      target.changeContent(view);
    }

    private cc.zenrirex.app.ui.camera.NormalPictureActivity target;
  }

  /**
   * A debounced click on the retake label; onTopClick branches on the view id.
   */
  static final class ReTakeTopClick extends DebouncingOnClickListener {
    ReTakeTopClick(cc.zenrirex.app.ui.camera.NormalPictureActivity target) {
      super();
      this.target = target;
    }

    @Override public void doClick(
      View view
    ) {
      target.onTopClick(view);
    }

    private cc.zenrirex.app.ui.camera.NormalPictureActivity target;
  }

  /**
   * Debouncing plus the saving flag keep a double tap from saving twice.
   */
  static final class DoneClick extends DebouncingOnClickListener {
    DoneClick(cc.zenrirex.app.ui.camera.NormalPictureActivity target) {
      super();
      this.target = target;
    }

    @Override public void doClick(
      View view
    ) {
      target.done();
    }

    private cc.zenrirex.app.ui.camera.NormalPictureActivity target;
  }

  /**
   * A debounced click on the title-bar view, routed to onTopClick.
   */
  static final class TitleLeftTopClick extends DebouncingOnClickListener {
    TitleLeftTopClick(cc.zenrirex.app.ui.camera.NormalPictureActivity target) {
      super();
      this.target = target;
    }

    @Override public void doClick(
      View view
    ) {
      target.onTopClick(view);
    }

    private cc.zenrirex.app.ui.camera.NormalPictureActivity target;
  }
}
