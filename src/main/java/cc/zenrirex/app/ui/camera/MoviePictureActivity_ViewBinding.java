package cc.zenrirex.app.ui.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import cc.zenrirex.app.R;

/**
 * Binds the screen's views and click handlers. findRequiredView throws if a view with that id is
 * missing from the layout.
 */
public class MoviePictureActivity_ViewBinding implements Unbinder {
  private MoviePictureActivity target;

  public MoviePictureActivity_ViewBinding(MoviePictureActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(final MoviePictureActivity target, View source) {
        target.rlImgArea = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_img_area, "field 'rlImgArea'");
        target.imgContent = (ImageView) Utils.findRequiredView(source, R.id.img_content, "field 'imgContent'");
        target.imgBlackTop = (ImageView) Utils.findRequiredView(source, R.id.img_black_top, "field 'imgBlackTop'");
        target.imgBlackBottom = (ImageView) Utils.findRequiredView(source, R.id.img_black_bottom, "field 'imgBlackBottom'");
        // txt_retake and img_back both call onTopClick, which branches on the view id.
        View view = Utils.findRequiredView(source, R.id.txt_retake, "field 'txtReTake' and method 'onTopClick'");
        target.txtReTake = (TextView) view;
        // DebouncingOnClickListener ignores a second click in the same frame, so one tap cannot
        // open two dialogs or start two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            final public void doClick(
                    View v
            ) {
                target.onTopClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_zimu, "field 'rlZimu' and method 'changeZiMu'");
        target.rlZimu = (RelativeLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            final public void doClick(
                    View v
            ) {
                target.changeZiMu(v);
            }
        });
        target.txtZhCn = (TextView) Utils.findRequiredView(source, R.id.txt_zh_cn, "field 'txtZhCn'");
        target.txtEn = (TextView) Utils.findRequiredView(source, R.id.txt_en, "field 'txtEn'");
        target.imgShadow = (ImageView) Utils.findRequiredView(source, R.id.img_shadow, "field 'imgShadow'");
        target.bottomView = (CameraBottomView) Utils.findRequiredView(source, R.id.camera_bottom_view, "field 'bottomView'");
        target.imgStar = (ImageView) Utils.findRequiredView(source, R.id.img_star, "field 'imgStar'");
        target.seekBar = (SeekBar) Utils.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
        target.txtTDes = (TextView) Utils.findRequiredView(source, R.id.txt_t_des, "field 'txtTDes'");
        Utils.findRequiredView(source, R.id.txt_done, "method 'done'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            final public void doClick(
                    View v
            ) {
                target.done();
            }
        });
        Utils.findRequiredView(source, R.id.img_back, "method 'onTopClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            final public void doClick(
                    View v
            ) {
                target.onTopClick(v);
            }
        });
    }

    /**
     * Clears every bound view field. After this, callbacks that read these fields see null;
     * onSeekChanged checks imgContent for null.
     */
    public static void reset(MoviePictureActivity target) {
        target.rlImgArea = null;
        target.imgContent = null;
        target.imgBlackTop = null;
        target.imgBlackBottom = null;
        target.txtReTake = null;
        target.rlZimu = null;
        target.txtZhCn = null;
        target.txtEn = null;
        target.imgShadow = null;
        target.bottomView = null;
        target.imgStar = null;
        target.seekBar = null;
        target.txtTDes = null;
    }
}
