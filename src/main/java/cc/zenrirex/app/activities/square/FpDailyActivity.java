/*
 * Shows a daily sign card and lets the user combine it with a photo of their own before
 * publishing. Logged-out users are sent to the start screen. Otherwise the card comes from the
 * intent or from the server, and bindDailySign displays its image and starts a background
 * download. onImageLoaded saves the downloaded bitmap to the crop file, which goNext then
 * publishes. choose instead starts a pick, camera and crop chain in onActivityResult that ends in
 * MergePicActivity with the cropped photo and the card's picture URL.
 */
package cc.zenrirex.app.activities.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.async_tasks.DownloadImageAsyncTask;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.edit.Place;
import cc.zenrirex.app.model.home.BannerRecommend;
import cc.zenrirex.app.model.push.ImagePushSpc;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.InitActivity;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.core.common.utils.ImageSizes;
import cc.zenrirex.gallery.ImageBuilder;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@DeepLink("zenrirex://dailycard") public class FpDailyActivity extends RxCoreActivity
    implements DownloadImageAsyncTask.OnImageDownloadListener {

  @BindView(R.id.multiStateView) public MultiStateView multiStateView;
  @BindView(R.id.titlebar) public FpTitlebar titlebar;
  @BindView(R.id.image) public DynamicHeightImageView image;
  @BindView(R.id.thumb) public DynamicHeightImageView thumb;
  @BindView(R.id.choose) public ImageView choose;

  /**
   * The running download. onDestroy detaches this activity as its listener so that a late result
   * does not reach a destroyed activity.
   */
  public DownloadImageAsyncTask imageDownloader;
  /**
   * The card being shown. It is set from the intent extra or from a successful fetch, and goNext
   * and the crop result both read it.
   */
  public BannerRecommend.DailySign dailySign;

  public static void start(Context context) {
    context.startActivity(new Intent(context, FpDailyActivity.class));
  }

  /** Opens the given card without fetching it again. */
  public static void start(Context context, BannerRecommend.DailySign dailySign) {
    context.startActivity(new Intent(context, FpDailyActivity.class).putExtra("dailysign", dailySign));
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fp_daily);
    // The layout is set before this check, but init and the card load are skipped for logged-out
    // users, so none of the views get wired on this path.
    if (!UserHelper.getInstance().isLoggedIn()) {
      InitActivity.start((Activity) mContext);
      return;
    }
    dailySign = (BannerRecommend.DailySign) getIntent().getSerializableExtra("dailysign");
    init();

    if (dailySign == null) {
      getDailySign();
    } else {
      bindDailySign();
    }
    multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        getDailySign();
      }
    });
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (imageDownloader != null) {
      imageDownloader.setOnLoadListener(null);
      imageDownloader = null;
    }
  }

  /**
   * Switches to the loading state and fetches today's card. On success it shows content and binds
   * the card; on failure it shows the error state with the server message. A null card leaves the
   * content state with nothing bound.
   */
  private void getDailySign() {
    multiStateView.setViewState(MultiStateView.ViewState.LOADING);

    bind(httpClient.getDailySign(), new ActionRespone<BannerRecommend.DailySign>() {
      @Override public void onNext(BannerRecommend.DailySign dailySign) {
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        if (dailySign != null) {
          FpDailyActivity.this.dailySign = dailySign;
          bindDailySign();
        }
      }

      @Override public void onError(Errors errors) {
        multiStateView.setViewState(MultiStateView.ViewState.ERROR);
        toast(errors.getResponeMessage());
      }
    });
  }

  public final void bindDailySign() {
    if (dailySign != null && dailySign.getSignImgHeight() != 0
        && dailySign.getSignImgWidth() != 0) {
      // The image height follows the card's height-to-width ratio. The check skips this when
      // either side is zero, so nothing is ever divided by a zero width.
      image.setHeightRatio(dailySign.getSignImgHeight() / dailySign.getSignImgWidth());
    }
    // 0.5625 is 9/16, the same shape as the 16:9 crop applied to picked photos.
    thumb.setHeightRatio(0.5625);
    ImageLoader.getInstance()
        .displayImage(dailySign.getSignImgUrl(), image, ImageLoadTool.defaultOptions,
            new ImageLoadingListener() {
              @Override public void onLoadingFailed(String s, View view, FailReason failReason) {
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
              }

              @Override public void onLoadingStarted(String s, View view) {
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
              }

              @Override
              public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
              }

              @Override public void onLoadingCancelled(String s, View view) {

              }
            });
    // The same URL is also downloaded separately so that the bitmap can be saved to the crop file
    // for goNext.
    onSignUriReady(Uri.parse(dailySign.getSignImgUrl()));
  }

  @OnClick(R.id.choose) public void choose() {
    // The same call with the same arguments is repeated when the camera screen is cancelled.
    UIhelper.intoCamare(this, false, true, 10240, 1, 4);
  }

  @OnClick(R.id.next) public void goNext() {
    // The post gets a single keyword tag whose text is the daily sign string.
    ArrayList<Tag> tags = new ArrayList<>();
    Tag tag = new Tag();
    tag.setPostTagType("keyword");
    tag.setTagText(getString(R.string.dailysign));
    tags.add(tag);

    ImagePushSpc imagePushSpc = new ImagePushSpc();
    // This is the same crop file that onImageLoaded writes the downloaded bitmap to.
    imagePushSpc.setPath(FileUtil.getCropFile(mContext));
    imagePushSpc.setTags(tags);
    imagePushSpc.setPlace(new Place());
    // The card id is passed along with the image. This activity finishes right after, so the
    // publish screen replaces it.
    PublishActivity.startForImage(this, imagePushSpc, dailySign.getDsid(), 13);
    finish();
  }

  public final void init() {
    titlebar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
    titlebar.setTitleText(getString(R.string.dailysign));
  }

  /**
   * Routes the pick chain. A gallery result with code 4 is cropped to 16:9, a crop result merges
   * the photo with the card, a crop error shows its message, and a camera result with code 7 is
   * cropped the same way. A cancelled camera reopens the pick, and a cancelled code 4 result
   * carrying the capture action opens the camera.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 4
        && resultCode == Activity.RESULT_OK) {// 选择系统图库
      List<Uri> selected = ImageBuilder.obtainResult(data);
      // get path
      if (selected.size() > 0) {
        // Only the first selected image is cropped. The output always overwrites cache.jpg in the
        // app cache directory and is capped at 1080 by 1960 pixels.
        UCrop.of(selected.get(0), Uri.fromFile(new File(getCacheDir(), "cache.jpg")))
            .withAspectRatio(16, 9)
            .withMaxResultSize(1080, 1960)
            .start(this);
      }
    } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
      Uri resultUri = UCrop.getOutput(data);
      // Without a loaded card there is no picture to merge with, so a failure toast is shown
      // instead.
      if (dailySign != null) {
        MergePicActivity.startMergePic(this, resultUri, Uri.parse(dailySign.getPicImgUrl()),
            dailySign.getDsid());
      } else {
        toast(getString(R.string.sign_fail));
      }
    } else if (resultCode == UCrop.RESULT_ERROR) {
      Throwable cropError = UCrop.getError(data);
      toast(cropError != null && cropError.getMessage() != null ? cropError.getMessage()
          : getString(R.string.sign_fail));
    } else if (requestCode == 7 && resultCode == RESULT_OK) {
      if (data != null && data.getData() != null) {

        UCrop.of(data.getData(), Uri.fromFile(new File(getCacheDir(), "cache.jpg")))
            .withAspectRatio(16, 9)
            .withMaxResultSize(1080, 1960)
            .start(this);
      }
    } else if (requestCode == 7 && resultCode == RESULT_CANCELED) {
      UIhelper.intoCamare(this, false, true, 10240, 1, 4);
    } else if (requestCode == 4 && resultCode == RESULT_CANCELED) {
      // A cancelled pick whose data carries this action opens the camera screen. On a device
      // without a camera, only a toast is shown.
      if (data != null && "cc.zenrirex.action.IMAGE_CAPTURE".equals(data.getAction())) {
        // 跳转到相机Activity
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
          ToastUtil.show(this, getString(R.string.nocamera));
          return;
        }
        startActivityForResult(new Intent(mContext, CameraActivity.class), 7);
        overridePendingTransition(R.anim.camera_fade_in2, R.anim.camera_fade_out2);
      }
    }
  }

  /**
   * Shows the downloaded bitmap and writes it to the crop file that goNext hands to the publish
   * screen.
   */
  @Override public void onImageLoaded(Bitmap bitmap, ImageSizes imageSize) {
    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
    image.setImageBitmap(bitmap);
    FileUtil.saveBitmap(FileUtil.getCropFile(mContext), bitmap);
  }

  @Override public void onImageLoadFailed(String s) {

  }

  @Override public void onDownloadStart() {

  }

  public void onSignUriReady(Uri uri) {
    imageDownloader = new DownloadImageAsyncTask(uri, 0);
    imageDownloader.setOnLoadListener(this);
    imageDownloader.execute(mContext);
  }
}
