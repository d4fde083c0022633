package cc.zenrirex.app.ui.camera;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.ui.view.DragRelativeLayout;
import cc.zenrirex.app.ui.view.DragView;

public class JigsawPictureActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.camera.JigsawPictureActivity target;

  public JigsawPictureActivity_ViewBinding(cc.zenrirex.app.ui.camera.JigsawPictureActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Binds every view field and click handler. findRequiredView fails when an id is missing from
   * the layout, so this must run before any method uses these fields.
   */
  public static void inject(final cc.zenrirex.app.ui.camera.JigsawPictureActivity target, View source) {
    View view;
    // Both photo views are also click targets routed to selectImg.
    view = Utils.findRequiredView(source, 2131624090, "field 'imgBack' and method 'selectImg'");
    target.imgBack = (ImageView) view;
    view.setOnClickListener(new ImgBackSelectClick(target));
    view = Utils.findRequiredView(source, 2131624220, "field 'imgFront' and method 'selectImg'");
    target.imgFront = (ImageView) view;
    view.setOnClickListener(new ImgFrontSelectClick(target));
    target.llImg = (LinearLayout) Utils.findRequiredView(source, 2131624219, "field 'llImg'");
    view = Utils.findRequiredView(source, 2131624215, "field 'txtReTake' and method 'onTopClick'");
    target.txtReTake = (TextView) view;
    view.setOnClickListener(new ReTakeTopClick(target));
    target.bottomView = (CameraBottomView) Utils.findRequiredView(source, 2131624230, "field 'bottomView'");
    target.imgWater = (DragView) Utils.findRequiredView(source, 2131624223, "field 'imgWater'");
    target.rlImgArea = (RelativeLayout) Utils.findRequiredView(source, 2131624216, "field 'rlImgArea'");
    target.vScrollView = (ScrollView) Utils.findRequiredView(source, 2131624217, "field 'vScrollView'");
    target.hScrollView = (HorizontalScrollView) Utils.findRequiredView(source, 2131624218, "field 'hScrollView'");
    target.imgFrontBorder = (ImageView) Utils.findRequiredView(source, 2131624221, "field 'imgFrontBorder'");
    target.imgBackBorder = (ImageView) Utils.findRequiredView(source, 2131624222, "field 'imgBackBorder'");
    target.rlShuiYin = (DragRelativeLayout) Utils.findRequiredView(source, 2131624224, "field 'rlShuiYin'");
    target.txtShuiTitle = (TextView) Utils.findRequiredView(source, 2131624225, "field 'txtShuiTitle'");
    target.txtShuiAddress = (TextView) Utils.findRequiredView(source, 2131624226, "field 'txtShuiAddress'");
    target.imgTxtShuiTitle = (ImageView) Utils.findRequiredView(source, 2131624228, "field 'imgTxtShuiTitle'");
    target.imgTxtShuiAddress = (ImageView) Utils.findRequiredView(source, 2131624229, "field 'imgTxtShuiAddress'");
    target.imgLocation = (ImageView) Utils.findRequiredView(source, 2131624227, "field 'imgLocation'");
    target.imgStar = (ImageView) Utils.findRequiredView(source, 2131624231, "field 'imgStar'");
    // The finish and close views get click handlers only and are not stored in fields.
    view = Utils.findRequiredView(source, 2131624201, "method 'done'");
    view.setOnClickListener(new DoneClick(target));
    view = Utils.findRequiredView(source, 2131624214, "method 'onTopClick'");
    view.setOnClickListener(new CloseTopClick(target));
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

  static final class ImgBackSelectClick extends DebouncingOnClickListener {
    final JigsawPictureActivity target;

    ImgBackSelectClick(JigsawPictureActivity target) {
      this.target = target;
    }

    /**
     * Shared by both photos; selectImg tells them apart by view id.
     */
    @Override public void doClick(View view) {
      target.selectImg(view);
    }
  }

  static final class ImgFrontSelectClick extends DebouncingOnClickListener {
    final JigsawPictureActivity target;

    ImgFrontSelectClick(JigsawPictureActivity target) {
      this.target = target;
    }

    /**
     * Same handler as the back photo; the id picks the front side.
     */
    @Override public void doClick(View view) {
      target.selectImg(view);
    }
  }

  static final class ReTakeTopClick extends DebouncingOnClickListener {
    final JigsawPictureActivity target;

    ReTakeTopClick(JigsawPictureActivity target) {
      this.target = target;
    }

    /**
     * Retake/previous button; onTopClick chooses the branch by view id.
     */
    @Override public void doClick(View view) {
      target.onTopClick(view);
    }
  }

  static final class DoneClick extends DebouncingOnClickListener {
    final JigsawPictureActivity target;

    DoneClick(JigsawPictureActivity target) {
      this.target = target;
    }

    /**
     * Finish button; done() ignores every tap after the first.
     */
    @Override public void doClick(View view) {
      target.done();
    }
  }

  static final class CloseTopClick extends DebouncingOnClickListener {
    final JigsawPictureActivity target;

    CloseTopClick(JigsawPictureActivity target) {
      this.target = target;
    }

    /**
     * Close button; onTopClick opens the exit confirmation for it.
     */
    @Override public void doClick(View view) {
      target.onTopClick(view);
    }
  }
}
