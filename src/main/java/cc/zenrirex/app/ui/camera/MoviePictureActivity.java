/*
 * Shows a captured or cropped photo in a 16:9 "movie still" frame, with optional black bars and a
 * two-line subtitle layer, then saves a capture of that frame. On first window focus initContent
 * loads the background file, snapshots the shown view into originalBitmap, and opens the bottom
 * panel. Filter choices always rerun RSFilterAPI on originalBitmap, so effects never stack, and
 * the seek bar's color matrix is reapplied after each new bitmap. onInitData posts a subtitle
 * request, and the matching response fills the subtitle text. done() captures rlImgArea to a file
 * and hands its path to AddContentActivity, or posts it on the EventBus.
 */
package cc.zenrirex.app.ui.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.manager.camera.CameraManager;
import cc.zenrirex.app.manager.camera.vo.Movie;
import cc.zenrirex.app.manager.camera.vo.Movies;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.camera.CameraOptionItem;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.camera.crop.Crop;
import cc.zenrirex.app.ui.camera.edit.movie.MovieEditActivity;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.RSFilterAPI;
import cc.zenrirex.app.ui.layouts.AddContentActivity;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.PictureUtils;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.VideoUtil;
import cc.zenrirex.app.util.ViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MoviePictureActivity extends EventActivity implements CameraBottomView$OnBottomChanged {

	RelativeLayout rlImgArea;
	ImageView imgContent;
	ImageView imgBlackTop;
	ImageView imgBlackBottom;
	TextView txtReTake;
	RelativeLayout rlZimu;
	TextView txtZhCn;
	TextView txtEn;
	ImageView imgShadow;
	CameraBottomView bottomView;
	ImageView imgStar;
	SeekBar seekBar;
	TextView txtTDes;

	private List<Tag> tagList;
	private String subtitleCn;
	private String subtitleEn;

	/**
	 * Source for every filter run; set once per load from the snapshot of the displayed view.
	 */
	Bitmap originalBitmap;
	Bitmap currentBitmap;

	/**
	 * Height in pixels of each black bar, computed on first focus and reused when the bars are
	 * toggled back on.
	 */
	private int imageHeight;

	/**
	 * Lets onWindowFocusChanged run initContent only once; later reloads come from
	 * onActivityResult.
	 */
	private boolean firstLoad = true;

	/**
	 * Blocks a second done() while one is running; it is never reset because both branches of
	 * done() finish the activity.
	 */
	private boolean processing = false;

	/**
	 * Last factor from the bottom view's seek bar, kept so onFilterSelected can reapply it to the
	 * new drawable.
	 */
	float saturation = 1.0f;

	/**
	 * No memory or disk cache, so reloading the same temp or crop path reads the current file;
	 * EXIF orientation is applied and the fade lasts 1 ms.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.NONE_SAFE)
			.cacheInMemory(false)
			.cacheOnDisk(false)
			.displayer(new FadeInBitmapDisplayer(1))
			.build();

	private void initContent() {
		tagList = (List<Tag>) getIntent().getSerializableExtra("tag_list");
		// The button label also stores state: onTopClick compares it with "重拍" to choose between
		// retaking and re-cropping.
		if (getIntent().getStringExtra("background").equals(FileUtil.FILE_TEMP)) {
			txtReTake.setText("重拍");
		} else {
			txtReTake.setText("上一步");
		}
		String stringExtra = getIntent().getStringExtra("background");
		// Loading is asynchronous, so the bitmaps stay unset until onLoadingComplete runs.
		ImageLoader.getInstance().displayImage("file://" + stringExtra, imgContent, displayOptions, new SimpleImageLoadingListener() {
			public void onLoadingStarted(String imageUri, View view) {
				super.onLoadingStarted(imageUri, view);
				rlImgArea.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgContent.getLayoutParams();
				params.width = CommonUtil.getScreenWidth(MoviePictureActivity.this);
				// Forces a 16:9 box at screen width, e.g. width 1080 gives 1080 * 9 / 16 = 607.5,
				// truncated to 607.
				params.height = (int) (params.width * 1.0 * 9 / 16 * 1f);
				imgContent.setLayoutParams(params);
				txtReTake.setVisibility(View.GONE);
			}

			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				super.onLoadingComplete(imageUri, view, bitmap);
				rlImgArea.setVisibility(View.VISIBLE);
				// The bitmap kept is the snapshot ViewUtil.printScreen returns for the view, not
				// the loader's bitmap, so filters work on the on-screen rendering.
				Bitmap printScreen = ViewUtil.printScreen(view);
				originalBitmap = printScreen;
				currentBitmap = printScreen;
				bottomView.onImageReady();
				txtReTake.setVisibility(View.VISIBLE);
				startShadowAnimation();
			}
		});
		bottomView.setOnBotromChanged(this);
		bottomView.show(Constant.stickerOptions, 4, false, false, true);
		// Cleared here as well, so a reload from onActivityResult cannot later trigger a second
		// init through focus changes.
		firstLoad = false;
		// The modal closes as soon as the load starts, not when it completes.
		ProgressModal.getInstance().dismiss();
		Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "self.ttf");
		txtZhCn.setTypeface(createFromAsset);
		txtZhCn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
		txtEn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
				runOnUiThread(new Runnable() {
					public void run() {
						if (progress == 0) {
							txtZhCn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
							txtEn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6);
							return;
						}
						// Sizes grow 0.15 dip per step, e.g. progress 100 gives 23 dip Chinese and
						// 21 dip English.
						txtZhCn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (progress * 0.15f) + 8);
						txtEn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (progress * 0.15f) + 6);
					}
				});
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	/**
	 * Shows the shadow at full opacity while R.anim.test plays, then hides it; called after each
	 * image load and whenever the subtitle layer is turned on.
	 */
	final void startShadowAnimation() {
		Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.test);
		loadAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				imgShadow.setAlpha(0.0f);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				imgShadow.setAlpha(1.0f);
			}
		});
		imgShadow.startAnimation(loadAnimation);
	}

	/**
	 * Reopens CameraActivity in mode 4, passing on the extras this screen received, then finishes
	 * this screen so the stack does not grow.
	 */
	final void openCameraAgain() {
		Intent intent = new Intent(this, CameraActivity.class);
		intent.putExtra("camera_type", 4);
		intent.putExtra("front", getIntent().getStringExtra("front"));
		intent.putExtra("isForCamera", getIntent().getIntExtra("isForCamera", 1));
		intent.putExtra("tag_list", getIntent().getSerializableExtra("tag_list"));
		intent.putExtra("footprint_id", getIntent().getStringExtra("footprint_id"));
		intent.putExtra("CARD_CONTENT", getIntent().getStringExtra("CARD_CONTENT"));
		intent.putExtra("CARD_TITLE", getIntent().getStringExtra("CARD_TITLE"));
		intent.putExtra("CARD_AUTHOR", getIntent().getStringExtra("CARD_AUTHOR"));
		intent.putExtra("isForActivity", getIntent().getIntExtra("isForActivity", 0));
		intent.putExtra("album_id", getIntent().getStringExtra("album_id"));
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
	}

	@Override
	public void onSeekChanged(int progress, final float factor) {
		// Stored before the UI post so a filter that finishes in between still reapplies the
		// latest value.
		saturation = factor;
		runOnUiThread(new Runnable() {
			public void run() {
				// Scales each color channel by factor around mid-gray
				ColorMatrix colorMatrix = new ColorMatrix();
				// When factor is 1, offset is 0 and the image is unchanged. When factor is 0, every channel
				// becomes 127.5, a flat gray. When factor is 1.5, offset is -63.75.
				float offset = 255.0f * ((factor * -0.5f) + 0.5f);
				// Row-major 4x5 matrix: the first three rows scale R, G and B and add the offset;
				// the last row leaves alpha as it is.
				colorMatrix.set(new float[]{
						factor, 0.0f, 0.0f, 0.0f, offset, 0.0f, factor, 0.0f, 0.0f, offset,
						0.0f, 0.0f, factor, 0.0f, offset, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f
				});
				// The filter is set on the current drawable only, so setImageBitmap drops it;
				// callers that swap the bitmap call this method again.
				if (imgContent != null && imgContent.getDrawable() != null) {
					imgContent.getDrawable().setColorFilter(new ColorMatrixColorFilter(colorMatrix));
				}
			}
		});
	}

	/**
	 * Both choices ask for confirmation except the re-crop path, which starts Crop at once.
	 */
	void onTopClick(View view) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		switch (view.getId()) {
			case R.id.img_back:
				builder.setMessage("当前图片没有保存,确定退出相机吗?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
						finish();
						overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
					}
				});
				builder.create().show();
				return;
			case R.id.txt_retake:
				if ("重拍".equals(txtReTake.getText().toString().trim())) {
					builder.setMessage("当前图片没有保存,确定重拍吗?");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							dialogInterface.dismiss();
							openCameraAgain();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							dialogInterface.dismiss();
						}
					});
					builder.create().show();
					return;
				}
				// Crops again from the pre-crop file in the "old" extra into FILE_CROP at a fixed
				// 16:9 aspect; onActivityResult treats request codes 6709 and 20 as a finished
				// crop.
				Uri fromFile = Uri.fromFile(new File(getIntent().getStringExtra("old")));
				Crop crop = new Crop(fromFile).setOutput(Uri.fromFile(new File(FileUtil.FILE_CROP))).setCropType(1);
				crop.setAspect(16, 9).start(this);
				return;
			default:
				return;
		}
	}

	@Override
	public void onMarkSelected(CameraOptionItem item, int position) {
	}

	@Override
	public void onOptimizeChanged(final boolean optimized) {
		// Makes sure the AsyncTask class is loaded before filtering
		try {
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Optimized maps to filter index 0 and not optimized to index 1, and the bottom view's
		// adapter selection is synced to the same index below.
		RSFilterAPI.getInstance(this).filterAsync(originalBitmap, optimized ? 0 : 1, new RSFilterAPI.OnFilterListener() {
			public void onFilterStart() {
				// Dismisses any modal still shown before showing the filter one.
				ProgressModal.getInstance().dismiss();
				ProgressModal.getInstance().show(getWindow(), R.string.media_filter_loading);
			}

			public void onFilterFinish(Bitmap bitmap) {
				// A missing or recycled result leaves the previous image and the bitmaps as they
				// were.
				if (bitmap == null || bitmap.isRecycled()) {
					ProgressModal.getInstance().dismiss();
					return;
				}
				currentBitmap = bitmap;
				imgContent.setImageBitmap(bitmap);
				if (optimized) {
					bottomView.setProgressToFifty();
					bottomView.getFilterAdapter().setItemClick(0);
				} else {
					bottomView.setProgressToSixty();
					bottomView.getFilterAdapter().setItemClick(1);
					Animation loadAnimation = AnimationUtils.loadAnimation(MoviePictureActivity.this, R.anim.star_alpha);
					loadAnimation.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationEnd(Animation animation) {
							imgStar.setVisibility(View.GONE);
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationStart(Animation animation) {
							imgStar.setVisibility(View.VISIBLE);
						}
					});
					imgStar.startAnimation(loadAnimation);
					// The sound plays unless the "open_voice" preference is false; a missing
					// preference counts as true.
					if (MainApp.getInstance().getPreferences().getBoolean("open_voice", true)) {
						VideoUtil.playFilterStar(MoviePictureActivity.this);
					}
				}
				ProgressModal.getInstance().dismiss();
			}
		});
	}

	/**
	 * Placeholder subtitles and the shadow are hidden before the capture so they do not appear in
	 * the saved image.
	 */
	void done() {
		Bitmap bitmap;
		if (!processing) {
			processing = true;
			ProgressModal.getInstance().show(getWindow(), R.string.media_processing);
			imgShadow.setAlpha(0f);
			if (txtZhCn.getText().toString().equals("点此处添加字幕")) {
				txtZhCn.setVisibility(View.GONE);
			} else {
				txtZhCn.setVisibility(View.VISIBLE);
			}
			if (txtEn.getText().toString().equals("Click here to add your subtitle")) {
				txtEn.setVisibility(View.GONE);
			} else {
				txtEn.setVisibility(View.VISIBLE);
			}
			final String fileTakePicture = FileUtil.getFileTakePicture();
			// Captures the whole frame area, so the bars, subtitles and color filter shown on
			// screen are burned into the file.
			bitmap = ViewUtil.saveScreen(rlImgArea);
			// When the capture fails, no file is written, but the path is still passed on below.
			if (bitmap != null) {
				try {
					FileUtil.createFile(fileTakePicture);
					FileUtil.deleteFile(FileUtil.FILE_TEMP);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				PictureUtils.addImageToGallery(getApplicationContext(), fileTakePicture, bitmap);
			}
			if (getIntent().getIntExtra("isForActivity", 0) == 1) {
				Log.i("camera---", fileTakePicture);
				// With isForActivity set to 1, only the path and the tag name go out over the
				// EventBus, and the screen closes without opening AddContentActivity.
				EventBus.getDefault().post(new CameraManager.ActivityCameraRequest(fileTakePicture, "大片既视感"));
				finish();
			} else {
				sendBroadcast(new Intent("android.intent.action.DETAILS"));
				Intent intent = new Intent(this, AddContentActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("path", fileTakePicture);
				// The tag list comes from the launch intent and may be absent; the fixed tag is
				// appended either way.
				if (tagList == null) {
					tagList = new ArrayList<>();
				}
				Tag tag = new Tag("0", "", "大片既视感", false);
				tagList.add(tag);
				intent.putExtra("tag_list", (Serializable) tagList);
				intent.putExtra("footprint_id", getIntent().getStringExtra("footprint_id"));
				intent.putExtra("isForCamera", 1);
				// Subtitle text is sent only when the Chinese line is real text and the subtitle
				// layer is shown; the English line is joined after a space unless it is still the
				// placeholder.
				if (!txtZhCn.getText().toString().equals("点此处添加字幕")) {
					if (rlZimu.getVisibility() == View.VISIBLE) {
						StringBuffer stringBuffer = new StringBuffer();
						stringBuffer.append(txtZhCn.getText().toString());
						if (!txtEn.getText().toString().equals("Click here to add your subtitle")) {
							stringBuffer.append(" " + txtEn.getText().toString().trim());
						}
						intent.putExtra("txtzhch", stringBuffer.toString());
					}
				}
				intent.putExtra("ALBUM_ID", getIntent().getStringExtra("album_id"));
				intent.putExtra("footprintPhoto", "");
				AddContentActivity.entryType = 0;
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		}
	}

	/**
	 * Opens the subtitle editor with request code 1; its result is applied in onActivityResult.
	 */
	void changeZiMu(View view) {
		Intent intent = new Intent(this, MovieEditActivity.class);
		intent.putExtra("cn", subtitleCn);
		intent.putExtra("en", subtitleEn);
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
	}

	@Override
	public void onFilterSelected(CameraOptionItem cameraOptionItem, final int position) {
		// Makes sure the AsyncTask class is loaded before filtering
		try {
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Filters always start from originalBitmap, so picking filters one after another replaces
		// the effect instead of stacking it.
		RSFilterAPI.getInstance(this).filterAsync(originalBitmap, position, new RSFilterAPI.OnFilterListener() {
			public void onFilterStart() {
				ProgressModal.getInstance().dismiss();
				ProgressModal.getInstance().show(getWindow(), R.string.media_filter_loading);
				// The adapter selection changes when filtering starts, before the result is known.
				bottomView.getFilterAdapter().setItemClick(position);
			}

			public void onFilterFinish(Bitmap bitmap) {
				if (bitmap == null || bitmap.isRecycled()) {
					ProgressModal.getInstance().dismiss();
					return;
				}
				currentBitmap = bitmap;
				imgContent.setImageBitmap(bitmap);
				// Reapplies the stored color matrix, since the new bitmap arrives without it.
				onSeekChanged(bottomView.getProgress(), saturation);
				ProgressModal.getInstance().dismiss();
			}
		});
	}

	/**
	 * Shows the letterbox bars at imageHeight, or collapses them to zero height.
	 */
	@Override
	public void onFirstToggled(boolean toggled) {
		if (toggled) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgBlackTop.getLayoutParams();
			params.height = imageHeight;
			imgBlackTop.setLayoutParams(params);
			RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) imgBlackBottom.getLayoutParams();
			bottomParams.height = imageHeight;
			imgBlackBottom.setLayoutParams(bottomParams);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgBlackTop.getLayoutParams();
			params.height = 0;
			imgBlackTop.setLayoutParams(params);
			RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) imgBlackBottom.getLayoutParams();
			bottomParams.height = 0;
			imgBlackBottom.setLayoutParams(bottomParams);
		}
	}

	/**
	 * Toggles the subtitle layer; turning it on replays the shadow animation over the frame.
	 */
	@Override
	public void onSecondToggled(boolean toggled) {
		if (toggled) {
			rlZimu.setVisibility(View.VISIBLE);
			startShadowAnimation();
		} else {
			rlZimu.setVisibility(View.GONE);
		}
	}

	@Override
	public void onInitData() {
		super.onInitData();
		// Tags the request with this class's simple name; onEventMainThread ignores responses
		// whose getWhere does not match it.
		EventBus.getDefault().post(new CameraManager.MovieRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), "0", MoviePictureActivity.class.getSimpleName()));
	}

	@Override
	public int getLayout() {
		return R.layout.activity_movie_picture;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancel with code 6709 goes back to the camera; any other cancel
		// or a missing intent does nothing.
		if (resultCode != RESULT_OK || intent == null) {
			if (resultCode == RESULT_CANCELED && requestCode == 6709) {
				openCameraAgain();
				return;
			}
			return;
		}
		switch (requestCode) {
			case 20:
			case 6709:
				// Rewrites the background extra so initContent loads the cropped file; the retake
				// label then depends on whether FILE_CROP equals FILE_TEMP.
				getIntent().putExtra("background", FileUtil.FILE_CROP);
				initContent();
				return;
			case 1:
				subtitleCn = intent.getStringExtra("cn");
				subtitleEn = intent.getStringExtra("en");
				txtZhCn.setText(subtitleCn);
				txtEn.setText(subtitleEn);
				// Hides txtTDes once the user has edited the subtitles.
				txtTDes.setVisibility(View.GONE);
				return;
			default:
				return;
		}
	}

	public void onEventMainThread(CameraManager.MovieResponse movieResponse) {
		// Acts only when the status is 0, the response carries this screen's tag, and at least one
		// subtitle is present.
		if (movieResponse.getDataResponse().getStatus() == 0 && movieResponse.getWhere().equals(MoviePictureActivity.class.getSimpleName()) && movieResponse.getDataResponse().getData() != null && ((Movies) movieResponse.getDataResponse().getData()).getSubtitles().size() > 0) {
			int size = ((Movies) movieResponse.getDataResponse().getData()).getSubtitles().size();
			// Index is random within the first min(20, size) entries, e.g. 50 subtitles give 0 to
			// 19, and 3 give 0 to 2; Math.random() is below 1, so the bound is never reached.
			int i = (int) (Math.random() * Math.min(20, size));
			subtitleCn = ((Movie) ((Movies) movieResponse.getDataResponse().getData()).getSubtitles().get(i)).getSubtitleCN();
			subtitleEn = ((Movie) ((Movies) movieResponse.getDataResponse().getData()).getSubtitles().get(i)).getSubtitleEN();
			txtZhCn.setText(subtitleCn);
			txtEn.setText(subtitleEn);
			txtTDes.setVisibility(View.VISIBLE);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first collapses the bottom panel, then asks before quitting, and it always
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bottomView.isBottomVisible()) {
				bottomView.resetTabs();
			} else {
				onTopClick(findViewById(R.id.img_back));
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the filter engine's image on pause; onResume requests a render again.
		RSFilterAPI.getInstance(this).gpuImage.deleteImage();
		if (VideoUtil.isPlayingVoice()) {
			VideoUtil.stopPlayVoice();
		}
	}

	protected void onResume() {
		super.onResume();
		RSFilterAPI.getInstance(this).gpuImage.requestRender();
		// Sets the transition used when this screen returns to the foreground.
		overridePendingTransition(R.anim.new_fade_in, R.anim.new_fade_out);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs only on the first focus gain, showing the loading modal while initContent starts.
		if (hasFocus && firstLoad) {
			ProgressModal.getInstance().show(getWindow(), R.string.media_loading);
			initContent();
			// Bar height is the 16:9 frame height times 0.12777…, e.g. width 1080 gives 607.5 *
			// 0.12777 ≈ 77.6, truncated to 77 pixels.
			imageHeight = (int) ((double) Constant.screenWidth * 1.0d * 9.0d / 16.0d * 0.127777777777d);
			int height = (int) ((double) Constant.screenWidth * 1.0d * 9.0d / 16.0d * 0.127777777777d);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgBlackTop.getLayoutParams();
			params.height = height;
			imgBlackTop.setLayoutParams(params);
			RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) imgBlackBottom.getLayoutParams();
			bottomParams.height = height;
			imgBlackBottom.setLayoutParams(bottomParams);
		}
	}
}
