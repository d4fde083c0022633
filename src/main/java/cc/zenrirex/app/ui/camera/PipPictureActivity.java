/*
 * Builds a picture-in-picture photo: a background photo fills a 3:4 image area, a front image sits
 * on top where the user can move, zoom and rotate it, a plate and frame image follow it, and an
 * optional sticker and a title/address tag can be added before the whole area is saved as one
 * image. The first window focus calls loadContent, which loads the background, rotating a wide one
 * by 90 degrees and setting isLandscape. It then calls loadFrontImage, which records the front
 * view's corners and positions the plate through onZoomChanged. Filter and contrast callbacks from
 * bottomView act on the front image when activeMode is 0 and on the background when it is 1.
 * savePicture captures the image area, turns a landscape result back, stores it in the gallery,
 * and then either posts an event or opens AddContentActivity.
 */
package cc.zenrirex.app.ui.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives taps and transform changes from BrowseView, filter, seek, sticker and frame choices
 * from CameraBottomView, and a tap on the tag from DragRelativeLayout. All these callbacks share
 * the bitmap and mode fields below.
 */
public class PipPictureActivity extends BaseActivity implements BrowseView.OnClickListener, BrowseView.OnZoomChangeListener, CameraBottomView$OnBottomChanged, CameraBottomView$OnHandSelect, DragRelativeLayout.IDragCancelListener {
    /**
     * onActivityResult treats a successful result with this code the same as REQUEST_CROP: it
     * reloads the background from FileUtil.FILE_CROP.
     */
    private static final int REQUEST_BACK = 20;

    /**
     * Checked in onActivityResult for the crop flow started in onTopClick. A successful result
     * reloads the background, and a cancelled one goes back to the camera through gotoCamera.
     */
    private static final int REQUEST_CROP = 6709;

    /**
     * Outline drawn over the front image for frame options 1, 3 and 5. onBoundsReset copies
     * browseView's transform onto it so it stays aligned.
     */
    ImageView borderImage;
    RelativeLayout topLayout;
    /**
     * Resized to a 3:4 height by resizeImageArea. Everything drawn inside it is what savePicture
     * captures.
     */
    RelativeLayout imageAreaLayout;
    /**
     * Shows the background photo. Filters and contrast apply to it when activeMode is 1.
     */
    ImageView contentImage;
    /**
     * Holds the title and address tag. A tap on it without a drag reaches onDragCancel, which
     * opens the text editor.
     */
    DragRelativeLayout waterLayout;
    /**
     * Shows the sticker chosen in onMarkSelected, sized from half the sticker bitmap's pixel size.
     */
    DragView waterImage;
    TextView waterTitleText;
    TextView waterAddressText;
    /**
     * This and waterAddressImage are hint overlays. They are opaque only while playTipAnimation
     * runs, and savePicture hides them again before capture.
     */
    ImageView waterTitleImage;
    ImageView waterAddressImage;
    CameraBottomView bottomView;
    TextView retakeText;
    ImageView starImage;
    ImageView locationImage;
    /**
     * contentBorderImage and zoomBorderImage mark which image is selected. The selected one gets
     * alpha 1, the other alpha 0, and both are hidden while a filter runs.
     */
    ImageView contentBorderImage;
    ImageView zoomBorderImage;

    /**
     * Shows the front image, which the user can move, zoom and rotate. Its transform matrix is the
     * input onZoomChanged uses to place the plate and frame.
     */
    BrowseView browseView;

    /**
     * bgImage and frameImage are the plate and frame drawn around the front image. onZoomChanged
     * translates both to the same spot, and onHandSelected picks their images.
     */
    ImageView bgImage;
    ImageView frameImage;

    /**
     * Input for every background filter. It starts as the loaded background, and the first filter
     * or optimize call replaces it with a screenshot of contentImage.
     */
    Bitmap printedBitmap;
    /**
     * Unfiltered front image. The front filter reads from it each time, so choosing a new filter
     * replaces the previous look instead of stacking on it.
     */
    Bitmap frontBitmap;

    Bitmap filteredFrontBitmap;
    /**
     * Tags taken from the starting intent. savePicture appends the sticker tag and the fixed
     * picture-in-picture tag before passing the list on.
     */
    private List<Tag> tagList;

    Bitmap frontCopyBitmap;
    /**
     * Sticker chosen last, or null after the clearing option. savePicture adds its description as
     * a tag only when it is set.
     */
    private CameraOptionItem selectedItem;

    /**
     * Static, so the last frame size chosen in onHandSelected is shared by every instance of this
     * screen. onZoomChanged converts these dp values to place the plate and frame.
     */
    public static float frameWidthDp = 590f;
    public static float frameHeightDp = 136f;
    /**
     * 0:前景
     * 1:后景
     */
    int activeMode = -1;
    /**
     * Set when the background is wider than tall. The background, stickers and overlays are then
     * turned 90 degrees, onZoomChanged shifts its angle, and savePicture turns the capture back by
     * -90 degrees.
     */
    boolean isLandscape = false;


    /**
     * Latest background filter output, shown in contentImage. The contrast matrix from
     * onSeekChanged is drawn on top of it.
     */
    Bitmap filteredBitmap;
    /**
     * Null until the user selects an image. While it is null, onFilterSelected and onSeekChanged
     * only show a tip and reset the seek bar.
     */
    ImageView selectedView;
    Bitmap rotatedBitmap;

    /**
     * Created in loadContent and cleared in onDestroy. loadFrontImage posts its delayed frame
     * selection only while it is not null.
     */
    Handler handler;
    /**
     * Keeps showOperateTip from opening a second tip dialog while one is open. The dialog's button
     * resets it.
     */
    boolean dialogShowing;


    /**
     * Used for the background photo. It loads at the decoded size with no memory or disk cache, so
     * a re-cropped file with the same path is read again, and the fade has zero duration.
     */
    DisplayImageOptions frontDisplayOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE_SAFE).cacheInMemory(false)
            .considerExifParams(true).cacheOnDisk(false).displayer(new FadeInBitmapDisplayer(0)).build();

    /**
     * Used for the front image into browseView. It is scaled with EXACTLY, and caching is off as
     * for the background.
     */
    DisplayImageOptions frameDisplayOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false)
            .considerExifParams(true).cacheOnDisk(false).displayer(new FadeInBitmapDisplayer(0)).build();

    /**
     * Used for stickers. Caching in memory and on disk lets a downloaded sticker be found by
     * DiskCacheUtils in onMarkSelected, so the progress modal is skipped the next time.
     */
    DisplayImageOptions waterDisplayOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).build();

    /**
     * onWindowFocusChanged starts loadContent only while this is true. loadContent clears it, so
     * later focus changes do not reload.
     */
    private boolean firstLoad = true;

    /**
     * 正在保存
     */
    private boolean saving = false;

    /**
     * 滤镜等级(与SeekBar进度的百分比对应)
     */
    float frontFilterLevel = 1f;
    /**
     * Background contrast level. A background filter passes it back through onSeekChanged after it
     * finishes, so the new bitmap keeps the chosen contrast.
     */
    float backFilterLevel = 1f;

    /**
     * SeekBar进度
     */
    private int frontFilterProgress = 50;
    /**
     * Background seek position. selectImage puts it back on the seek bar so each image keeps its
     * own slider value.
     */
    private int backFilterProgress = 50;

    /**
     * Makes the contentImage screenshot into printedBitmap happen only on the first filter or
     * optimize call. Later background filters reuse that snapshot.
     */
    private boolean needScreenshot = true;

    /**
     * Corners of browseView in its own untransformed layout coordinates. onZoomChanged maps them
     * through the view's current matrix to get the on-screen bounding box.
     */
    float[] topLeftPoint = new float[2];
    float[] bottomLeftPoint = new float[2];
    float[] topRightPoint = new float[2];
    float[] bottomRightPoint = new float[2];


    /**
     * Makes the background the active image. It sets activeMode to 1, moves the highlight to
     * contentBorderImage and shows the background's saved seek position.
     */
    void selectImage(View view) {
        selectedView = (ImageView) view;
        activeMode = 1;
        zoomBorderImage.setAlpha(0f);
        contentBorderImage.setAlpha(1f);
        bottomView.setProgress(backFilterProgress);
    }

    /**
     * Called by browseView when the front image is tapped. It makes the front active, with
     * activeMode 0, its highlight shown and its saved seek position restored.
     */
    @Override
    public void onClick(View view) {
        selectedView = (ImageView) view;
        activeMode = 0;
        zoomBorderImage.setAlpha(1f);
        contentBorderImage.setAlpha(0f);
        bottomView.setProgress(frontFilterProgress);
    }

    /**
     * Sets up the screen and starts loading the background asynchronously. onActivityResult calls
     * it again after a crop, after changing the "background" extra, so each step has to tolerate
     * running twice.
     */
    private void loadContent() {
        // A new Handler on the main thread for each load. loadFrontImage uses it to defer its
        // frame selection.
        handler = new Handler();
        if (MainApp.getInstance().getLoginUser() != null) {
            waterTitleText.setText(MainApp.getInstance().getLoginUser().getUserName());
        }

        borderImage.setVisibility(View.INVISIBLE);
        // Unchecked cast of the serialized extra, which may be null. savePicture creates an empty
        // list in that case.
        tagList = (List<Tag>) getIntent().getSerializableExtra("tag_list");

        // 背景来自临时拍照文件时显示“重拍”, 否则显示“上一步”
        if (getIntent().getStringExtra("background").equals(FileUtil.FILE_TEMP)) {
            retakeText.setText("重拍");
        } else {
            retakeText.setText("上一步");
        }
        // CENTER draws the front bitmap unscaled. loadFrontImage then sets the view's bounds to
        // the bitmap size, so view and image match.
        browseView.setScaleType(ImageView.ScaleType.CENTER);
        browseView.setOnZoomChangeListener(this);
        browseView.setOnClickListeners(PipPictureActivity.this);
        bottomView.setOnBotromChanged(PipPictureActivity.this);
        bottomView.setOnHandSelect(this);
        bottomView.show(Constant.stickerOptions, 3, false, true, false);
        // The height limit is 4/3 of the screen width, the same as the image area. A 1080 px wide
        // screen gives 1440.
        waterImage.setMaxScreenWidth(CommonUtil.getScreenWidth(this));
        waterImage.setMaxScreenHeight((int) (4.0 * CommonUtil.getScreenWidth(this) / 3.0));
        // Sized before the image callbacks run, because they read the area's 3:4 geometry.
        resizeImageArea();
        // A latitude or longitude of exactly 0 or 1 is treated as no location, and then the
        // address row is hidden.
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0 && location.getLatitude() != 1 && location.getLongitude() != 1) {
            try {
                // Builds the address from the city with "市" removed plus the district. A null city
                // throws, which is caught and leaves the address empty.
                waterAddressText.setText(location.getCity().replace("市", "") + location.getDistrict());
            } catch (java.lang.NullPointerException e) {
                waterAddressText.setText("");
            }
        } else {
            locationImage.setVisibility(View.GONE);
            waterAddressText.setVisibility(View.GONE);
        }

        waterLayout.setDragCancelListener(PipPictureActivity.this);
        waterLayout.setMaxScreenWidth(CommonUtil.getScreenWidth(this));
        waterLayout.setMaxScreenHeight((int) (4.0 * CommonUtil.getScreenWidth(this) / 3.0));

        // The listener runs later, after decoding. The lines after this call therefore run before
        // the background is shown.
        ImageLoader.getInstance().displayImage("file://" + getIntent().getStringExtra("background"), contentImage, frontDisplayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A file that cannot be decoded closes the screen after a toast.
                if (loadedImage == null) {
                    ToastUtil.show(PipPictureActivity.this, "位置错误");
                    finish();
                } else {
                    isLandscape = false;
                    // A wider-than-tall photo is turned 90 degrees clockwise, so 4000x3000 becomes
                    // 3000x4000 and fills the portrait area. isLandscape then drives the matching
                    // rotations elsewhere.
                    if (loadedImage.getWidth() > loadedImage.getHeight()) {
                        Matrix rotateMatrix = new Matrix();
                        rotateMatrix.postRotate(90f);
                        loadedImage = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), rotateMatrix, true);
                        contentImage.setImageBitmap(loadedImage);
                        isLandscape = true;
                    }
                    // All three fields point at the same bitmap until filters replace some of
                    // them.
                    printedBitmap = loadedImage;

                    filteredBitmap = loadedImage;

                    rotatedBitmap = loadedImage;
                    // Measuring first gives waterLayout its final width before the landscape
                    // margin reads getWidth and getHeight.
                    updateWaterLayout();
                    if (isLandscape) {
                        // The tag is turned to read along the rotated photo. Its bottom margin is
                        // its width minus its height, so 300 px by 100 px gives 200 px.
                        waterLayout.setRotation(90);
                        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        param.setMargins(0, 0, 0, waterLayout.getWidth() - waterLayout.getHeight());
                        waterLayout.setLayoutParams(param);
                    } else {
                        waterLayout.setRotation(0);
                    }
                    updateWaterLayout();

                    // The front image is loaded only after the background, so isLandscape is
                    // already known when the plate rotation is chosen.
                    loadFrontImage();
                    retakeText.setVisibility(View.VISIBLE);
                }
            }
        });
        // Runs right away with the current text, before the background has loaded.
        updateWaterLayout();
        firstLoad = false;
        // Dismisses the modal shown by onWindowFocusChanged, even though the image loads are still
        // running.
        ProgressModal.getInstance().dismiss();
    }

    /**
     * Resizes the tag to fit its text. The title and address are measured at natural size, empty
     * rows are hidden and visible ones shown, and the width becomes the wider text plus 15 dp.
     */
    void updateWaterLayout() {
        // measure(0, 0) passes UNSPECIFIED for both sides, so the measured width is the full
        // unwrapped text width.
        waterAddressText.measure(0, 0);
        waterTitleText.measure(0, 0);
        int addressWidth = waterAddressText.getMeasuredWidth();
        int titleWidth = waterTitleText.getMeasuredWidth();
        int maxWidth = 0;
        android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) waterLayout.getLayoutParams();
        maxWidth = Math.max(titleWidth, addressWidth);
        // A row whose trimmed text RegexUtils reports as empty is hidden together with its icon.
        if (RegexUtils.isEmpty(waterAddressText.getText().toString().trim())) {
            locationImage.setVisibility(View.GONE);
            waterAddressText.setVisibility(View.GONE);
        } else {
            locationImage.setVisibility(View.VISIBLE);
            waterAddressText.setVisibility(View.VISIBLE);
        }

        if (RegexUtils.isEmpty(waterTitleText.getText().toString().trim())) {
            waterTitleText.setVisibility(View.GONE);
        } else {
            waterTitleText.setVisibility(View.VISIBLE);
        }

        if (addressWidth >= titleWidth) {
            layoutParams.width = maxWidth + (int) CommonUtil.dip2px(PipPictureActivity.this, 15);
        } else {
            layoutParams.width = maxWidth;
        }
        // Whichever branch ran, the final width is the wider text plus 15 dp. A 200 px title and a
        // 150 px address give 200 plus the converted 15 dp.
        layoutParams.width = maxWidth + (int) CommonUtil.dip2px(PipPictureActivity.this, 15);
        waterLayout.setLayoutParams(layoutParams);
    }

    /**
     * Loads the "front" extra into browseView, then resets its transform, sizes and centers it,
     * records its corners, places the plate, and selects frame option 3.
     */
    void loadFrontImage() {
        ImageLoader.getInstance().displayImage("file://" + getIntent().getStringExtra("front"), browseView, frameDisplayOptions, new SimpleImageLoadingListener() {
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    ToastUtil.show(PipPictureActivity.this, "位置错误");
                    finish();
                } else {
                    frontBitmap = loadedImage;
                    filteredFrontBitmap = loadedImage;
                    frontCopyBitmap = loadedImage;
                    if (isLandscape) {
                        bgImage.setRotation(90);
                        frameImage.setRotation(90);
                    } else {
                        bgImage.setRotation(0);
                        frameImage.setRotation(0);
                    }
                    // Clears any earlier transform so the corner values and matrix read below
                    // start from identity.
                    browseView.setScaleX(1f);
                    browseView.setScaleY(1f);
                    browseView.setRotation(0f);
                    browseView.setTranslationX(0f);
                    browseView.setTranslationY(0f);
                    topLeftPoint[0] = browseView.getLeft();
                    topLeftPoint[1] = browseView.getTop();

                    bottomLeftPoint[0] = browseView.getLeft();
                    bottomLeftPoint[1] = browseView.getBottom();

                    topRightPoint[0] = loadedImage.getWidth();
                    topRightPoint[1] = browseView.getTop();

                    bottomRightPoint[0] = loadedImage.getWidth();
                    bottomRightPoint[1] = loadedImage.getHeight();

                    // Sets the view's bounds directly to the bitmap size. The corners captured
                    // after onZoomChanged read these new bounds.
                    browseView.setRight(loadedImage.getWidth());
                    browseView.setBottom(loadedImage.getHeight());

                    // Centers the image in the 3:4 area. With a 1080 px screen and a 600x800
                    // bitmap the offset is (1080 - 600) / 2 = 240 across and (1440 - 800) / 2 =
                    // 320 down.
                    browseView.setTranslationX((CommonUtil.getScreenWidth(PipPictureActivity.this) - loadedImage.getWidth()) / 2);
                    browseView.setTranslationY((4 * CommonUtil.getScreenWidth(PipPictureActivity.this) / 3 - loadedImage.getHeight()) / 2);
                    // Places the plate once with the first corner set. The corners are then
                    // re-read from the resized bounds, and later onZoomChanged calls map those.
                    onZoomChanged(browseView.getScaleX(), browseView.getScaleY(), browseView.getRotation());
                    topLeftPoint[0] = browseView.getLeft();
                    topLeftPoint[1] = browseView.getTop();

                    bottomLeftPoint[0] = browseView.getLeft();
                    bottomLeftPoint[1] = browseView.getBottom();

                    topRightPoint[0] = browseView.getRight();
                    topRightPoint[1] = browseView.getTop();

                    bottomRightPoint[0] = browseView.getRight();
                    bottomRightPoint[1] = browseView.getBottom();
                    // Passes the landscape flag and the plate and frame views to browseView.
                    browseView.setIsRotate(isLandscape);
                    browseView.setImgBg(bgImage);
                    browseView.setImgFr(frameImage);
                    bottomView.showBottom();
                    // In landscape, frame option 3 is applied at once, and the plate and frame
                    // stay invisible until the posted step shows them.
                    if (isLandscape) {
                        onHandSelected(bottomView.getHandItemList().get(3), 3);
                        bgImage.setVisibility(View.INVISIBLE);
                        frameImage.setVisibility(View.INVISIBLE);
                    }
                    // handler is null after onDestroy, so a load that finishes after the screen
                    // closed posts nothing.
                    if (handler == null) {
                        return;
                    }
                    // Runs on the next main-thread message, after the size and translation changes
                    // above have been applied. It selects frame option 3, highlights it and shows
                    // the plate and frame.
                    handler.post(new Runnable() {
                        public void run() {
                            onHandSelected(bottomView.getHandItemList().get(3), 3);
                            bottomView.getHandAdapter().setItemClick(3);
                            bgImage.setVisibility(View.VISIBLE);
                            frameImage.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Makes the image area 4/3 of the display width tall, so 1080 px wide gives 1440 px.
     */
    private void resizeImageArea() {
        Display display = getWindowManager().getDefaultDisplay();
        Point out = new Point();
        display.getSize(out);
        int height = (int) (4.0 * out.x / 3.0);
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) imageAreaLayout.getLayoutParams();
        mParams.height = height;
        imageAreaLayout.setLayoutParams(mParams);
    }

    /**
     * Tells the user to pick an image first. dialogShowing keeps repeated calls from opening more
     * dialogs.
     */
    private void showOperateTip() {
        if (!dialogShowing) {
            dialogShowing = true;
            InfoDialog.Builder builder = new InfoDialog.Builder(this);
            builder.setTitle(getString(2131165373));
            builder.setMessage("请选择要操作的图片.");
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    dialogShowing = false;
                }
            });
            builder.create().show();
        }
    }

    /**
     * Applies a preset filter to the active image. The front filter reads frontBitmap, the
     * background filter reads printedBitmap, and each result is shown with the current contrast
     * applied again.
     */
    @Override
    public void onFilterSelected(final CameraOptionItem item, final int position) {
        if (selectedView == null) {
            showOperateTip();
            // The seek bar is moved back to its middle, because there is no image for the change
            // to apply to.
            bottomView.setProgressToFifty();
        } else {
            // Both highlights are hidden while the filter runs. The finish callback shows the
            // active one again.
            zoomBorderImage.setAlpha(0f);
            contentBorderImage.setAlpha(0f);

            if (needScreenshot) {
                needScreenshot = false;
                printedBitmap = ViewUtil.printScreen(contentImage);
            }
            bottomView.getFilterAdapter().setItemClick(position);
            if (activeMode == 0) {
                try {
                    Class.forName("android.os.AsyncTask");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // Runs asynchronously. onFilterStart and onFilterFinish frame the progress modal.
                RSFilterAPI.getInstance(PipPictureActivity.this).applyFilter(frontBitmap, position, new RSFilterAPI.OnFilterListener() {
                    @Override
                    public void onFilterStart() {
                        // Dismissing before showing keeps a single progress modal on screen.
                        ProgressModal.getInstance().dismiss();
                        ProgressModal.getInstance().show(getWindow(), 2131165343);
                    }

                    @Override
                    public void onFilterFinish(Bitmap bitmap) {
                        // A null or recycled result only closes the modal, and the previous image
                        // stays.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            filteredFrontBitmap = bitmap;
                            zoomBorderImage.setAlpha(1f);
                            browseView.setImageBitmap(filteredFrontBitmap);
                            // setImageBitmap puts in a new drawable with no colour filter, so the
                            // stored front contrast is applied again.
                            onSeekChanged(bottomView.getProgress(),
                                    frontFilterLevel);
                            ProgressModal.getInstance().dismiss();
                        } else {
                            ProgressModal.getInstance().dismiss();
                        }
                    }
                });
            } else {
                // The background filter reads the contentImage snapshot rather than
                // filteredBitmap, so filters do not stack.
                RSFilterAPI.getInstance(PipPictureActivity.this).applyFilter(printedBitmap, position, new RSFilterAPI.OnFilterListener() {
                    @Override
                    public void onFilterStart() {
                        ProgressModal.getInstance().dismiss();
                        ProgressModal.getInstance().show(getWindow(), 2131165343);
                    }

                    @Override
                    public void onFilterFinish(Bitmap bitmap) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            filteredBitmap = bitmap;
                            contentImage.setImageBitmap(filteredBitmap);
                            contentBorderImage.setAlpha(1f);
                            // Applies the stored background contrast to the new drawable.
                            onSeekChanged(bottomView.getProgress(),
                                    backFilterLevel);
                            ProgressModal.getInstance().dismiss();
                        } else {
                            ProgressModal.getInstance().dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles the sticker and tag list. One resource id clears the sticker, a second toggles the
     * tag, and any other item becomes the sticker.
     */
    @Override
    public void onMarkSelected(CameraOptionItem item, int position) {
        if (item.getRes() == 2130838930) {
            waterImage.setVisibility(View.INVISIBLE);
            waterLayout.setVisibility(View.INVISIBLE);
            // Turns off the highlight on item 1 and selects item 0 of the mark list.
            bottomView.getMarkAdapter().setHighlight(1, false);
            bottomView.getMarkAdapter().setItemClick(0);
            selectedItem = null;
        } else if (item.getRes() == 2130837693) {
            // Toggles the tag. Showing it also lights its item and plays the hint animation.
            if (waterLayout.getVisibility() == View.INVISIBLE) {
                waterLayout.setVisibility(View.VISIBLE);
                bottomView.getMarkAdapter().setHighlight(1, true);
                playTipAnimation();
            } else {
                bottomView.getMarkAdapter().setHighlight(1, false);
                waterLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            // Kept so savePicture can add this sticker's description as a tag.
            selectedItem = item;
            bottomView.getMarkAdapter().setItemClick(position);
            waterImage.setVisibility(View.VISIBLE);
            // Paths starting with "http" go through ImageLoader with caching. Any other path is
            // decoded on the spot by loadBitmap.
            if (item.getrPath().startsWith("http")) {
                ImageLoader.getInstance().displayImage(item.getrPath(), waterImage, waterDisplayOptions, new SimpleImageLoadingListener() {
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        ProgressModal.getInstance().dismiss();
                        // A progress modal is shown only when the sticker is not in the disk
                        // cache, which means it has to be downloaded.
                        File imageFile = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
                        if (imageFile == null) {
                            ProgressModal.getInstance().show(getWindow(), 2131165322);
                        }
                    }

                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage == null) {
                            ToastUtil.show(PipPictureActivity.this, "位置错误");
                            finish();
                        } else {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            try {
                                // In landscape the sticker is turned 90 degrees to match the
                                // turned background.
                                if (isLandscape) {
                                    Matrix rotateMatrix = new Matrix();
                                    rotateMatrix.postRotate(90f);
                                    loadedImage = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), rotateMatrix, true);
                                }
                                android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) waterImage.getLayoutParams();
                                // Half the bitmap's pixel size goes through dip2px. A 400x200
                                // bitmap gives 200 and 100.
                                int waterWidth = loadedImage.getWidth() / 2;
                                int waterHeight = loadedImage.getHeight() / 2;
                                layoutParams.width = (int) CommonUtil.dip2px(PipPictureActivity.this, waterWidth);
                                layoutParams.height = (int) CommonUtil.dip2px(PipPictureActivity.this, waterHeight);
                                waterImage.setLayoutParams(layoutParams);
                                waterImage.setImageBitmap(loadedImage);
                                ProgressModal.getInstance().dismiss();
                            } catch (Exception e) {
                                ProgressModal.getInstance().dismiss();
                            }
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        ProgressModal.getInstance().dismiss();
                    }
                });
            } else {
                // Runs on the main thread, and the result is used without a null check.
                Bitmap bitmap = loadBitmap(item.getrPath());
                if (isLandscape) {
                    Matrix rotateMatrix = new Matrix();
                    rotateMatrix.postRotate(90f);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
                }
                android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) waterImage.getLayoutParams();
                int waterWidth = bitmap.getWidth() / 2;
                int waterHeight = bitmap.getHeight() / 2;
                layoutParams.width = (int) CommonUtil.dip2px(PipPictureActivity.this, waterWidth);
                layoutParams.height = (int) CommonUtil.dip2px(PipPictureActivity.this, waterHeight);
                waterImage.setLayoutParams(layoutParams);
                waterImage.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Sets the plate, frame and outline for a frame option. 0 shows none, 1 shows only the
     * outline, 2 and 3 use the 574x136 dp set, and 4 and 5 use the 560x60 dp set, with the outline
     * on 3 and 5.
     */
    @Override
    public void onHandSelected(CameraOptionItem item, int position) {
        // Plate and frame are made visible first, and the cases hide them where needed. A position
        // outside 0 to 5 leaves them visible and unchanged.
        bgImage.setVisibility(View.VISIBLE);
        frameImage.setVisibility(View.VISIBLE);
        bottomView.getHandAdapter().setItemClick(position);
        switch (position) {
            case 0:
                bgImage.setVisibility(View.INVISIBLE);
                frameImage.setVisibility(View.INVISIBLE);
                borderImage.setVisibility(View.INVISIBLE);
                break;
            case 1:
                bgImage.setVisibility(View.INVISIBLE);
                frameImage.setVisibility(View.INVISIBLE);
                borderImage.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                // Writes the static size that onZoomChanged reads, so every instance of this
                // screen sees the latest choice.
                frameWidthDp = 574f;
                frameHeightDp = 136f;
                bgImage.setImageResource(2130838705);
                frameImage.setImageResource(2130838707);
                if (position == 3) {
                    borderImage.setVisibility(View.VISIBLE);
                } else {
                    borderImage.setVisibility(View.INVISIBLE);
                }
                // The plate size changed, so its position is computed again for the current
                // transform.
                onZoomChanged(browseView.getScaleX(), browseView.getScaleY(), browseView.getRotation());
                break;
            case 4:
            case 5:
                frameWidthDp = 560f;
                frameHeightDp = 60f;
                bgImage.setImageResource(2130838701);
                frameImage.setImageResource(2130838703);
                if (position == 5) {
                    borderImage.setVisibility(View.VISIBLE);
                } else {
                    borderImage.setVisibility(View.INVISIBLE);
                }
                onZoomChanged(browseView.getScaleX(), browseView.getScaleY(), browseView.getRotation());
                break;
        }
    }


    /**
     * Handles the top buttons. The close button asks before finishing. The retake button either
     * asks and goes back to the camera, or starts a 3:4 crop of the "old" file.
     */
    void onTopClick(View view) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(getString(2131165373));
        switch (view.getId()) {
            case R.id.topNegativeButton:
                builder.setMessage("当前图片没有保存,确定退出相机吗?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        overridePendingTransition(2131034112, 2131034113);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.txt_retake:
                // The label chosen in loadContent decides between going back to the camera and
                // cropping again.
                if ("重拍".equals(retakeText.getText().toString().trim())) {
                    builder.setMessage("当前图片没有保存,确定重拍吗?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            gotoCamera();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    Uri source = Uri.fromFile(new File(getIntent().getStringExtra("old")));
                    Uri destination = Uri.fromFile(new File(FileUtil.FILE_CROP));
                    // The crop writes to FileUtil.FILE_CROP, and onActivityResult reloads the
                    // background from that file.
                    new Crop(source).setOutput(destination).setCropType(3).setAspect(3, 4).start(PipPictureActivity.this);
                }
                break;
        }
    }

    /**
     * saving blocks repeated taps. It is never reset, because both branches below finish the
     * activity.
     */
    void savePicture() {
        if (!saving) {
            saving = true;
            ProgressModal.getInstance().show(getWindow(), 2131165342);
            // Highlights and hint overlays are hidden so they do not appear in the capture.
            contentBorderImage.setAlpha(0f);
            zoomBorderImage.setAlpha(0f);
            waterTitleImage.setAlpha(0f);
            waterAddressImage.setAlpha(0f);
            String fileName = FileUtil.getFileTakePicture();
            Matrix rotateMatrix = new Matrix();
            // Captures the image area as displayed. In landscape, turning it by -90 degrees undoes
            // the load rotation, so 1080x1440 becomes 1440x1080.
            Bitmap saveBitmap = ViewUtil.saveScreen(imageAreaLayout);
            if (isLandscape) {
                rotateMatrix.postRotate(-90f);
                saveBitmap = Bitmap.createBitmap(saveBitmap, 0, 0, saveBitmap.getWidth(), saveBitmap.getHeight(), rotateMatrix, true);
            }
            try {
                // Errors while creating the file or deleting the temporary photo are only printed,
                // and saving continues.
                FileUtil.createFile(fileName);
                FileUtil.deleteFile(FileUtil.FILE_TEMP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // add picture to system gallery
            PictureUtils.addImageToGallery(getApplicationContext(), fileName, saveBitmap);
            // When started for an activity, the file path and a fixed label are posted on EventBus
            // and the screen closes. Otherwise the picture goes to AddContentActivity.
            if (getIntent().getIntExtra("isForActivity", 0) == 1) {
                EventBus.getDefault().post(new CameraManager.ActivityCameraRequest(fileName, "穿越画中画"));
                finish();
            } else {
                sendBroadcast(new Intent("android.intent.action.DETAILS"));
                Intent intent = new Intent(PipPictureActivity.this, AddContentActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("path", fileName);
                // Appends the sticker tag, if any, and then the fixed picture-in-picture tag.
                if (tagList == null) {
                    tagList = new ArrayList<>();
                }
                if (selectedItem != null) {
                    tagList.add(new Tag("0", "", selectedItem.getDescription(), false));
                }
                tagList.add(new Tag("0", "", "穿越画中画", false));
                intent.putExtra("tag_list", (Serializable) tagList);
                intent.putExtra("footprint_id", getIntent().getStringExtra("footprint_id"));
                intent.putExtra("isForCamera", 1);
                intent.putExtra("footprintPhoto", getIntent().getStringExtra("front"));
                // Static field, set before the start so AddContentActivity sees it.
                AddContentActivity.sourceType = 0;
                startActivity(intent);
                finish();
                overridePendingTransition(2131034143, 2131034144);
            }
        }
    }

    @Override
    public int getLayout() {
        return 2130968625;
    }

    /**
     * Sets the contrast of the active image with a colour matrix. Each of R, G and B becomes value
     * × level + (0.5 − 0.5 × level) × 255, so mid-gray 127.5 stays fixed. Level 1.2 moves 200 to
     * 214.5, and level 1 changes nothing.
     */
    @Override
    public void onSeekChanged(int progress, float level) {
        if (selectedView == null) {
            showOperateTip();
            bottomView.setProgressToFifty();
        } else {
            if (activeMode == 0) {
                // Level and progress are stored per image, so switching images restores each
                // image's own slider value.
                frontFilterLevel = level;
                frontFilterProgress = progress;
                ColorMatrix cm = new ColorMatrix(new float[]{level, 0, 0, 0,
                        (0.5f - 0.5f * level) * 255.0f, 0, level, 0, 0,
                        (0.5f - 0.5f * level) * 255.0f, 0, 0, level, 0,
                        (0.5f - 0.5f * level) * 255.0f, 0, 0, 0, 1.0f, 0});
                // The drawable is missing before the image has loaded, and then the matrix is
                // stored without being applied.
                if (browseView != null && browseView.getDrawable() != null) {
                    browseView.getDrawable().setColorFilter(new ColorMatrixColorFilter(cm));
                }
            } else {
                backFilterLevel = level;
                backFilterProgress = progress;
                ColorMatrix cm = new ColorMatrix(new float[]{level, 0, 0, 0,
                        (0.5f - 0.5f * level) * 255.0f, 0, level, 0, 0,
                        (0.5f - 0.5f * level) * 255.0f, 0, 0, level, 0,
                        (0.5f - 0.5f * level) * 255.0f, 0, 0, 0, 1.0f, 0});
                if (contentImage != null && contentImage.getDrawable() != null) {
                    contentImage.getDrawable().setColorFilter(new ColorMatrixColorFilter(cm));
                }
            }
        }
    }


    /**
     * 移动到相机重拍
     */
    void gotoCamera() {
        // Starts the camera again in mode 3, passing on this screen's starting extras so the flow
        // can be rebuilt, and closes this screen.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("camera_type", 3);
        intent.putExtra("front", getIntent().getStringExtra("front"));
        intent.putExtra("isForCamera", getIntent().getIntExtra("isForCamera", 1));
        intent.putExtra("tag_list", getIntent().getSerializableExtra("tag_list"));
        intent.putExtra("footprint_id", getIntent().getStringExtra("footprint_id"));
        intent.putExtra("CARD_CONTENT", getIntent().getStringExtra("CARD_CONTENT"));
        intent.putExtra("CARD_TITLE", getIntent().getStringExtra("CARD_TITLE"));
        intent.putExtra("CARD_AUTHOR", getIntent().getStringExtra("CARD_AUTHOR"));
        intent.putExtra("album_id", getIntent().getStringExtra("album_id"));
        intent.putExtra("isForActivity", getIntent().getIntExtra("isForActivity", 0));
        startActivity(intent);
        finish();
        overridePendingTransition(2131034112, 2131034113);
    }

    /**
     * Copies browseView's translation, rotation and scale onto both outlines so they cover the
     * front image exactly.
     */
    @Override
    public void onBoundsReset() {
        zoomBorderImage.setTranslationX(browseView.getTranslationX());
        zoomBorderImage.setTranslationY(browseView.getTranslationY());
        zoomBorderImage.setRotation(browseView.getRotation());
        zoomBorderImage.setScaleX(browseView.getScaleX());
        zoomBorderImage.setScaleY(browseView.getScaleY());

        borderImage.setTranslationX(browseView.getTranslationX());
        borderImage.setTranslationY(browseView.getTranslationY());
        borderImage.setRotation(browseView.getRotation());
        borderImage.setScaleX(browseView.getScaleX());
        borderImage.setScaleY(browseView.getScaleY());
    }

    // 根据前景图的位置、缩放和旋转角度, 计算画中画背景和边框的位置
    @Override
    public void onZoomChanged(float scaleX, float scaleY, float rotation) {
        // Puts the rotation into (0, 360]: 370 becomes 10, -30 becomes 330, and 0 becomes 360.
        rotation = rotation > 0 ? rotation % 360 : (360 - Math.abs(rotation) % 360);

        // Clones are mapped so the stored corners keep their untransformed layout coordinates for
        // the next call.
        float[] topLeftMapped = topLeftPoint.clone();
        float[] bottomLeftMapped = bottomLeftPoint.clone();
        float[] topRightMapped = topRightPoint.clone();
        float[] bottomRightMapped = bottomRightPoint.clone();
        // getMatrix holds the view's translation, scale and rotation. Mapping the four corners
        // gives the on-screen corners of the front image.
        browseView.getMatrix().mapPoints(topLeftMapped);
        browseView.getMatrix().mapPoints(bottomLeftMapped);
        browseView.getMatrix().mapPoints(topRightMapped);
        browseView.getMatrix().mapPoints(bottomRightMapped);

        // Smallest and largest mapped x and y across the four corners form the on-screen bounding
        // box.
        float rightMost = -Float.MAX_VALUE;
        float bottomMost = -Float.MAX_VALUE;
        float leftMost = Float.MAX_VALUE;
        float topMost = Float.MAX_VALUE;
        if (rightMost < topLeftMapped[0]) {
            rightMost = topLeftMapped[0];
        }
        if (rightMost < bottomLeftMapped[0]) {
            rightMost = bottomLeftMapped[0];
        }
        if (rightMost < topRightMapped[0]) {
            rightMost = topRightMapped[0];
        }
        if (rightMost < bottomRightMapped[0]) {
            rightMost = bottomRightMapped[0];
        }

        if (bottomMost < topLeftMapped[1]) {
            bottomMost = topLeftMapped[1];
        }
        if (bottomMost < bottomLeftMapped[1]) {
            bottomMost = bottomLeftMapped[1];
        }
        if (bottomMost < topRightMapped[1]) {
            bottomMost = topRightMapped[1];
        }
        if (bottomMost < bottomRightMapped[1]) {
            bottomMost = bottomRightMapped[1];
        }

        if (leftMost > topLeftMapped[0]) {
            leftMost = topLeftMapped[0];
        }
        if (leftMost > bottomLeftMapped[0]) {
            leftMost = bottomLeftMapped[0];
        }
        if (leftMost > topRightMapped[0]) {
            leftMost = topRightMapped[0];
        }
        if (leftMost > bottomRightMapped[0]) {
            leftMost = bottomRightMapped[0];
        }

        if (topMost > topLeftMapped[1]) {
            topMost = topLeftMapped[1];
        }
        if (topMost > bottomLeftMapped[1]) {
            topMost = bottomLeftMapped[1];
        }
        if (topMost > topRightMapped[1]) {
            topMost = topRightMapped[1];
        }
        if (topMost > bottomRightMapped[1]) {
            topMost = bottomRightMapped[1];
        }
        double deltaHeight = 0;
        // In landscape the angle is measured from 90 degrees. It is then wrapped into [-π, π], so
        // 300 degrees, about 5.24 rad, becomes about -1.05.
        double angle = Math.toRadians(rotation);
        if (isLandscape) {
            angle -= Math.PI / 2;
        }
        if (angle > Math.PI) {
            angle = angle - 2 * Math.PI;
        } else if (angle < -Math.PI) {
            angle = angle + 2 * Math.PI;
        }

        double imgHeight = 0f;
        // In the first quadrant or the lower-left range the front image's vertical extent is
        // height × cos. Otherwise it is width × sin. Both are made positive and scaled, so 800 px,
        // 30 degrees and scale 1.5 give about 1039.
        if ((angle >= 0 && angle <= Math.PI / 2) || (angle >= -Math.PI && angle <= -Math.PI / 2)) {
            imgHeight = browseView.getHeight() * Math.cos(angle);
        } else {
            imgHeight = browseView.getWidth() * Math.sin(angle);
        }
        imgHeight = scaleX * Math.abs(imgHeight);
        double centerPoint = 0;
        // Half the box height in portrait, or half its width in landscape.
        if (!isLandscape) {
            centerPoint = (bottomMost - topMost) / 2.0;
        } else {
            centerPoint = (rightMost - leftMost) / 2.0;
        }


        // |tan| of the angle, inverted when above 1 so it stays between 0 and 1. 60 degrees gives
        // 1.732, which becomes 0.577.
        double beta = Math.abs(Math.tan(angle));
        if (beta >= 1) {
            beta = 1 / beta;
        }
        // The plate moves only when the gap times beta exceeds 20 px. Gap 100 with beta 0.5 gives
        // 50, so the shift is (50 − 20) / 0.5 = 60: −60 if the image is shorter than the box,
        // otherwise 60 × 1.2 = 72, capped at the gap.
        double distance = Math.abs(imgHeight - centerPoint);
        double deltaPosition = distance * beta;
        if (deltaPosition > 20) {
            double topPoint = deltaPosition - 20;
            topPoint = topPoint / beta;
            if (imgHeight < centerPoint) {
                deltaHeight = -topPoint;
            } else {
                topPoint = topPoint * 1.2;
                deltaHeight = topPoint >= distance ? distance : topPoint;
            }

        }
        PointF center;
        if (!isLandscape) {
            // Portrait anchor: the box's left edge, and the box middle plus the shift. Landscape
            // anchor: the box's horizontal middle minus the shift, and the box's top edge.
            center = (new PointF(leftMost, Float.valueOf((centerPoint + topMost + deltaHeight) + "")));
        } else {
            center = (new PointF(Float.valueOf((centerPoint + leftMost - deltaHeight) + ""), topMost));
        }
        float cLeft = 0;
        float cTop = 0;
        if (!isLandscape) {
            // Portrait moves the plate up and left by half its dp size, so 574 x 136 dp subtracts
            // 287 and 68 dp. Landscape uses the fixed 2.3 and 3 divisors and the plate's current
            // height.
            cLeft = center.x - CommonUtil.dip2px(this, frameWidthDp / 2f);
            cTop = center.y - CommonUtil.dip2px(this, frameHeightDp / 2f);
        } else {
            cTop = center.y - CommonUtil.dip2px(this, frameWidthDp / 2.3f);
            cLeft = center.x - bgImage.getHeight() + CommonUtil.dip2px(this, frameHeightDp / 3f);
        }
        // The plate and frame share one translation so they stay stacked.
        bgImage.setTranslationX(cLeft);
        bgImage.setTranslationY(cTop);
        frameImage.setTranslationX(cLeft);
        frameImage.setTranslationY(cTop);
        onBoundsReset();
    }


    /**
     * One-tap enhance of the background snapshot with filter 0 or 1. On finish it selects the
     * background, frame option 3 and sticker item 1, and sets the slider to 50 or 60.
     */
    @Override
    public void onOptimizeChanged(boolean first) {
        final int filterIndex;
        if (first) {
            filterIndex = 0;
        } else {
            filterIndex = 1;
        }
        zoomBorderImage.setAlpha(0f);
        contentBorderImage.setAlpha(0f);
        if (needScreenshot) {
            needScreenshot = false;
            printedBitmap = ViewUtil.printScreen(contentImage);
        }
        try {
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        RSFilterAPI.getInstance(PipPictureActivity.this).applyFilter(printedBitmap, filterIndex, new RSFilterAPI.OnFilterListener() {
            @Override
            public void onFilterStart() {
                ProgressModal.getInstance().dismiss();
                ProgressModal.getInstance().show(getWindow(), 2131165343);
            }

            @Override
            public void onFilterFinish(Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    filteredBitmap = bitmap;
                    contentImage.setImageBitmap(bitmap);
                    contentBorderImage.setAlpha(1f);
                    // The background becomes the active image, so the following seek changes apply
                    // to it.
                    selectedView = contentImage;
                    activeMode = 1;
                    bottomView.getHandAdapter().setItemClick(3);
                    onHandSelected(bottomView.getHandItemList().get(3), 3);
                    bottomView.getMarkAdapter().setItemClick(1);
                    if (filterIndex == 0) {
                        bottomView.setProgressToFifty();
                        bottomView.getFilterAdapter().setItemClick(0);
                    } else {
                        bottomView.setProgressToSixty();
                        bottomView.getFilterAdapter().setItemClick(1);
                        Animation starAnimation = AnimationUtils.loadAnimation(PipPictureActivity.this, 2131034122);
                        starAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                starImage.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                starImage.setVisibility(View.GONE);
                            }
                        });
                        starImage.startAnimation(starAnimation);
                        // The star sound plays unless the "open_voice" preference is false. It is
                        // on when the preference is missing.
                        if (MainApp.getInstance().getPreferences().getBoolean("open_voice", true)) {
                            VideoUtil.playFilterStar(PipPictureActivity.this);
                        }
                    }
                    ProgressModal.getInstance().dismiss();
                } else {
                    ProgressModal.getInstance().dismiss();
                }
            }
        });
    }

    @Override
    public void onFirstToggled(boolean autoSelectFirstSelectable) {

    }

    @Override
    public void onSecondToggled(boolean autoSelectFirstSelectable) {

    }

    /**
     * A tap on the tag opens the text editor with the current title and address. Its result comes
     * back under request code 2 and is handled in onActivityResult.
     */
    @Override
    public void onDragCancel() {
        Intent intent = new Intent(PipPictureActivity.this, WaterAddressEditActivity.class);
        intent.putExtra("title", waterTitleText.getText().toString());
        intent.putExtra("address", waterAddressText.getText().toString());
        startActivityForResult(intent, 2);
        overridePendingTransition(2131034136, 2131034137);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The filter engine and the bitmap fields are released here. Clearing handler stops a late
        // loadFrontImage callback from posting.
        RSFilterAPI.getInstance(this).release();
        if (printedBitmap != null) {
            printedBitmap.recycle();
        }
        if (frontBitmap != null) {
            frontBitmap.recycle();
        }
        if (filteredFrontBitmap != null) {
            filteredFrontBitmap.recycle();
        }
        if (frontCopyBitmap != null) {
            frontCopyBitmap.recycle();
        }
        if (filteredBitmap != null) {
            filteredBitmap.recycle();
        }
        if (rotatedBitmap != null) {
            rotatedBitmap.recycle();
        }
        handler = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open bottom panel first. Otherwise it shows the exit confirmation.
            // Either way the key is consumed.
            if (this.bottomView.isBottomVisible()) {
                this.bottomView.resetTabs();
            } else {
                onTopClick(findViewById(R.id.topNegativeButton));
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the filter sound when the screen leaves the foreground.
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
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on the first focus only, when layout has finished and the view sizes read by the
        // loading code are set. loadContent dismisses this modal.
        if (hasFocus && firstLoad) {
            ProgressModal.getInstance().show(getWindow(), 2131165322);
            loadContent();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // After a successful crop the background extra points to the cropped file, and the
            // whole screen loads again.
            if (requestCode == REQUEST_BACK || requestCode == REQUEST_CROP) {
                getIntent().putExtra("background", FileUtil.FILE_CROP);
                loadContent();
            } else {
                // Any other successful result, such as request 2 from onDragCancel, is read as
                // edited tag text, and data is used without a null check.
                waterTitleText.setText(data.getStringExtra("title"));
                waterAddressText.setText(data.getStringExtra("address"));
                updateWaterLayout();
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelling the crop leaves no background, so the user goes back to the camera.
            if (requestCode == REQUEST_CROP) {
                gotoCamera();
            }
        }
    }

    /**
     * Shows both hint overlays while one shared animation runs, then hides them again when it
     * ends.
     */
    private void playTipAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, 2131034150);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                waterTitleImage.setAlpha(1f);
                waterAddressImage.setAlpha(1f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                waterTitleImage.setAlpha(0f);
                waterAddressImage.setAlpha(0f);
            }
        });
        waterTitleImage.startAnimation(animation);
        waterAddressImage.startAnimation(animation);
    }
}
