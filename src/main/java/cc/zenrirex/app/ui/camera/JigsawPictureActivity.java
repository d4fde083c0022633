/*
 * Edits a two-photo comparison: a back image from the intent's "background" path and a front image
 * from "front" are laid out stacked or side by side. Each image can get its own filter and
 * contrast, and a sticker and a draggable title/address text watermark can be placed over them.
 * Setup waits for the first window focus, then loads the back image, whose listener loads the
 * front image and sizes the views. The bottom view drives filter, strength and mark choices
 * through the callbacks here, and the filter listeners write their results back into the shared
 * bitmap fields. done() flattens the views into one bitmap, saves it and moves on to the next
 * screen.
 */
package cc.zenrirex.app.ui.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.manager.camera.CameraManager;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.camera.CameraOptionItem;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.ui.camera.crop.Crop;
import cc.zenrirex.app.ui.camera.edit.WaterAddressEditActivity;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.RSFilterAPI;
import cc.zenrirex.app.ui.layouts.AddContentActivity;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.ui.view.DragRelativeLayout;
import cc.zenrirex.app.ui.view.DragView;
import cc.zenrirex.app.ui.view.InfoDialog;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.PictureUtils;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.VideoUtil;
import cc.zenrirex.app.util.ViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 负责对拼接图片进行滤镜/独立图片滤镜及水印选取等编辑
 *
 */
public class JigsawPictureActivity extends BaseActivity implements
        CameraBottomView$OnBottomChanged,
        DragRelativeLayout.IDragCancelListener {
    /**
     * 后景图片,显示传入的 background 图片
     */
    ImageView imgBack;
    /**
     * 前景图片,显示传入的 front 图片
     */
    ImageView imgFront;
    /**
     * Tags from the intent's "tag_list" extra; may be null, and done() creates a list before
     * appending its own tags.
     */
    private List<Tag> tagList;
    /**
     * 前后景图片的容器
     */
    LinearLayout llImg;
    /**
     * 重拍/上一步按钮
     */
    TextView txtReTake;

    /**
     * 底部的滤镜和水印选择
     */
    CameraBottomView bottomView;

    /**
     * 可拖动的水印图片
     */
    DragView imgWater;
    /**
     * 图片区域
     */
    RelativeLayout rlImgArea;
    /**
     * Scroll containers of the image area; their scroll offsets are added to overlay positions
     * when the composite is drawn.
     */
    ScrollView vScrollView;
    HorizontalScrollView hScrollView;

    /**
     * Border overlays whose alpha, 1 or 0, marks which image is the current filter target.
     */
    ImageView imgFrontBorder;
    ImageView imgBackBorder;

    /**
     * Last sticker chosen from the mark list, or null when none is chosen; done() adds its
     * description as a tag.
     */
    private CameraOptionItem selectedMarkItem;
    /**
     * 可拖动的文字水印
     */
    DragRelativeLayout rlShuiYin;
    /**
     * 水印标题,默认为用户名
     */
    TextView txtShuiTitle;
    /**
     * 水印地址
     */
    TextView txtShuiAddress;
    /**
     * Icons on the text watermark; they are opaque only while the shake animation runs and are
     * hidden before capture.
     */
    ImageView imgTxtShuiTitle;
    ImageView imgTxtShuiAddress;
    ImageView imgLocation;
    /**
     * Star shown during the animation played after a non-optimized filter on the back image.
     */
    ImageView imgStar;

    /**
     * Image area size in pixels: screenWidth is the device width and screenHeight is fixed at
     * screenWidth * 4 / 3 in initContent.
     */
    int screenWidth;
    int screenHeight;
    /**
     * 前景原图
     */
    Bitmap frontBitmap;
    /**
     * 前景加滤镜后的图片
     */
    Bitmap frontEffectBitmap;
    /**
     * Set to the same bitmap as frontBitmap once the front image loads; recycled in onDestroy.
     */
    Bitmap frontCopyBitmap;
    /**
     * 后景原图
     */
    Bitmap backBitmap;
    /**
     * 后景加滤镜后的图片
     */
    Bitmap backEffectBitmap;
    /**
     * Set to the loaded back bitmap together with backBitmap and backEffectBitmap.
     */
    Bitmap backCopyBitmap;
    /**
     * 生成的合并图片
     */
    Bitmap compositeBitmap;
    /**
     * 1: 竖向 0: 横向
     */
    int layoutOrientation;
    /**
     * Guards showSelectImageHint so that only one hint dialog is open at a time; cleared by the
     * hint's button listener.
     */
    boolean dialogShowing;
    /**
     * Photos load without memory or disk caching, with EXIF orientation applied, and are scaled
     * only where the loader must.
     */
    DisplayImageOptions mainImageOptions = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.NONE_SAFE)
            .cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(0)).build();
    /**
     * Stickers load unscaled and are cached in memory and on disk, so a repeat pick of the same
     * URL is served from the cache.
     */
    DisplayImageOptions markImageOptions = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.NONE).cacheInMemory(true).cacheOnDisk(true).build();
    /**
     * Front image size, used as the crop aspect and max size when stepping back to the crop
     * screen.
     */
    int imageWidth;
    int imageHeight;
    /**
     * True until initContent runs, so onWindowFocusChanged initializes only on the first focus
     * gain.
     */
    private boolean initPending = true;
    /**
     * 0: 前景 1: 后景
     */
    int currentFilterSide = -1;

    /**
     * Set when done() starts and never reset here, so only the first tap saves.
     */
    private boolean saving = false;
    /**
     * Contrast strength and slider progress are remembered per side, so switching sides restores
     * the slider and filter results can apply the strength again.
     */
    float frontFilterStrength = 1;
    float backFilterStrength = 1;
    private int frontFilterProgress = 50;
    private int backFilterProgress = 50;
    /**
     * 当前被选中的照片
     */
    ImageView selectedImageView;


    /**
     * 初始化水印和底部栏,并加载图片
     */
    private void initContent() {
        if (MainApp.getInstance().getLoginUser() != null) {
            // 水印标题显示用户名
            txtShuiTitle.setText(MainApp.getInstance().getLoginUser().getUserName());
        }
        // Nullable:标签
        tagList = (List<Tag>) getIntent().getSerializableExtra("tag_list");
        bottomView.setOnBotromChanged(this);
        // 展示底部的选取界面
        bottomView.show(Constant.stickerOptions, 2, false, false, false);
        bottomView.showBottom();
        // The sticker's drag bounds use the same width by width * 4 / 3 area as the photos.
        imgWater.setMaxScreenWidth(CommonUtil.getScreenWidth(JigsawPictureActivity.this));
        imgWater.setMaxScreenHeight((int) (CommonUtil.getScreenWidth(JigsawPictureActivity.this) * 4.0 / 3.0));
        rlShuiYin.setDragCancelListener(this);
        animateWaterMarkIcons();
        screenWidth = CommonUtil.getScreenWidth(JigsawPictureActivity.this);
        //固定4:3的比例
        screenHeight = CommonUtil.getScreenWidth(JigsawPictureActivity.this) * 4 / 3;

        // 如果是重拍的情况
        if (getIntent().getStringExtra("background").equals(FileUtil.FILE_TEMP))
            txtReTake.setText("重拍");
        else
            txtReTake.setText("上一步");
        // 非空的位置信息,并且显示相关信息
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0
                && location.getLatitude() != 1 && location.getLongitude() != 1) {
            // A null city throws here and leaves the address empty instead of failing setup.
            try {
                txtShuiAddress.setText(location.getCity().replace("市", "") + location.getDistrict());
            } catch (NullPointerException e) {
                txtShuiAddress.setText("");
            }
        } else {
            imgLocation.setVisibility(View.GONE);
            txtShuiAddress.setVisibility(View.GONE);
        }
        // 加载后景图片,完成后再加载前景图片
        ImageLoader.getInstance().displayImage("file://" + getIntent().getStringExtra("background"), imgBack,
                mainImageOptions, new JigsawBackImageLoadListener(this));
        // The modal shown by onWindowFocusChanged is closed here while the image loads go on
        // asynchronously.
        ProgressModal.getInstance().dismiss();
        // Runs after the texts are set, so the watermark width fits the final title and address.
        updateWaterMarkWidth();
        initPending = false;
    }

    /**
     * Sizes the text watermark container to its wider line plus 15 dp and hides the address row or
     * the title when its text is blank. For example, a 200 px title and a 150 px address give 200
     * + dip2px(15).
     */
    private void updateWaterMarkWidth() {
        // measure(0, 0) gives the unconstrained text widths even before the views are laid out.
        txtShuiAddress.measure(0, 0);
        txtShuiTitle.measure(0, 0);
        int addressWidth = txtShuiAddress.getMeasuredWidth();
        int titleWidth = txtShuiTitle.getMeasuredWidth();
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) rlShuiYin.getLayoutParams();

        int offsetWidth = Math.max(titleWidth, addressWidth);
        if (RegexUtils.isEmpty(txtShuiAddress.getText().toString().trim())) {
            imgLocation.setVisibility(View.GONE);
            txtShuiAddress.setVisibility(View.GONE);

        } else {
            imgLocation.setVisibility(View.VISIBLE);
            txtShuiAddress.setVisibility(View.VISIBLE);
        }

        if (RegexUtils.isEmpty(txtShuiTitle.getText().toString().trim())) {
            txtShuiTitle.setVisibility(View.GONE);
        } else {
            txtShuiTitle.setVisibility(View.VISIBLE);
        }


        if (addressWidth >= titleWidth) {
            linearParams.width = offsetWidth + CommonUtil.dip2px(this, 15) ;
        } else {
            linearParams.width = offsetWidth;
        }
        linearParams.width = offsetWidth + CommonUtil.dip2px(this, 15) ;
        rlShuiYin.setLayoutParams(linearParams);
    }

    /**
     * 根据前景图片的宽高设置竖向或者横向的拼接布局
     * @param horizontalWidth 前景图片宽度
     * @param verticalHeight 前景图片高度
     */
    private void layoutForOrientation(int horizontalWidth, int verticalHeight) {
        // The 2.5 dp padding forms the white frame around and between the two images.
        int padding = CommonUtil.dip2px(this, 2.5f);
        // 前景图片宽大于高时竖向排列
        if (horizontalWidth > verticalHeight) {
            // 设置前后景的容器为垂直布局
            llImg.setOrientation(LinearLayout.VERTICAL);
            // 竖向布局
            layoutOrientation = 1;
            // 前景图高
            int tempHeight = frontBitmap.getHeight();
            // 前景图宽与屏幕宽的比例
            double frontRatioWidth = (frontBitmap.getWidth() * 1.0 / screenWidth);
            // 前景宽等于屏幕宽,高按比例缩放
            imgFront.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, (int) (tempHeight / frontRatioWidth)));
            RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) imgBack.getLayoutParams();
            // 后景按屏幕宽缩放的比例
            double backZoom = ((screenWidth * 1.0 / backBitmap.getWidth() * 1.0));
            backParams.width = screenWidth;
            // For example, screenWidth 1080 and a 3000x4000 back give a zoom of 0.36 and a height
            // of 1440.
            backParams.height = (int) (backZoom * backBitmap.getHeight());
            // 设置后景大小
            imgBack.setLayoutParams(backParams);
            // 设置背景颜色
            imgFront.setBackgroundColor(Color.WHITE);
            // 四周留边
            imgFront.setPadding(padding, padding, padding, 0);

            // FIT_CENTER keeps the whole back image visible inside the width-scaled view.
            imgBack.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imgBack.setBackgroundColor(Color.WHITE);
            imgBack.setPadding(padding, 0, padding, 0);
        } else {
            // 横向布局
            llImg.setOrientation(LinearLayout.HORIZONTAL);
            // 横向布局
            layoutOrientation = 0;
            int tempHeight = frontBitmap.getHeight();
            int tempWidth = frontBitmap.getWidth();
            // 前景图高与固定高度的比例
            double frontRatioHeight = tempHeight * 1.0 / screenHeight;
            // 前景高等于固定高度,宽按比例缩放
            imgFront.setLayoutParams(new RelativeLayout.LayoutParams((int) (tempWidth / frontRatioHeight), screenHeight));
            // The back width is its aspect ratio times screenHeight, minus the padding for a
            // landscape back and plus it otherwise. For example, a 3000x4000 back at screenHeight
            // 1440 gives 1080 + padding.
            if (backBitmap.getWidth() > backBitmap.getHeight()) {
                imgBack.setLayoutParams(new RelativeLayout.LayoutParams((int)
                        ((backBitmap.getWidth() * 1.0 / backBitmap.getHeight() * 1.0) * screenHeight) - padding,
                        screenHeight));
            } else {
                imgBack.setLayoutParams(new RelativeLayout.LayoutParams((int)
                        ((backBitmap.getWidth() * 1.0 / backBitmap.getHeight() * 1.0) * screenHeight) + padding,
                        screenHeight));
            }


            imgFront.setBackgroundColor(Color.WHITE);
            imgFront.setPadding(padding, padding, 0, padding);
            // CENTER_CROP fills the fixed-height view and crops any overflow.
            imgBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgBack.setBackgroundColor(Color.WHITE);
            imgBack.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Writes width and height into the layout's existing params and sets them again so the change
     * takes effect; the cast requires RelativeLayout params.
     */
    final void setLayoutSize(RelativeLayout layout, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout
                .getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        Log.i("jigsaw", height + "h");
        Log.i("jigsaw", width + "w");
        layout.setLayoutParams(layoutParams);
    }

    /**
     * 供图片加载回调调用布局方法
     */
    static void applyLayoutForOrientation(JigsawPictureActivity activity, int width, int height) {
        activity.layoutForOrientation(width, height);
    }

    @Override
    public int getLayout() {
        return 2130968621;
    }

    /**
     * 点击图片,设置当前滤镜作用的哪一面
     */
    void selectImg(View v) {
        selectedImageView = (ImageView) v;
        RSFilterAPI.getInstance(this).recycleBitmap();
        switch (v.getId()) {
            case R.id.img_back:
                currentFilterSide = 1;
                imgFrontBorder.setAlpha(0.0f);
                imgBackBorder.setAlpha(1.0f);
                bottomView.setProgress(backFilterProgress);
                break;
            case R.id.img_front:
                currentFilterSide = 0;
                imgFrontBorder.setAlpha(1.0f);
                imgBackBorder.setAlpha(0.0f);
                bottomView.setProgress(frontFilterProgress);
                break;
        }
    }

    /**
     * 重新进入相机页面
     */
    final void returnToCamera() {
        // Restarts the camera with camera_type 2 and forwards the front path, tag list and the
        // footprint, card, album and source extras. isForCamera defaults to 1 and isForActivity to
        // 0. This screen then finishes.
        Intent intent = new Intent(JigsawPictureActivity.this,
                CameraActivity.class);
        intent.putExtra("camera_type", 2);
        intent.putExtra("front", getIntent().getStringExtra("front"));
        intent.putExtra("isForCamera", getIntent().getIntExtra("isForCamera", 1));
        intent.putExtra("tag_list", getIntent().getSerializableExtra("tag_list"));
        intent.putExtra("footprint_id", getIntent()
                .getStringExtra("footprint_id"));
        intent.putExtra("CARD_CONTENT", getIntent()
                .getStringExtra("CARD_CONTENT"));
        intent.putExtra("CARD_TITLE", getIntent()
                .getStringExtra("CARD_TITLE"));
        intent.putExtra("CARD_AUTHOR", getIntent()
                .getStringExtra("CARD_AUTHOR"));
        intent.putExtra("album_id", getIntent().getStringExtra("album_id"));
        intent.putExtra("isForActivity", getIntent().getIntExtra("isForActivity", 0));
        startActivity(intent);
        finish();
        overridePendingTransition(2131034112, 2131034113);
    }

    /**
     * 完成按钮,保存合并图片并跳转下一个界面
     */
    void done() {
        // Because saving is never cleared, only the first tap gets past this check.
        if (!saving) {
            saving = true;
            // 显示进度
            ProgressModal.getInstance().show(getWindow(), 2131165342);

            // 先把水印上的图标设置为隐藏
            imgTxtShuiTitle.setAlpha(0.0f);
            imgTxtShuiAddress.setAlpha(0.0f);
            // 先保存到相册，再进入编辑界面
            String tempFileName = FileUtil.getFileTakePicture();
            compositeBitmap = captureComposite();
            // captureComposite returns null when either image snapshot has zero width or height;
            // the screen then closes without saving.
            if (compositeBitmap == null) {
                ToastUtil.show(JigsawPictureActivity.this, "位置错误");
                finish();
                return;
            }
            // 设置图片背景色
            imgBack.setBackgroundColor(getResources().getColor(2131558602));
            imgFront.setBackgroundColor(getResources().getColor(2131558602));
            // Creates the target file and deletes the temporary camera file; failures are only
            // logged and saving continues.
            try {
                FileUtil.createFile(tempFileName);
                FileUtil.deleteFile(FileUtil.FILE_TEMP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //存本地
            PictureUtils.addImageToGallery(
                    getApplicationContext(), tempFileName, compositeBitmap);
            // 来自活动的拍照请求
            if (getIntent().getIntExtra("isForActivity", 0) == 1) {
                // For an activity request, the file path is posted on EventBus instead of opening
                // the content editor.
                EventBus.getDefault().post(
                        new CameraManager.ActivityCameraRequest(
                                tempFileName, "今昔对比"));
                finish();
            } else {
                sendBroadcast(new Intent(
                        "android.intent.action.DETAILS"));
                Intent intent = new Intent(
                        JigsawPictureActivity.this,
                        AddContentActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("path", tempFileName);
                // The list gains the sticker's description when a sticker is chosen, then a fixed
                // comparison tag.
                if (tagList == null)
                    tagList = new ArrayList<>();
                if (selectedMarkItem != null)
                    tagList.add(new Tag("0", "", selectedMarkItem.getDescription(), false));
                tagList.add(new Tag("0", "", "今昔对比", false));
                intent.putExtra("tag_list", (Serializable) tagList);
                intent.putExtra("footprint_id", getIntent()
                        .getStringExtra("footprint_id"));
                intent.putExtra("isForCamera", 1);
                intent.putExtra("footprintPhoto", getIntent()
                        .getStringExtra("front"));
                AddContentActivity.sourceType = 0;
                startActivity(intent);
                finish();
                overridePendingTransition(2131034143, 2131034144);
            }

        }
    }

    /**
     * Handles the top exit button and the retake button; any other id does nothing.
     */
    void onTopClick(View v) {

        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(getString(2131165373));
        switch (v.getId()) {
            case R.id.txt_camera_top:

                builder.setMessage("当前图片没有保存,确定退出相机吗?");
                builder.setPositiveButton("确定", new JigsawExitConfirmListener(this));
                builder.setNegativeButton("取消", new JigsawExitCancelListener(this));
                builder.create().show();
                break;
            case R.id.txt_re_take:
                // The label set in initContent picks the action: with the retake label a confirm
                // dialog leads back to the camera, otherwise the "old" image is cropped again.
                if ("重拍".equals(txtReTake.getText().toString().trim())) {
                    builder.setMessage("当前图片没有保存,确定重拍吗?");
                    builder.setPositiveButton("确定", new JigsawRetakeConfirmListener(this));
                    builder.setNegativeButton("取消", new JigsawRetakeCancelListener(this));
                    builder.create().show();
                } else {
                    // Crops into FileUtil.FILE_CROP using the front image's aspect and its longer
                    // side as the max size. For example, a 3000x4000 front gives aspect 3000:4000
                    // and max 4000.
                    Uri source = Uri.fromFile(new File(getIntent().getStringExtra("old")));
                    Uri output = Uri.fromFile(new File(FileUtil.FILE_CROP));
                    new Crop(source).setOutput(output).setCropType(2).setFrontPath(getIntent()
                            .getStringExtra("front")).setAspect(imageWidth, imageHeight)
                            .setMaxSize(Math.max(imageWidth, imageHeight)).start(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取合并的图片
     */
    private Bitmap captureComposite() {
        // Joins the two view snapshots from ViewUtil.saveScreen into one ARGB_8888 bitmap, front
        // first, then draws the visible sticker and text watermark on top.
        System.gc();
        //获取前景
        Bitmap bitmapFront = ViewUtil.saveScreen(imgFront);
        //获取后景
        Bitmap bitmapBack = ViewUtil.saveScreen(imgBack);
        Bitmap result = null;
        // Both snapshots must have a positive size; otherwise result stays null.
        if (bitmapFront.getWidth() > 0 && bitmapFront.getHeight() > 0
                && bitmapBack.getWidth() > 0 && bitmapBack.getHeight() > 0) {
            // 竖向布局
            Canvas cv;
            if (layoutOrientation == 1) {
                // Vertical: the width is the front's and the height is the sum. For example, a
                // 1080x810 front and a 1080x1440 back give 1080x2250, with the back drawn at y
                // 810.
                result = Bitmap.createBitmap(bitmapFront.getWidth(),
                        bitmapFront.getHeight() + bitmapBack.getHeight(),
                        Bitmap.Config.ARGB_8888);
                cv = new Canvas(result);
                //画前景
                cv.drawBitmap(bitmapFront, 0, 0, null);
                cv.save(Canvas.MATRIX_SAVE_FLAG
                        | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                //画后景
                cv.drawBitmap(bitmapBack, 0, bitmapFront.getHeight(), null);
            } else if (layoutOrientation == 0) {
                // 横向布局
                result = Bitmap.createBitmap(bitmapFront.getWidth()
                        + bitmapBack.getWidth(), bitmapFront.getHeight(),
                        Bitmap.Config.ARGB_8888);
                // Horizontal: the width is the sum and the height is the front's, with the back
                // drawn at x equal to the front width.
                cv = new Canvas(result);
                cv.drawBitmap(bitmapFront, 0, 0, null);
                cv.save(Canvas.MATRIX_SAVE_FLAG
                        | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                cv.drawBitmap(bitmapBack, bitmapFront.getWidth(), 0, null);
                cv.save(Canvas.MATRIX_SAVE_FLAG
                        | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            } else {
                cv = null;
            }
            if (imgWater.getVisibility() == View.VISIBLE) {
                // The overlay position is its offset in the parent plus the scroll offsets. It is
                // then multiplied by 4 for 213 to 319 dpi, by 3 for 320 to 479 and by 2 for 480 to
                // 639, and left unchanged otherwise. For example, left 100 at 320 dpi draws at x
                // 300.
                int wLeaft = (imgWater.getLeft()) + hScrollView.getScrollX();
                int hTop = (imgWater.getTop()) + vScrollView.getScrollY();
                if (Constant.densityDpi >= 213 && Constant.densityDpi < 320) {
                    wLeaft = wLeaft * 4;
                    hTop = hTop * 4;
                } else if (Constant.densityDpi >= 320 && Constant.densityDpi < 480) {
                    wLeaft = wLeaft * 3;
                    hTop = hTop * 3;
                } else if (Constant.densityDpi >= 480 && Constant.densityDpi < 640) {
                    wLeaft = wLeaft * 2;
                    hTop = hTop * 2;
                }
                Bitmap bitmapWaterMark = ViewUtil
                        .saveScreen(imgWater);
                if (bitmapWaterMark.getHeight() > 0
                        && bitmapWaterMark.getWidth() > 0) {
                    cv.drawBitmap(bitmapWaterMark, wLeaft, hTop, null);
                }
            }
            if (rlShuiYin.getVisibility() == View.VISIBLE) {
                // Uses the same position and density rule as the sticker above.
                int wLeaft = (rlShuiYin.getLeft()) + hScrollView.getScrollX();
                int hTop = (rlShuiYin.getTop()) + vScrollView.getScrollY();
                if (Constant.densityDpi >= 213 && Constant.densityDpi < 320) {
                    wLeaft = wLeaft * 4;
                    hTop = hTop * 4;
                } else if (Constant.densityDpi >= 320 && Constant.densityDpi < 480) {
                    wLeaft = wLeaft * 3;
                    hTop = hTop * 3;
                } else if (Constant.densityDpi >= 480 && Constant.densityDpi < 640) {
                    wLeaft = wLeaft * 2;
                    hTop = hTop * 2;
                }
                Bitmap bitmapWaterMark = ViewUtil
                        .saveScreen(rlShuiYin);
                if (bitmapWaterMark.getHeight() > 0
                        && bitmapWaterMark.getWidth() > 0) {
                    cv.drawBitmap(bitmapWaterMark, wLeaft, hTop,
                            null);
                }
            }
            // The two snapshots are recycled here; the returned result is kept in compositeBitmap
            // and recycled in onDestroy.
            cv.restore();
            bitmapFront.recycle();
            bitmapBack.recycle();
        }
        return result;
    }

    /**
     * Shows at most one hint dialog at a time, asking the user to pick an image first.
     */
    private void showSelectImageHint() {
        if (!dialogShowing) {
            dialogShowing = true;
            InfoDialog.Builder builder = new InfoDialog.Builder(this);
            builder.setTitle(getString(2131165373));
            builder.setMessage("请选择要操作的图片.");
            builder.setPositiveButton("", new JigsawHintDismissListener(this));
            builder.create().show();
        }
    }

    @Override
    public void onMarkSelected(CameraOptionItem cameraOptionItem, int position) {
        // One resource id hides both watermarks and clears the sticker choice, and a second id
        // toggles the text watermark. Any other item is treated as a sticker.
        if (cameraOptionItem.getRes() == 2130838930) {
            imgWater.setVisibility(View.INVISIBLE);
            rlShuiYin.setVisibility(View.INVISIBLE);
            bottomView.getMarkAdapter().setHighlight(1, false);
            bottomView.getMarkAdapter().setItemClick(0);
            selectedMarkItem = null;
        } else if (cameraOptionItem.getRes() == 2130837693) {
            // Only INVISIBLE counts as hidden, so the toggle switches between VISIBLE and
            // INVISIBLE.
            if (rlShuiYin.getVisibility() == View.INVISIBLE) {
                rlShuiYin.setVisibility(View.VISIBLE);
                bottomView.getMarkAdapter().setHighlight(1, true);
                animateWaterMarkIcons();
            } else {
                bottomView.getMarkAdapter().setHighlight(1, false);
                rlShuiYin.setVisibility(View.INVISIBLE);
            }
        } else {
            selectedMarkItem = cameraOptionItem;
            bottomView.getMarkAdapter().setItemClick(position);
            imgWater.setVisibility(View.VISIBLE);

            // Remote stickers load through ImageLoader, whose listener sizes the view; local ones
            // are decoded with loadBitmap and sized here.
            if (cameraOptionItem.getrPath().startsWith("http")) {
                ImageLoader.getInstance().displayImage(cameraOptionItem.getrPath(),
                        imgWater, markImageOptions,
                        new JigsawWaterImageLoadListener(this));
            } else {
                Bitmap bitmap = loadBitmap(cameraOptionItem.getrPath());
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imgWater
                        .getLayoutParams();
                // The view size is half the bitmap's pixel size, taken as dp. For example, a
                // 200x100 bitmap gives a 100x50 dp view.
                int width = bitmap.getWidth() / 2;
                int height = bitmap.getHeight() / 2;
                linearParams.width = CommonUtil.dip2px(this, width);
                linearParams.height = CommonUtil.dip2px(this, height);
                imgWater.setLayoutParams(linearParams);
                imgWater.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onFilterSelected(CameraOptionItem cameraOptionItem,
                                 final int position) {
        // With no image chosen, the hint is shown and the slider is reset to 50 instead of
        // filtering.
        if (selectedImageView == null) {
            showSelectImageHint();
            bottomView.setProgressToFifty();
        } else {
            // Both borders stay hidden until the filter listener shows the filtered side's border
            // again.
            imgFrontBorder.setAlpha(0.0f);
            imgBackBorder.setAlpha(0.0f);
            bottomView.getFilterAdapter().setItemClick(position);
            if (currentFilterSide == 0) {
                try {
                    // Loads the AsyncTask class before filterAsync; a missing class is only
                    // logged.
                    Class.forName("android.os.AsyncTask");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // The filter always runs on the unfiltered original, so choosing filters in turn
                // does not stack effects.
                RSFilterAPI.getInstance(this).filterAsync(frontBitmap, position,
                        new JigsawFrontFilterListener(this));
            } else {
                RSFilterAPI.getInstance(this).filterAsync(backBitmap, position,
                        new JigsawBackFilterListener(this));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open bottom panel, otherwise asks before exiting; the back key is
        // consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bottomView.isBottomVisible()) {
                bottomView.resetTabs();
            } else {
                onTopClick(findViewById(R.id.txt_camera_top));
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 20 or 6709 brings a new background at FileUtil.FILE_CROP, so the screen is
            // set up again through initContent. Any other successful result is read as the
            // watermark title and address.
            if (requestCode == 20 || requestCode == 6709) {
                getIntent().putExtra("background", FileUtil.FILE_CROP);
                initContent();
            } else {
                txtShuiTitle.setText(data.getStringExtra("title"));
                txtShuiAddress.setText(data.getStringExtra("address"));
                updateWaterMarkWidth();
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == 6709) {
            returnToCamera();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles each bitmap field that is still set; listeners and views must not draw them
        // after this.
        RSFilterAPI.getInstance(this).recycleBitmap();
        if (compositeBitmap != null) {
            compositeBitmap.recycle();
        }
        if (backBitmap != null) {
            backBitmap.recycle();
        }
        if (frontBitmap != null) {
            frontBitmap.recycle();
        }
        if (frontEffectBitmap != null) {
            frontEffectBitmap.recycle();
        }
        if (frontCopyBitmap != null) {
            frontCopyBitmap.recycle();
        }
        if (backEffectBitmap != null) {
            backEffectBitmap.recycle();
        }
        if (backCopyBitmap != null) {
            backCopyBitmap.recycle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any sound still playing when the screen leaves the foreground.
        if (VideoUtil.isPlayingVoice()) {
            VideoUtil.stopPlayVoice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(2131034124, 2131034125);
    }

    @Override
    public void onSeekChanged(int progress, float strength) {
        if (selectedImageView == null) {
            showSelectImageHint();
            bottomView.setProgressToFifty();
        } else if (currentFilterSide == 0) {
            frontFilterStrength = strength;
            frontFilterProgress = progress;
            // Builds a contrast matrix: each RGB channel is multiplied by strength and shifted by
            // (0.5 - 0.5 * strength) * 255, and alpha is kept. For example, strength 1.5 gives an
            // offset of -63.75, so 200 maps to 236.25 and 128 stays near 128.
            ColorMatrix colorMatrix = new ColorMatrix();
            float offset = (-0.5F * frontFilterStrength + 0.5F) * 255.0F;
            colorMatrix.set(new float[]{strength, 0.0F, 0.0F, 0.0F, offset,
                    0.0F, strength, 0.0F, 0.0F, offset, 0.0F, 0.0F, strength, 0.0F, offset, 0.0F,
                    0.0F, 0.0F, 1.0F, 0.0F});
            // The colour filter sits on the current drawable, so a new bitmap set on the view
            // loses it until this runs again, as the filter listeners do.
            if (imgFront != null && imgFront.getDrawable() != null) {
                imgFront.getDrawable().setColorFilter(
                        new ColorMatrixColorFilter(colorMatrix));
            }
        } else {
            backFilterStrength = strength;
            backFilterProgress = progress;
            // Applies the same contrast matrix to the back image with its own stored strength.
            ColorMatrix colorMatrix = new ColorMatrix();
            float offset = (-0.5F * backFilterStrength + 0.5F) * 255.0F;
            colorMatrix.set(new float[]{strength, 0.0F, 0.0F, 0.0F, offset,
                    0.0F, strength, 0.0F, 0.0F, offset, 0.0F, 0.0F, strength, 0.0F, offset, 0.0F,
                    0.0F, 0.0F, 1.0F, 0.0F});
            if (imgBack != null && imgBack.getDrawable() != null) {
                imgBack.getDrawable().setColorFilter(
                        new ColorMatrixColorFilter(colorMatrix));
            }
        }
    }

    /**
     * One animation instance drives both icons; its listener makes them opaque at the start and
     * transparent at the end.
     */
    private void animateWaterMarkIcons() {
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, 2131034150);
        shakeAnimation.setAnimationListener(new JigsawWaterIconShakeListener(this));
        imgTxtShuiTitle.startAnimation(shakeAnimation);
        imgTxtShuiAddress.startAnimation(shakeAnimation);
    }

    @Override
    public void onDragCancel() {
        // A drag cancel on the text watermark opens the edit screen with the current texts as
        // request 2; the result updates them in onActivityResult.
        Intent intent = new Intent(this, WaterAddressEditActivity.class);
        intent.putExtra("title", txtShuiTitle.getText().toString());
        intent.putExtra("address", txtShuiAddress.getText().toString());
        startActivityForResult(intent, 2);
        overridePendingTransition(2131034136, 2131034137);
    }

    @Override
    public void onOptimizeChanged(final boolean isChecked) {
        // Checked maps to filter 0 and unchecked to filter 1, applied to the unfiltered back
        // original.
        final int position = isChecked ? 0 : 1;
        try {
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        RSFilterAPI.getInstance(this).filterAsync(backBitmap, position,
                new JigsawOptimizeFilterListener(this, isChecked, position));
    }

    /**
     * Toggle callbacks of the bottom view interface with no action on this screen.
     */
    @Override
    public void onFirstToggled(boolean isSelected) {
    }

    @Override
    public void onSecondToggled(boolean isSelected) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 首次获得焦点时初始化
        if (hasFocus && initPending) {
            // The modal shown here is closed at the end of initContent.
            ProgressModal.getInstance().show(getWindow(), 2131165322);
            initContent();
        }
    }

}
