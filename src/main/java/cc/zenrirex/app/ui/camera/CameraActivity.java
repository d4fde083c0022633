/*
 * Runs the capture screen for four photo modes (1 normal, 2 compare, 3 picture-in-picture, 4
 * movie) on top of a CameraView preview, and hands each finished picture to a per-mode editing
 * activity. A mode button calls onModeMenuClick, which sets cameraType, clears the UI through
 * resetViews and then builds the mode's UI. A shutter press calls takePicture; the result comes
 * back in onPictureResult, which either opens the editor at once or starts a crop first. Gallery,
 * search and crop results all return through onActivityResult, which routes them by request code
 * and pickSource. Device orientation from onShake is kept in rotation and decides overlay angles
 * and whether movie mode lets the shutter fire.
 */
package cc.zenrirex.app.ui.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.manager.camera.CameraManager.StickersRequest;
import cc.zenrirex.app.manager.camera.CameraManager.StickersResponse;
import cc.zenrirex.app.manager.camera.vo.WaterItem;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.camera.CameraOptionItem;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.ui.camera.crop.Crop;
import cc.zenrirex.app.ui.layouts.SearchActivity;
import cc.zenrirex.app.ui.view.VerticalSeekBar;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.PictureUtils;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.gallery.ImageBuilder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the CameraView listener, so flash, camera-switch, orientation and picture callbacks
 * arrive here and update the shared fields below.
 */
public class CameraActivity extends BaseActivity implements CameraView.OnCameraSelectListener {

	RelativeLayout topLayout;
	TextView modeText;
	ImageView flashImage;
	ImageView changeImage;
	TextureView surfaceView;
	FocusView focusView;
	ImageButton takeModeButton;
	TextView chosePicText;
	TextView frontPicText;
	TextView backPicText;
	RelativeLayout selectLayout;
	ImageButton takePicButton;
	LinearLayout modeMenuLayout;
	ImageButton normalModeButton;
	ImageButton jigsawModeButton;
	ImageButton pipModeButton;
	ImageButton movieModeButton;
	RelativeLayout normalLayout;
	View contentView;
	RelativeLayout jigsawLayout;
	ImageView jigsawImage;
	RelativeLayout seekLayout;
	VerticalSeekBar seekBar;
	BrowseView browseView;
	RelativeLayout movieLayout;
	ImageView movieArrowImage;

	private CameraView cameraView;
	private String photoPath;
	private String frontPath;
	private List<Tag> tagList;
	private String footprintId;
	private int isForCamera;
	private int isForActivity;
	private String albumId;
	private String cardContent;
	private String cardTitle;
	private String cardAuthor;
    int bitmapWidth;
    int bitmapHeight;
    /**
     * Set just before a picker is launched and read back in onActivityResult to decide whether the
     * returned path is in a gallery Uri or in the "front" extra.
     */
    private int pickSource; // 11 from search  12 from gallery
    private final int searchSource=11, gallerySource=12;
	/**
	 * Front pictures are decoded with EXIF orientation applied and are not cached, so picking the
	 * same file again reloads it from disk.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.cacheInMemory(false)
			.cacheOnDisk(false)
			.displayer(new FadeInBitmapDisplayer(0))
			.build();

	// 1 普通 2 对比 3 画中画 4 大片
	int cameraType = 1;
	/**
	 * Last orientation accepted from onShake; only 0, 90 and 180 are handled, and the starting
	 * value 90 is the state that movie mode treats as blocking the shutter.
	 */
	private int rotation = 90;
	/**
	 * Gates the shutter in onBottomClick; only movie mode held at rotation 90 sets it to false.
	 */
	private boolean canSave = true;

	@Override public int getLayout() {
		return R.layout.activity_camera;
	}

	/**
	 * open next activity
	 *
	 * @param clazz open activity class
	 * @param background back ground
	 */
	private void openNextActivity(Class<?> clazz, String background, String old) {
		// Carries every piece of per-session state forward, and any extra may be null if this
		// screen never received it.
		Intent intent = new Intent(this, clazz);
		intent.putExtra("background", background);
		intent.putExtra("old", old);
		intent.putExtra("front", frontPath);
		intent.putExtra("isForCamera", isForCamera);
		intent.putExtra("isForActivity", isForActivity);
		intent.putExtra("tag_list", (Serializable) tagList);
		intent.putExtra("footprint_id", footprintId);
		intent.putExtra("camera_type", cameraType);
		intent.putExtra("CARD_CONTENT", cardContent);
		intent.putExtra("CARD_TITLE", cardTitle);
		intent.putExtra("CARD_AUTHOR", cardAuthor);
		intent.putExtra("album_id", albumId);
		startActivity(intent);
		// Finishing here means that going back from the editor skips this camera screen.
		finish();
	}

	/**
	 * reset all subviews
	 */
	private void resetViews() {
		// The show methods below only switch views on, so this must run first to hide whatever the
		// previous mode turned on; selectLayout is left as it is.
		modeMenuLayout.setVisibility(View.GONE);
		normalLayout.setVisibility(View.GONE);
		movieLayout.setVisibility(View.GONE);
		jigsawLayout.setVisibility(View.GONE);
		chosePicText.setVisibility(View.GONE);
		frontPicText.setVisibility(View.GONE);
		backPicText.setVisibility(View.GONE);

		browseView.clearAnimation();
		jigsawImage.clearAnimation();
		jigsawModeButton.setBackgroundResource(R.drawable.bg_button4);
		pipModeButton.setBackgroundResource(R.drawable.bg_button9);
		normalModeButton.setBackgroundResource(R.drawable.bg_button6);
		movieModeButton.setBackgroundResource(R.drawable.bg_button3);

		// Restores the shutter after movie mode may have turned it off.
		canSave = true;
		takePicButton.setBackgroundResource(R.drawable.ic_camera_selector);
	}

	/**
	 * Shared by modes 2 and 3: shows the front/back pickers, opens the picker overlay when no
	 * front picture exists yet, and loads any existing front picture onto the overlay view that
	 * matches the mode.
	 */
	private void showPreviewMode() {
		if (RegexUtils.isEmpty(frontPath)) {
			selectLayout.setVisibility(View.VISIBLE);
		}
		jigsawLayout.setVisibility(View.VISIBLE);
		frontPicText.setVisibility(View.VISIBLE);
		backPicText.setVisibility(View.VISIBLE);
		seekLayout.setVisibility(View.GONE);
		if (cameraType == 3) {
			modeText.setText("画中画");
			browseView.setVisibility(View.VISIBLE);
			if (!RegexUtils.isEmpty(frontPath)) {
				jigsawImage.setVisibility(View.INVISIBLE);
				browseView.setVisibility(View.VISIBLE);
				// Turns the overlay against the device: rotation 90 gives 0°, rotation 0 gives
				// 90°, and any other value (180) gives -90°.
				if(rotation==90){
					browseView.setRotation(0);
				}else if (rotation==0){
					browseView.setRotation(90);
				}else {
					browseView.setRotation(-90);
				}
				ImageLoader.getInstance().displayImage("file://" + frontPath, browseView, displayOptions,
						new SimpleImageLoadingListener() {
							@Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view, loadedImage);
	                            // The loaded picture's size is kept so that a later compare-mode
	                            // crop can match its aspect.
	                            bitmapWidth=loadedImage.getWidth();
	                            bitmapHeight=loadedImage.getHeight();
								fadeInView(browseView);
							}
						});
			}
			pipModeButton.setBackgroundResource(R.drawable.bg_button8);
			// The transparency slider only shows once a back photo path exists; fadeInView also
			// shows it when an overlay finishes loading.
			if (!RegexUtils.isEmpty(photoPath)) {
				seekLayout.setVisibility(View.VISIBLE);
			}
		} else if (cameraType == 2) {
			modeText.setText("对比");
			jigsawImage.setVisibility(View.VISIBLE);
			if (!RegexUtils.isEmpty(frontPath)) {
				jigsawImage.setVisibility(View.VISIBLE);
				browseView.setVisibility(View.INVISIBLE);

				if(rotation==90){
					jigsawImage.setRotation(0);
				}else if (rotation==0){
					jigsawImage.setRotation(90);
				}else {
					jigsawImage.setRotation(-90);
				}

				ImageLoader.getInstance().displayImage("file://" + frontPath, jigsawImage, displayOptions,
						new SimpleImageLoadingListener() {
							@Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view, loadedImage);
                                bitmapWidth=loadedImage.getWidth();
                                bitmapHeight=loadedImage.getHeight();
								fadeInView(jigsawImage);
							}
						});
			}
			jigsawModeButton.setBackgroundResource(R.drawable.bg_button5);
			if (!RegexUtils.isEmpty(photoPath)) {
				seekLayout.setVisibility(View.VISIBLE);
			}
		}

		// The listener is set again on each call and reads cameraType when it fires, so it follows
		// the current mode rather than the mode active when it was set.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override public void onProgressChanged(SeekBar seekBar, int percent, boolean fromUser) {
				// Values 10 and below or 90 and above are ignored, so the overlay alpha stays
				// between 0.11 and 0.89; for example percent 35 gives alpha 0.35.
				if (percent > 10 && percent < 90) {

					float progress = percent / 100f;
					// 画中画
					if (cameraType == 3) {
						browseView.setAlpha(progress);
					} else
						// 拼图
						if (cameraType == 2) {
							jigsawImage.setAlpha(progress);
						}
				}
			}

			@Override public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	/**
	 * show normal mode
	 */
	private void showNormalMode() {
		chosePicText.setVisibility(View.VISIBLE);
		normalLayout.setVisibility(View.VISIBLE);
		modeText.setText("普通");
		normalModeButton.setBackgroundResource(R.drawable.bg_button7);
	}

	/**
	 * show movie mode
	 */
	private void showMovieMode() {
		chosePicText.setVisibility(View.VISIBLE);
		movieModeButton.setBackgroundResource(R.drawable.bg_button10);
		movieLayout.setVisibility(View.VISIBLE);
		modeText.setText("大片");
		// In movie mode the shutter is disabled while rotation is 90 and enabled at 0 or 180;
		// onShake applies the same rule when the device turns.
		if (rotation == 90) {
			movieLayout.setVisibility(View.VISIBLE);
			canSave = false;
			takePicButton.setBackgroundResource(R.drawable.ic_camera_selector2);
		} else {
			movieLayout.setVisibility(View.GONE);
			canSave = true;
			takePicButton.setBackgroundResource(R.drawable.ic_camera_selector);
		}
	}

	/**
	 * exit with transition
	 */
	private void exitWithTransition() {
		// go finish activity
		this.finish();
		overridePendingTransition(R.anim.translate_close_right, R.anim.translate_open_left);
	}

	/**
	 * layout initialize
	 */
	private void resizePreview(View contentView) {
		// The content area becomes a square as wide as the screen, while the preview surface is
		// screen width by 4/3 of it; for a 1080-wide screen that is 1080×1080 and 1080×1440.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = width ;

		RelativeLayout.LayoutParams mContentParams =
				(RelativeLayout.LayoutParams) contentView.getLayoutParams();
		mContentParams.height = height;
		contentView.setLayoutParams(mContentParams);

		RelativeLayout.LayoutParams mSurfaceParams =
				(RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
		mSurfaceParams.width = CommonUtil.getScreenWidth(this);
		mSurfaceParams.height = CommonUtil.getScreenWidth(this)*4/3;
		surfaceView.setLayoutParams(mSurfaceParams);
	}

	/**
	 * Loads the overlay at full opacity and then drops it to half; fillAfter keeps the final
	 * animation frame.
	 */
	final void fadeInView(final View view) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {
				seekLayout.setVisibility(View.VISIBLE);
				view.setAlpha(1f);
			}

			@Override public void onAnimationEnd(Animation animation) {
				// Resetting the slider to the middle calls the seek listener (when one is set),
				// which also sets alpha 0.5 in modes 2 and 3.
				seekBar.setProgress(50);
				view.setAlpha(0.5f);
			}

			@Override public void onAnimationRepeat(Animation animation) {

			}
		});
		view.startAnimation(animation);
	}

	/**
	 * rotate all view by the point(center)
	 *
	 * @param rotation rotation
	 */
	private void rotateViews(int rotation) {
		// setRotation takes an absolute angle, so the views end at the angle given by the last
		// call.
		flashImage.setRotation(rotation);
		changeImage.setRotation(rotation);
		takeModeButton.setRotation(rotation);
		chosePicText.setRotation(rotation);
		frontPicText.setRotation(rotation);
		backPicText.setRotation(rotation);
		browseView.setRotation(rotation);

		// In picture-in-picture mode the overlay is not turned to match the others; the fade runs
		// again instead, which resets the slider to 50 and the alpha to 0.5.
		if (cameraType == 2) {
			jigsawImage.setRotation(rotation);
		} else if (cameraType == 3) {
			fadeInView(browseView);
		}
	}

	/**
	 * handle top menu click events
	 */
	void onTopClick(View view) {
		switch (view.getId()) {
			case R.id.imgFlash:
				cameraView.cycleFlashMode();
				break;
			case R.id.imgChange:
				cameraView.toggleCamera();
				break;
			case R.id.ibClose:
				this.finish();
				overridePendingTransition(R.anim.translate_close_right, R.anim.translate_open_left);
				break;
			default:
				break;
		}
	}

	/**
	 * handle top menu click flash mode changed
	 *
	 * @param mode 闪光灯模式
	 */
	@Override public void onFlashModeChanged(int mode) {
		// Codes 0, 1 and 2 pick the off, on and auto icons; any other code leaves the icon
		// unchanged.
		switch (mode) {
			case 0:
				flashImage.setImageResource(R.drawable.ic_camera_flash_off);
				break;
			case 1:
				flashImage.setImageResource(R.drawable.ic_camera_flash_on);
				break;
			case 2:
				flashImage.setImageResource(R.drawable.ic_camera_flash_auto);
				break;
		}
	}

	/**
	 * pick a picture from the gallery; request code 17 picks the picture to crop,
	 * 18 and 19 the front picture for 画中画 and 对比
	 */
	private void pickImage(int requestCode) {
	    // Always marks the result as coming from the gallery; the picker is limited to a single
	    // image.
	    pickSource=12;
		ImageBuilder.from(this).choose().multiple(false).sizeRange(10240, Integer.MAX_VALUE).countRange(0, 1).forResult(requestCode);
	}

	/**
	 * handle select menu click events
	 */
	protected void onSelectMenuClick(View view) {
		switch (view.getId()) {
		case R.id.txtChosePic:
			pickImage(17);
			break;
		case R.id.txtChoseFrontPic:
			selectLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.txtChoseBackPic:
			pickImage(17);
			break;
		// Tapping the overlay backdrop closes it; in compare or picture-in-picture with no front
		// picture chosen, the screen switches to movie mode first.
		case R.id.rlSelect:
			if((cameraType==2 ||cameraType==3)&& RegexUtils.isEmpty(frontPath)){
				onModeMenuClick(findViewById(R.id.ibModeMovie));
			}
			selectLayout.setVisibility(View.GONE);
			break;
		case R.id.imgSearch:
			// Search returns with request 18 in picture-in-picture and 19 in compare; in other
			// modes nothing is started, yet pickSource is still set to search.
			Intent intent=new Intent(this, SearchActivity.class);
			intent.putExtra("isForCamera",1);
			if(cameraType==3){
				startActivityForResult(intent, 18);
			}else if(cameraType==2){
				startActivityForResult(intent, 19);
			}
			pickSource=11;
			selectLayout.setVisibility(View.GONE);
			break;
		case R.id.imgAlbum:
			if(cameraType==3){
				pickImage(18);
			}else if(cameraType==2){
				pickImage(19);
			}
			selectLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * handle bottom menu click events
	 */
	protected void onBottomClick(View view) {
		switch (view.getId()) {
		case R.id.ibTakeMode:
			// Toggles the mode menu open or closed.
			if(modeMenuLayout.getVisibility()==View.VISIBLE){
				modeMenuLayout.setVisibility(View.GONE);
			}else{
				modeMenuLayout.setVisibility(View.VISIBLE);
			}
			break;
			case R.id.ibTakePic:
				if (canSave) {
					// CommonUtil.TIME is static, so setting it to 1500 here also changes the
					// double-click window used by any other caller of isFastDoubleClick.
					CommonUtil.TIME=1500;
					if (CommonUtil.isFastDoubleClick())
						return;
					modeMenuLayout.setVisibility(View.GONE);
					// The progress modal stays up until onPictureResult or the next window focus
					// gain dismisses it.
					ProgressModal.getInstance().show(getWindow(), "保存中");
					// The second argument is true only in normal mode.
					cameraView.takePicture(rotation,(cameraType==1 ? true : false));
				}
				break;
		}
	}

	/**
	 * handle mode menu click events
	 */
	protected void onModeMenuClick(View view) {
		// reset
		resetViews();
		// cameraType must be set before each show method runs, because those methods read it.
		switch (view.getId()) {
			case R.id.ibModePip:
				cameraType = 3;
				showPreviewMode();
				break;
			case R.id.ibModeJigsaw:
				cameraType = 2;
				showPreviewMode();
				break;
			case R.id.ibModeNormal:
				cameraType = 1;
				showNormalMode();
				break;
			case R.id.ibModeMovie:
				cameraType = 4;
				showMovieMode();
				break;
		}
	}

	/**
	 * handle camera selector callback
	 */
	@Override public void onCameraPositionChanged(int camera_num_back) {
		// A value of 1 hides the flash control; any other value shows it.
		if (camera_num_back == 1) {
			flashImage.setVisibility(View.GONE);
		} else {
			flashImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * handle shake events
	 */
	@Override public void onShake(int rotation_event_current) {
		// Only a real change of orientation is handled, and the new value is stored after the
		// views have been turned.
		if (rotation_event_current != rotation) {
			switch (rotation_event_current) {
				case 0:
					if (rotation == 90) {
						rotateViews(90);
					} else if (rotation == 180) {
						rotateViews(0);
						rotateViews(90);
					}
					// Leaving rotation 90 in movie mode hides the movie overlay and enables the
					// shutter again.
					if (cameraType == 4) {
						movieLayout.setVisibility(View.GONE);
						canSave = true;
						takePicButton.setBackgroundResource(R.drawable.ic_camera_selector);
					}
					break;
				case 180:
					if (rotation == 90) {
						rotateViews(-90);
					} else if (rotation == 0) {
						rotateViews(0);
						rotateViews(-90);
					}
					if (cameraType == 4) {
						movieLayout.setVisibility(View.GONE);
						canSave = true;
						takePicButton.setBackgroundResource(R.drawable.ic_camera_selector);
					}
					break;
				case 90:
					if (rotation == 0) {
						rotateViews(0);
					} else if (rotation == 180) {
						rotateViews(0);
					}
					// Returning to rotation 90 in movie mode shows the overlay and disables the
					// shutter, matching showMovieMode.
					if (cameraType == 4) {
						movieLayout.setVisibility(View.VISIBLE);
						canSave = false;
						takePicButton.setBackgroundResource(R.drawable.ic_camera_selector2);
					}
					break;
			}
			rotation = rotation_event_current;
		}
	}

	/**
	 * img camera pick back
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK && null != intent) {
			// 20 and 6709 come back from cropping
			if (requestCode == 20 || requestCode == 6709) {
	             // The crop output in FileUtil.FILE_CROP becomes the background, and the uncropped
	             // photoPath is passed as the old picture.
	             switch (cameraType) {
                    case 1:
                        openNextActivity(NormalPictureActivity.class, FileUtil.FILE_CROP, photoPath);
                        break;
                    case 2:
                        openNextActivity(JigsawPictureActivity.class, FileUtil.FILE_CROP, photoPath);
                        break;
                    case 3:
                        openNextActivity(PipPictureActivity.class, FileUtil.FILE_CROP, photoPath);
                        break;
                    case 4:
                        openNextActivity(MoviePictureActivity.class, FileUtil.FILE_CROP, photoPath);
                        break;
                    default:
                        break;
                }
                // Clears the stored photo path so a later round does not reuse the one just handed
                // on.
                photoPath=FileUtil.FILE_TEMP;
				return;
			}

			String path = null;
			try {
			    // The path source depends on which picker ran last; with no recorded source the
			    // result is dropped.
			    if(pickSource==gallerySource){
			        List<Uri> selectedUris = ImageBuilder.obtainResult(intent);
			        // An empty selection throws here, and the catch below returns without changing
			        // any state.
			        Uri selectedUri=selectedUris.get(0);
			        path = PictureUtils.getSelectImagePath(this, selectedUri);
			    }else if(pickSource==searchSource){
			        path=intent.getStringExtra("front");
			    }else{
			        return;
			    }
			} catch (Exception e) {
                e.printStackTrace();
                return;
            }
			switch (requestCode) {
				// Request 17 is a picture to crop. Each mode gets its own crop aspect: 1:1, the
				// front picture's size, 3:4 or 16:9.
				case 17:
					photoPath = path;
					try {
						// A failure to create the temp folder is ignored and the crop is started
						// anyway.
						FileUtil.createFolder(FileUtil.DIR_TEMP);
					} catch (Exception e) {
					}
					Uri source=Uri.fromFile(new File(photoPath));
					Uri out=Uri.fromFile(new File(FileUtil.FILE_CROP));
					switch (cameraType) {
						case 1:
							new Crop(source).setOutput(out).setCropType(1).setAspect(1,1).start(this);
							break;
						case 2:
							// Compare mode crops to the front picture's size; for a 1200×900 front
							// picture the aspect is 1200:900 and the max size is 1200.
							new Crop(source).setOutput(out).setCropType(2).setFrontPath(frontPath).setMaxSize(Math.max(bitmapWidth,bitmapHeight)).setAspect(bitmapWidth,bitmapHeight).start(this);
							break;
						case 3:
							new Crop(source).setOutput(out).setCropType(3).setAspect(3,4).start(this);
							break;
						case 4:
							new Crop(source).setOutput(out).setCropType(4).setAspect(16,9).start(this);
							break;
					}
					break;
				// Requests 18 and 19 replace the front picture for picture-in-picture and compare.
				// A search result also brings along its footprint id, flag and tags.
				case 18:
					frontPath = path;
					if(pickSource==searchSource){
						footprintId=intent.getStringExtra("footprint_id");
						isForCamera=intent.getIntExtra("isForCamera",0);
						tagList = (List<Tag>) intent.getSerializableExtra("tag_list");
					}
					ImageLoader.getInstance().displayImage("file://" + frontPath, browseView, displayOptions,
							new SimpleImageLoadingListener() {
								@Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view, loadedImage);
									bitmapWidth=loadedImage.getWidth();
									bitmapHeight=loadedImage.getHeight();
									fadeInView(view);
								}
							});
					pipModeButton.setBackgroundResource(R.drawable.bg_button8);
					break;
				case 19:
					frontPath = path;
					if(pickSource==searchSource){
						footprintId=intent.getStringExtra("footprint_id");
						isForCamera=intent.getIntExtra("isForCamera",0);
						tagList = (List<Tag>) intent.getSerializableExtra("tag_list");
					}
					ImageLoader.getInstance().displayImage("file://" + frontPath, jigsawImage, displayOptions,
							new SimpleImageLoadingListener() {
								@Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view, loadedImage);
									bitmapWidth=loadedImage.getWidth();
									bitmapHeight=loadedImage.getHeight();
									fadeInView(view);
								}
			});
					jigsawModeButton.setBackgroundResource(R.drawable.bg_button5);
					break;
			}
		} else {
			// On cancel or an empty result, movie mode rebuilds its UI, and compare or
			// picture-in-picture with no front picture switch to movie mode.
			if (cameraType == 4) {
				onModeMenuClick(findViewById(R.id.ibModeMovie));
			} else if((cameraType==2 ||cameraType==3) && RegexUtils.isEmpty(frontPath)){
			    onModeMenuClick(findViewById(R.id.ibModeMovie));
			}
			selectLayout.setVisibility(View.GONE);
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// Balances the registration made in onInitData.
		EventBus.getDefault().unregister(this);
	}

	boolean onOpenPhotoTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				((TextView) view).setTextColor(
						getResources().getColor(R.color.tt_mainColor));
				break;
			case MotionEvent.ACTION_MOVE:
				((TextView) view).setTextColor(
						getResources().getColor(R.color.tt_mainColor));
				break;
			case MotionEvent.ACTION_UP:
				((TextView) view).setTextColor(getResources().getColor(R.color.gray2));
				break;
		}
		// Returning false lets the touch go on to the click handling after the text colour
		// changes.
		return false;
	}

	/**
	 * init data
	 */
	@Override public void onInitData() {
		// Guarded so that running init a second time does not register the activity twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// layout initialize
		resizePreview(contentView);
		initWindow();

		focusView.setBitmap(R.drawable.ic_focus);

		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
			}
		}, 100);

		// initialize camera
		cameraView = new CameraView(this);
		// If the camera fails, the error is reported and finish is called, but finish only
		// schedules the close, so the rest of this method still runs.
		try {
			cameraView.setOnCameraSelectListener(this);
			cameraView.setFocusView(focusView);
			cameraView.setDirPath(FileUtil.DIR_TEMP);
			cameraView.initPreview(this, surfaceView, CommonUtil.getScreenWidth(this), 43);
		} catch (Exception e) {
			MobclickAgent.reportError(this, e);
			ToastUtil.show(this, "相机出错啦!");
			finish();
		}

		// With no camera_type extra the screen opens in movie mode.
		cameraType = getIntent().getIntExtra("camera_type", 4);
		// 接收 足迹标签 活动标签
		frontPath = getIntent().getStringExtra("front");
		tagList = (List<Tag>) getIntent().getSerializableExtra("tag_list");
		footprintId=getIntent().getStringExtra("footprint_id");
		isForCamera=getIntent().getIntExtra("isForCamera",0);
		isForActivity=getIntent().getIntExtra("isForActivity",0);
		cardContent=getIntent().getStringExtra("CARD_CONTENT");
		cardAuthor=getIntent().getStringExtra("CARD_AUTHOR");
		cardTitle=getIntent().getStringExtra("CARD_TITLE");
		albumId=getIntent().getStringExtra("album_id");

		// When an album id is present, the mode switch button and movie arrow are hidden.
		if(!RegexUtils.isEmpty(albumId)){
			takeModeButton.setVisibility(View.GONE);
			movieArrowImage.setVisibility(View.GONE);
		}
		// reset mode ui
		resetViews();
		// handle different type
		switch (cameraType) {
			case 1:
				showNormalMode();
				break;
			case 2:
				showPreviewMode();
				break;
			case 3:
				showPreviewMode();
				break;
			case 4:
				showMovieMode();
				break;
		}


		// Sticker data is requested only when the network is up and a user is logged in; the
		// answer arrives in onEventMainThread.
		if (!CommonUtil.checkNetState(this)) {
			ToastUtil.showNotNetwork(this);
		} else {
			// 获得贴纸数据
			if (MainApp.getInstance().getLoginUser() != null) {
				EventBus.getDefault().post(new StickersRequest(MainApp.getInstance().getLoginUser().getUid()+"", MainApp.getInstance().getLoginUser().getToken()));
			}
		}
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes the picker overlay; only when it is already hidden does the screen
			// close with the slide transition.
			if(selectLayout.getVisibility()==View.VISIBLE){
				selectLayout.setVisibility(View.GONE);
				return true;
			}
			exitWithTransition();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * EventBus delivers this on the main thread. On status 0 the shared sticker list is replaced
	 * with a new one built in server order; any other status leaves the old list in place.
	 */
	public void onEventMainThread(StickersResponse response) {
		if (response.getDataResponse().getStatus() == 0) {
			Constant.stickerOptions = new ArrayList<CameraOptionItem>();
			for (int i = 0; i < response.getDataResponse().getData().getStickers().size(); i++) {
				WaterItem item = response.getDataResponse().getData().getStickers().get(i);
				Constant.stickerOptions.add(
						new CameraOptionItem(item.getRes(), item.getSmallPic(), item.getBigPic(),
								item.getTitle(), item.getIsNew()));
			}
		}
	}

	/**
	 * @param hasFocus hasFocus
	 */
	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// set top distance if menu is dismiss
			ProgressModal.getInstance().dismiss();
			// The top bar's height is only known after layout, so it is passed to the camera view
			// once the window has focus.
			cameraView.setTopDistance(topLayout.getHeight());
		}
	}

	/**
	 * handle take picture callback
	 */
    @Override
    public void onPictureResult(boolean success, String msg) {
        ProgressModal.getInstance().dismiss();
        // On success msg holds the saved file path; on failure it holds the text shown in the
        // toast.
        if(success){
            Uri source=Uri.fromFile(new File(msg));
            Uri out=Uri.fromFile(new File(FileUtil.FILE_CROP));
            switch (cameraType) {
            // Normal and picture-in-picture open the editor straight away, using the photo as both
            // background and old picture. Compare and movie crop first, and the crop result comes
            // back through onActivityResult with 20 or 6709.
            case 1:
                photoPath = msg;
                openNextActivity(NormalPictureActivity.class,photoPath ,photoPath );
                break;
            case 2:
                photoPath = msg;
                new Crop(source).setOutput(out).setCropType(2).setFrontPath(frontPath).setMaxSize(Math.max(bitmapWidth,bitmapHeight)).setAspect(bitmapWidth,bitmapHeight).start(this);
                break;
            case 3:
                photoPath = msg;
                openNextActivity(PipPictureActivity.class, photoPath, photoPath);
                break;
            case 4:
                photoPath = msg;
                new Crop(source).setOutput(out).setCropType(4).setAspect(16,9).start(this);
                break;
            }
        }else{
            ToastUtil.show(this, msg);
        }
    }
}
