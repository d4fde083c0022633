/*
 * Prepares a captured or cropped photo for posting. It loads the image named by the "background"
 * extra and lets the user toggle overlays: a text card, a name-and-address badge and a sticker
 * image. It also applies filters and a slider-driven colour matrix, then flattens everything into
 * one bitmap that is saved to a new file. Loading runs once, on the first window focus, and again
 * after a crop result. Filters run asynchronously through RSFilterAPI, and the static listener
 * classes write the results back into the activity's bitmap fields and views. screenBitmap is the
 * working image shared by filtering and saving; card edits (request 1), badge edits (2) and crops
 * (20 or 6709) return through onActivityResult.
 */
package cc.zenrirex.app.ui.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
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
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.camera.crop.Crop;
import cc.zenrirex.app.ui.camera.edit.CardEditActivity;
import cc.zenrirex.app.ui.camera.edit.WaterAddressEditActivity;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic.RSFilterAPI;
import cc.zenrirex.app.ui.layouts.AddContentActivity;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.ui.view.DragRelativeLayout;
import cc.zenrirex.app.ui.view.DragView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.PictureUtils;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.VideoUtil;
import cc.zenrirex.app.util.ViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NormalPictureActivity extends EventActivity
		implements CameraBottomView$OnBottomChanged, DragRelativeLayout.IDragCancelListener {
	ImageView imgContent;
	RelativeLayout rlWater;
	DragView imgWater;
	CameraBottomView bottomView;
	RelativeLayout rlYinJi;
	TextView txtReTake;
	TextView txtTitle;
	TextView txtContent;
	TextView txtAuthor;
	ImageView imgTxtContent;
	DragRelativeLayout rlShuiYin;
	TextView txtShuiTitle;
	TextView txtShuiAddress;
	ImageView imgTxtShuiTitle;
	ImageView imgTxtShuiAddress;
	ImageView imgLocation;
	ImageView imgStar;
	/**
	 * screenBitmap is the filter source and, inside done(), the composite that each overlay is
	 * painted onto. filteredBitmap is the latest filter result shown in imgContent. loadedBitmap
	 * is the decoded background. onDestroy recycles all three.
	 */
	Bitmap screenBitmap, filteredBitmap, loadedBitmap;
	/**
	 * The background is decoded with safe scaling and EXIF rotation, and is kept out of both
	 * caches. A new file written to the same temp or crop path is therefore read again instead of
	 * being served from cache.
	 */
	DisplayImageOptions contentImageOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE_SAFE).considerExifParams(true).cacheInMemory(false).cacheOnDisk(false).build();
	/**
	 * Stickers are cached and decoded at full pixel size with no scaling. The sizing code later
	 * halves those pixel sizes into dp.
	 */
	DisplayImageOptions waterImageOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE).cacheInMemory(true).cacheOnDisk(true).build();
	/**
	 * needsLoad lets only the first window focus call loadContent. saving makes done() run once;
	 * it is never reset because both branches of done() finish the activity.
	 */
	private boolean needsLoad = true, saving = false;
	/**
	 * Last realProgress from the slider. FilterPickListener reapplies it to each new filter
	 * result, so the slider setting survives a filter change.
	 */
	float filterStrength = 1;
	/**
	 * The first filter or optimize request captures imgContent into screenBitmap. Later requests
	 * filter that same capture, so filters replace each other instead of stacking.
	 */
	private boolean firstCapture = true;
	/**
	 * Tags received in the "tag_list" extra. done() appends more tags to this list before passing
	 * it on.
	 */
	private List<Tag> tagList;
	/**
	 * The sticker currently chosen. done() turns its description into a tag; the camera-mark item
	 * clears it.
	 */
	private CameraOptionItem selectedOption;

	/**
	 * Stacks bitmap2 under bitmap1 after scaling bitmap2 uniformly to bitmap1's width, and returns
	 * null if either is null. For example, bitmap1 1080x1080 and bitmap2 540x200 give scale 2.0, a
	 * 1080x400 strip and a 1080x1480 result.
	 */
	private Bitmap mergeBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
		if (bitmap1 == null || bitmap2 == null) {
			return null;
		}
		Matrix m = new Matrix();
		float scale = (bitmap1.getWidth() * 1.0f / bitmap2.getWidth()) * 1.0f;
		m.postScale(scale, scale);   //长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), m, true);
		Bitmap bitmap = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight() + resizeBmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(bitmap1, 0, 0, null);
		canvas.drawBitmap(resizeBmp, 0, bitmap1.getHeight(), null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bitmap;
	}

	@Override
	public int getLayout() {
		return R.layout.activity_normal_picture;
	}

	@Override
	public void onFirstToggled(boolean state) {

	}

	@Override
	public void onSecondToggled(boolean state) {

	}

	/**
	 * Fills the card and badge from the intent and the login user, starts the background load and
	 * sets up the drag bounds and bottom panel. It ends by requesting watermark text. It runs on
	 * first focus and again after a crop, so it must tolerate being repeated.
	 */
	private void loadContent() {
		if (MainApp.getInstance().getLoginUser() != null) {
			txtShuiTitle.setText(MainApp.getInstance().getLoginUser().getUserName());
		}
		// The "background" extra must be present. The temp capture file selects the retake label;
		// any other path, such as the crop file, selects the previous-step label, which onTopClick
		// later branches on.
		if (getIntent().getStringExtra("background").equals(FileUtil.FILE_TEMP)) {
			txtReTake.setText("重拍");
		} else {
			txtReTake.setText("上一步");
		}
		String content, title, author;
		content = getIntent().getStringExtra("CARD_CONTENT");
		title = getIntent().getStringExtra("CARD_TITLE");
		author = getIntent().getStringExtra("CARD_AUTHOR");
		tagList = (List<Tag>) getIntent().getSerializableExtra("tag_list");
		if (!RegexUtils.isEmpty(content)) {
			txtContent.setText(content);
		}
		if (!RegexUtils.isEmpty(title)) {
			txtTitle.setText(title);
		}
		if (!RegexUtils.isEmpty(author)) {
			txtAuthor.setText(author);
		}
		// Non-null content that is only whitespace resets all three card fields to their default
		// strings. Null content leaves the texts as they are.
		if (content != null && content.trim().equals("")) {
			txtContent.setText(R.string.init_content);
			txtTitle.setText(R.string.init_title);
			txtAuthor.setText(R.string.init_author);
		}
		// Makes the overlay area square before the image arrives, since every drag bound and
		// position mapping below assumes a screen-width square.
		adjustWaterHeight();
		ImageLoader.getInstance().displayImage("file://" + getIntent().getStringExtra("background"), imgContent, contentImageOptions, new BackgroundLoadListener(this));
		rlShuiYin.setVisibility(View.GONE);
		rlShuiYin.setDragCancelListener(this);
		rlShuiYin.setMaxScreenWidth(CommonUtil.getScreenWidth(this));
		// Both bounds use the screen width because the drag area is the square sized in
		// adjustWaterHeight.
		rlShuiYin.setMaxScreenHeight(CommonUtil.getScreenWidth(this));
		bottomView.setOnBotromChanged(this);
		bottomView.show(Constant.stickerOptions, 1, true, false, false);
		imgWater.setMaxScreenWidth(CommonUtil.getScreenWidth(this));
		imgWater.setMaxScreenHeight(CommonUtil.getScreenWidth(this));

		// A coordinate of exactly 0 or 1 on either axis counts as no fix, so the address row is
		// hidden.
		if (location == null || location.getLatitude() == 0d || location.getLongitude() == 0 || location.getLatitude() == 1 || location.getLongitude() == 1) {
			imgLocation.setVisibility(View.GONE);
			txtShuiAddress.setVisibility(View.GONE);
		} else {
			try {
				// Drops the city suffix character before appending the district. A null city
				// throws and is caught, leaving the address blank; updateWatermarkLayout then
				// hides that row.
				txtShuiAddress.setText(location.getCity().replace("市", "") + location.getDistrict());
			} catch (NullPointerException e) {
				txtShuiAddress.setText("");
			}
		}
		flashWaterText();
		bottomView.showBottom();
		// Cleared here, so focus changes after this point do not reload.
		needsLoad = false;
		ProgressModal.getInstance().dismiss();
		// Runs after the address text is final, so the badge width matches what is shown.
		updateWatermarkLayout();
		if (MainApp.getInstance().getLoginUser() != null && location != null) {
			// The response comes back to onEventMainThread. There it is accepted only if its
			// "where" equals this class's simple name, which is passed as the last argument.
			EventBus.getDefault().post(new CameraManager.WaterMarkRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(), "" + location.getLatitude(), "" + location.getLongitude(), "0", NormalPictureActivity.class.getSimpleName()));
		}

	}

	/**
	 * measure(0, 0) measures each text at its natural, unconstrained width. Empty rows are hidden,
	 * and the badge is sized to the wider row plus 15dp.
	 */
	private void updateWatermarkLayout() {
		txtShuiAddress.measure(0, 0);
		txtShuiTitle.measure(0, 0);
		int addressWidth = txtShuiAddress.getMeasuredWidth();
		int titleWidth = txtShuiTitle.getMeasuredWidth();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlShuiYin.getLayoutParams();
		int max = Math.max(titleWidth, addressWidth);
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
			layoutParams.width = max + CommonUtil.dip2px(this, 15f);
		} else {
			layoutParams.width = max;
		}
		// For example, a title 200px wide and an address 300px wide, with 15dp converting to 45px,
		// give a badge width of 345px.
		layoutParams.width = max + CommonUtil.dip2px(this, 15f);
		rlShuiYin.setLayoutParams(layoutParams);
	}

	/**
	 * Sets the overlay container's height to the display width, making it a square that matches
	 * the preview area.
	 */
	private void adjustWaterHeight() {
		Display display = getWindowManager().getDefaultDisplay();
		Point outPoint = new Point();
		display.getSize(outPoint);
		int screenW = outPoint.x;
		RelativeLayout.LayoutParams waterParams = (RelativeLayout.LayoutParams) rlWater.getLayoutParams();
		waterParams.height = screenW;
		rlWater.setLayoutParams(waterParams);
	}

	/**
	 * Paints the sticker view's snapshot onto a copy of screenBitmap. Its view position is mapped
	 * into bitmap pixels by dividing by the screen width on both axes, because the preview is a
	 * screen-width square. With a 1080px screen and a 2160px bitmap, a left of 270 becomes 540.
	 */
	private void composeWaterImage() {
		Bitmap bitmap = Bitmap.createBitmap(screenBitmap.getWidth(), screenBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(screenBitmap, 0, 0, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		int left = (int) (imgWater.getLeft() * 1.0d / CommonUtil.getScreenWidth(this) * 1.0d * bitmap.getWidth());
		int top = (int) (imgWater.getTop() * 1.0d / CommonUtil.getScreenWidth(this) * 1.0d * bitmap.getHeight());
		canvas.drawBitmap(ViewUtil.saveScreen(imgWater), left, top, null);
		canvas.restore();
		screenBitmap = bitmap;
	}

	/**
	 * Same mapping as composeWaterImage, applied to the name-and-address badge. It must run after
	 * screenBitmap holds the captured photo.
	 */
	private void composeAddressLayer() {
		Bitmap bitmap = Bitmap.createBitmap(screenBitmap.getWidth(), screenBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(screenBitmap, 0, 0, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		int leftPos = (int) (rlShuiYin.getLeft() * 1.0d / CommonUtil.getScreenWidth(this) * 1.0d * bitmap.getWidth());
		int topPos = (int) (rlShuiYin.getTop() * 1.0d / CommonUtil.getScreenWidth(this) * 1.0d * bitmap.getHeight());
		canvas.drawBitmap(ViewUtil.saveScreen(rlShuiYin), leftPos, topPos, null);
		canvas.restore();
		screenBitmap = bitmap;
	}

	/**
	 * Opens the card editor with the current texts. onActivityResult copies the edited texts back
	 * under request code 1.
	 */
	void changeContent(View view) {
		Intent intent = new Intent(NormalPictureActivity.this, CardEditActivity.class);
		intent.putExtra("CARD_CONTENT", txtContent.getText().toString());
		intent.putExtra("CARD_TITLE", txtTitle.getText().toString());
		intent.putExtra("CARD_AUTHOR", txtAuthor.getText().toString());
		startActivityForResult(intent, 1);
		overridePendingTransition(2131034136, 2131034137);
	}

	/**
	 * CardHintFlashListener shows the card hint image only while the flash runs.
	 */
	private void flashTxtContent() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.flash);
		animation.setAnimationListener(new CardHintFlashListener(this));
		imgTxtContent.startAnimation(animation);
	}

	/**
	 * One Animation instance drives both badge hint images. WaterHintFlashListener toggles both
	 * together.
	 */
	final void flashWaterText() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.flash);
		animation.setAnimationListener(new WaterHintFlashListener(this));
		imgTxtShuiTitle.startAnimation(animation);
		imgTxtShuiAddress.startAnimation(animation);
	}

	/**
	 * Forwards the incoming extras back to the camera so the tags, card text, album and source
	 * flags survive a retake. It then finishes this screen.
	 */
	final void returnToCamera() {
		Intent intent = new Intent(NormalPictureActivity.this, CameraActivity.class);
		intent.putExtra("camera_type", 1);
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
		overridePendingTransition(2131034112, R.anim.menu_quit);
	}

	@Override
	public synchronized void onMarkSelected(CameraOptionItem item, int position) {
		if (item.getRes() == R.drawable.btn_camera_mark) {
			rlYinJi.setVisibility(View.GONE);
			rlShuiYin.setVisibility(View.GONE);
			imgWater.setVisibility(View.GONE);
			bottomView.getMarkAdapter().setHighlight(1, false);
			bottomView.getMarkAdapter().setHighlight(2, false);
			bottomView.getMarkAdapter().setItemClick(0);
			selectedOption = null;
		} else if (item.getRes() == R.drawable.img_mark_1) {
			if (rlYinJi.getVisibility() == View.GONE) {
				rlYinJi.setVisibility(View.VISIBLE);
				bottomView.getMarkAdapter().setHighlight(1, true);
				flashTxtContent();
			} else {
				bottomView.getMarkAdapter().setHighlight(1, false);
				rlYinJi.setVisibility(View.GONE);
			}
		} else if (item.getRes() == R.drawable.img_mark_2) {
			if (rlShuiYin.getVisibility() == View.GONE) {
				rlShuiYin.setVisibility(View.VISIBLE);
				bottomView.getMarkAdapter().setHighlight(2, true);
				flashWaterText();
			} else {
				bottomView.getMarkAdapter().setHighlight(2, false);
				rlShuiYin.setVisibility(View.GONE);
			}
		} else {
			this.selectedOption = item;
			bottomView.getMarkAdapter().setItemClick(position);
			imgWater.setVisibility(View.VISIBLE);

			// The "http" prefix also matches https. Remote stickers load through ImageLoader, and
			// WaterImageLoadListener sizes them.
			if (item.getrPath().startsWith("http")) {
				ImageLoader.getInstance().displayImage(item.getrPath(), imgWater, waterImageOptions, new WaterImageLoadListener(this));
			} else {
				Bitmap bitmap = loadLocalBitmap(item.getrPath());
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgWater.getLayoutParams();
				int widthDp = bitmap.getWidth() / 2;
				int heightDp = bitmap.getHeight() / 2;
				layoutParams.width = CommonUtil.dip2px(this, widthDp);
				layoutParams.height = CommonUtil.dip2px(this, heightDp);
				imgWater.setLayoutParams(layoutParams);
				imgWater.setImageBitmap(bitmap);
				flashWaterText();
			}
		}
	}

	@Override
	public void onSeekChanged(int progress, float realProgress) {
		this.filterStrength = realProgress;
		ColorMatrix cm = new ColorMatrix();
		float brightness = -0.5f * realProgress;
		brightness = brightness + 0.5f;
		float scale = brightness * 255;
		cm.set(new float[]{
				realProgress, 0, 0, 0, scale,
				0, realProgress, 0, 0, scale,
				0, 0, realProgress, 0, scale,
				0, 0, 0, 1, 0
		});
		ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
		if (imgContent != null) {
			if (imgContent.getDrawable() != null) {
				imgContent.getDrawable().setColorFilter(colorMatrixColorFilter);
			}
		}
	}

	@Override
	public void onOptimizeChanged(boolean on) {
		int index = on ? 0 : 1;
		if (firstCapture) {
			firstCapture = false;
			screenBitmap = ViewUtil.printScreen(imgContent);
		}
		// Make sure AsyncTask is loaded on the main thread before filtering
		try {
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		RSFilterAPI.getInstance(this).filterAsync(screenBitmap, index, new OptimizeFilterListener(this, index));
	}

	@Override
	public void onFilterSelected(CameraOptionItem item, int position) {
		if (firstCapture) {
			firstCapture = false;
			screenBitmap = ViewUtil.printScreen(imgContent);
		}
		// Make sure AsyncTask is loaded on the main thread before filtering
		try {
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		RSFilterAPI.getInstance(this).filterAsync(screenBitmap, position, new FilterPickListener(this, position));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == 20 || requestCode == 6709) {
				getIntent().putExtra("background", FileUtil.FILE_CROP);
				loadContent();
			} else if (requestCode == 1) {
				txtAuthor.setText(data.getStringExtra("CARD_AUTHOR"));
				txtTitle.setText(data.getStringExtra("CARD_TITLE"));
				txtContent.setText(data.getStringExtra("CARD_CONTENT"));
			} else if (requestCode == 2) {
				txtShuiTitle.setText(data.getStringExtra("title"));
				txtShuiAddress.setText(data.getStringExtra("address"));
				updateWatermarkLayout();
			}
		} else if (resultCode == RESULT_CANCELED && requestCode == 6709) {
			returnToCamera();
		}
	}

	/**
	 * The order matters. Hint images are made transparent before capture so they do not appear in
	 * the saved image. The sticker and badge are painted over the photo, and the card, when
	 * visible, is appended below it, making the result taller than wide.
	 */
	void done() {
		if (!saving) {
			saving = true;
			ProgressModal.getInstance().show(getWindow(), R.string.str_processing_image);
			imgTxtContent.setAlpha(0f);
			imgTxtShuiAddress.setAlpha(0f);
			imgTxtShuiTitle.setAlpha(0f);
			String path = FileUtil.getFileTakePicture();
			screenBitmap = ViewUtil.saveScreen(imgContent);
			// A sticker that has not been laid out yet has zero size and is skipped.
			if (imgWater.getVisibility() == View.VISIBLE && imgWater.getWidth() > 0 && imgWater.getHeight() > 0) {
				composeWaterImage();
			}
			if (rlShuiYin.getVisibility() == View.VISIBLE) {
				composeAddressLayer();
			}
			if (rlYinJi.getVisibility() == View.VISIBLE) {
				Bitmap bitmap = ViewUtil.printScreen(this.findViewById(R.id.rlYinJi));
				screenBitmap = mergeBitmaps(screenBitmap, bitmap);
			}

			try {
				FileUtil.createFile(path);
				// Failures here are only printed, and saving to the gallery still proceeds.
				FileUtil.deleteFile(FileUtil.FILE_TEMP);
			} catch (Exception e) {
				e.printStackTrace();
			}
			PictureUtils.addImageToGallery(getApplicationContext(), path, screenBitmap);
			// With isForActivity set to 1, the path and a fixed label are posted on the EventBus
			// and the screen closes without opening the posting screen.
			if (getIntent().getIntExtra("isForActivity", 0) == 1) {
				EventBus.getDefault().post(new CameraManager.ActivityCameraRequest(path, "日常"));
				finish();
			} else {
				sendBroadcast(new Intent("android.intent.action.DETAILS"));
				Intent intent = new Intent(NormalPictureActivity.this, AddContentActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("path", path);
				// Tags are appended in this order: the sticker description, a fixed daily label,
				// then the author and title when the card is visible and non-blank.
				if (tagList == null) {
					tagList = new ArrayList<Tag>();
				}
				if (selectedOption != null) {
					tagList.add(new Tag("0", "", selectedOption.getDescription(), false));
				}
				tagList.add(new Tag("0", "", "日常", false));
				if (rlYinJi.getVisibility() == View.VISIBLE) {
					if (!"".equals(txtAuthor.getText().toString().trim()))
						tagList.add(new Tag("0", "", txtAuthor.getText().toString(), false));
					if (!"".equals(txtTitle.getText().toString().trim()))
						tagList.add(new Tag("0", "", txtTitle.getText().toString(), false));
				}
				intent.putExtra("tag_list", (Serializable) tagList);
				intent.putExtra("footprint_id", getIntent().getStringExtra("footprint_id"));
				intent.putExtra("isForCamera", 1);
				intent.putExtra("footprintPhoto", "");
				// This static field is set before the posting screen starts, so that screen can
				// read it.
				AddContentActivity.sourceType = 0;
				startActivity(intent);
				finish();
				overridePendingTransition(2131034143, 2131034144);
			}
		}
	}

	@Override
	public void onDragCancel() {
		Intent intent = new Intent(NormalPictureActivity.this, WaterAddressEditActivity.class);
		intent.putExtra("title", txtShuiTitle.getText().toString());
		intent.putExtra("address", txtShuiAddress.getText().toString());
		startActivityForResult(intent, 2);
		overridePendingTransition(2131034136, 2131034137);
	}

	/**
	 * The close button asks before discarding the image. For the retake button, the retake label
	 * asks and then returns to the camera; otherwise the "old" image is recropped at 1:1 into the
	 * crop file, and the "old" extra must then be present.
	 */
	void onTopClick(View view) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.dialog_title));
		switch (view.getId()) {
			case R.id.imgTitleLeft:
				builder.setMessage("当前图片没有保存,确定退出相机吗?");
				builder.setPositiveButton("确定", new ExitConfirmListener(this));
				builder.setNegativeButton("取消", new ExitCancelListener(this));
				builder.create().show();
				break;
			case R.id.txtReTake:
				String optionName = txtReTake.getText().toString().trim();
				if ("重拍".equals(optionName)) {
					builder.setMessage("当前图片没有保存,确定重拍吗?");
					builder.setPositiveButton("确定", new RetakeConfirmListener(this));
					builder.setNegativeButton("取消", new RetakeCancelListener(this));
					builder.create().show();
				} else {
					Uri oldUri = Uri.fromFile(new File(getIntent().getStringExtra("old")));
					Uri cropUri = Uri.fromFile(new File(FileUtil.FILE_CROP));
					new Crop(oldUri).setOutput(cropUri).setCropType(1).setAspect(1, 1).start(this);
				}

				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RSFilterAPI.getInstance(this).recycleBitmap();
		if (screenBitmap != null) {
			screenBitmap.recycle();
		}
		if (filteredBitmap != null) {
			filteredBitmap.recycle();
		}
		if (loadedBitmap != null) {
			loadedBitmap.recycle();
		}
	}

	/**
	 * EventBus delivers this on the main thread. Only status 0, a matching "where" and a non-empty
	 * list are accepted, and the first watermark fills the card.
	 */
	public void onEventMainThread(CameraManager.WaterMarkResponse response) {
		if (response.getDataResponse().getStatus() == 0 && response.getWhere().equals(NormalPictureActivity.class.getSimpleName()) && response.getDataResponse().getData().getWatermarks() != null && response.getDataResponse().getData().getWatermarks().size() > 0) {
			txtAuthor.setText(response.getDataResponse().getData().getWatermarks().get(0).getWatermarkAuthor());
			txtTitle.setText(response.getDataResponse().getData().getWatermarks().get(0).getWatermarkWorkName());
			txtContent.setText(response.getDataResponse().getData().getWatermarks().get(0).getWatermarkText());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bottomView.isBottomVisible()) {
				bottomView.resetTabs();
			} else {
				onTopClick(findViewById(R.id.imgTitleLeft));
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (VideoUtil.isPlayingVoice()) {
			VideoUtil.stopPlayVoice();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		overridePendingTransition(2131034124, 2131034125);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && needsLoad) {
			ProgressModal.getInstance().show(getWindow(), R.string.str_loading);
			loadContent();
		}
	}

	/**
	 * When the background finishes loading, all three bitmap fields point at the same image. The
	 * retake label then becomes visible.
	 */
	static class BackgroundLoadListener extends SimpleImageLoadingListener {
	    final NormalPictureActivity activity;

	    BackgroundLoadListener(NormalPictureActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	        super.onLoadingComplete(imageUri, view, loadedImage);
	        this.activity.screenBitmap = loadedImage;
	        this.activity.filteredBitmap = loadedImage;
	        this.activity.loadedBitmap = loadedImage;
	        this.activity.txtReTake.setVisibility(View.VISIBLE);
	    }
	}

	/**
	 * Shows progress only for stickers not yet in the disk cache. It sizes the view at half the
	 * pixel size in dp, as onMarkSelected does for local files, and dismisses progress on success,
	 * exception or failure.
	 */
	static class WaterImageLoadListener extends SimpleImageLoadingListener {
	    final NormalPictureActivity activity;

	    WaterImageLoadListener(NormalPictureActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onLoadingStarted(String imageUri, View view) {
	        super.onLoadingStarted(imageUri, view);
	        ProgressModal.getInstance().dismiss();
	        // Only show the progress dialog when the image is not cached yet
	        if (DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache()) == null) {
	            ProgressModal.getInstance().show(this.activity.getWindow(), R.string.str_loading);
	        }
	    }

	    @Override
	    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	        super.onLoadingComplete(imageUri, view, loadedImage);
	        try {
	            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.imgWater.getLayoutParams();
	            int widthDp = loadedImage.getWidth() / 2;
	            int heightDp = loadedImage.getHeight() / 2;
	            layoutParams.width = CommonUtil.dip2px(this.activity, widthDp);
	            layoutParams.height = CommonUtil.dip2px(this.activity, heightDp);
	            this.activity.imgWater.setLayoutParams(layoutParams);
	            this.activity.imgWater.setImageBitmap(loadedImage);
	            this.activity.flashWaterText();
	            ProgressModal.getInstance().dismiss();
	        } catch (Exception e) {
	            ProgressModal.getInstance().dismiss();
	        }
	    }

	    @Override
	    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	        super.onLoadingFailed(imageUri, view, failReason);
	        ProgressModal.getInstance().dismiss();
	    }
	}

	/**
	 * Marks the chosen filter as soon as work starts. It ignores a null or recycled result,
	 * otherwise shows the result and reapplies the slider through onSeekChanged.
	 */
	static class FilterPickListener implements RSFilterAPI.OnFilterListener {
	    final NormalPictureActivity activity;
	    final int position;

	    FilterPickListener(NormalPictureActivity activity, int position) {
	        this.activity = activity;
	        this.position = position;
	    }

	    @Override
	    public void onFilterStart() {
	        ProgressModal.getInstance().dismiss();
	        ProgressModal.getInstance().show(this.activity.getWindow(), R.string.str_filter_loading);
	        this.activity.bottomView.getFilterAdapter().setItemClick(this.position);
	    }

	    @Override
	    public void onFilterFinish(Bitmap filtered) {
	        if (filtered == null || filtered.isRecycled()) {
	            ProgressModal.getInstance().dismiss();
	            return;
	        }
	        this.activity.filteredBitmap = filtered;
	        this.activity.imgContent.setImageBitmap(this.activity.filteredBitmap);
	        // Without this call the new drawable would show the filter with no slider colour
	        // matrix.
	        this.activity.onSeekChanged(this.activity.bottomView.getProgress(), this.activity.filterStrength);
	        ProgressModal.getInstance().dismiss();
	    }
	}

	/**
	 * Index 0 sets the slider to fifty. Any other index sets it to sixty, plays the star zoom, and
	 * plays a sound unless the "open_voice" preference, which defaults to true, is false. Both
	 * cases highlight the filter item and mark slot 2.
	 */
	static class OptimizeFilterListener implements RSFilterAPI.OnFilterListener {
	    final NormalPictureActivity activity;
	    final int index;

	    OptimizeFilterListener(NormalPictureActivity activity, int index) {
	        this.activity = activity;
	        this.index = index;
	    }

	    @Override
	    public void onFilterStart() {
	        ProgressModal.getInstance().dismiss();
	        ProgressModal.getInstance().show(this.activity.getWindow(), R.string.str_filter_loading);
	    }

	    @Override
	    public void onFilterFinish(Bitmap filtered) {
	        if (filtered == null || filtered.isRecycled()) {
	            ProgressModal.getInstance().dismiss();
	            return;
	        }
	        this.activity.filteredBitmap = filtered;
	        this.activity.imgContent.setImageBitmap(this.activity.filteredBitmap);
	        if (this.index == 0) {
	            this.activity.bottomView.setProgressToFifty();
	        } else {
	            this.activity.bottomView.setProgressToSixty();
	            Animation zoom = AnimationUtils.loadAnimation(this.activity, R.anim.zoom_in);
	            zoom.setAnimationListener(new StarZoomListener(this));
	            this.activity.imgStar.startAnimation(zoom);
	            if (MainApp.getInstance().getPreferences().getBoolean("open_voice", true)) {
	                VideoUtil.playFilterStar(this.activity);
	            }
	        }
	        this.activity.bottomView.getFilterAdapter().setItemClick(this.index);
	        this.activity.bottomView.getMarkAdapter().setItemClick(2);
	        this.activity.bottomView.getMarkAdapter().setHighlight(1, false);
	        this.activity.bottomView.getMarkAdapter().setHighlight(2, true);
	        ProgressModal.getInstance().dismiss();
	    }
	}

	/**
	 * Shows the star only while its zoom runs.
	 */
	static class StarZoomListener implements Animation.AnimationListener {
	    final OptimizeFilterListener filterListener;

	    StarZoomListener(OptimizeFilterListener filterListener) {
	        this.filterListener = filterListener;
	    }

	    @Override
	    public void onAnimationStart(Animation animation) {
	        this.filterListener.activity.imgStar.setVisibility(View.VISIBLE);
	    }

	    @Override
	    public void onAnimationEnd(Animation animation) {
	        this.filterListener.activity.imgStar.setVisibility(View.GONE);
	    }

	    @Override
	    public void onAnimationRepeat(Animation animation) {
	    }
	}

	/**
	 * The card hint is opaque only during the flash, so it never shows otherwise.
	 */
	static class CardHintFlashListener implements Animation.AnimationListener {
	    final NormalPictureActivity activity;

	    CardHintFlashListener(NormalPictureActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onAnimationStart(Animation animation) {
	        this.activity.imgTxtContent.setAlpha(1.0f);
	    }

	    @Override
	    public void onAnimationEnd(Animation animation) {
	        this.activity.imgTxtContent.setAlpha(0.0f);
	    }

	    @Override
	    public void onAnimationRepeat(Animation animation) {
	    }
	}

	/**
	 * Keeps both badge hint images opaque only during their shared flash.
	 */
	static class WaterHintFlashListener implements Animation.AnimationListener {
	    final NormalPictureActivity activity;

	    WaterHintFlashListener(NormalPictureActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onAnimationStart(Animation animation) {
	        this.activity.imgTxtShuiTitle.setAlpha(1.0f);
	        this.activity.imgTxtShuiAddress.setAlpha(1.0f);
	    }

	    @Override
	    public void onAnimationEnd(Animation animation) {
	        this.activity.imgTxtShuiTitle.setAlpha(0.0f);
	        this.activity.imgTxtShuiAddress.setAlpha(0.0f);
	    }

	    @Override
	    public void onAnimationRepeat(Animation animation) {
	    }
	}

	/**
	 * Finishes without saving once exit is confirmed.
	 */
	static class ExitConfirmListener implements DialogInterface.OnClickListener {
	    final NormalPictureActivity activity;

	    ExitConfirmListener(NormalPictureActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        dialog.dismiss();
	        this.activity.finish();
	        this.activity.overridePendingTransition(2131034112, R.anim.menu_quit);
	    }
	}

	static class ExitCancelListener implements DialogInterface.OnClickListener {
	    final NormalPictureActivity activity;

	    ExitCancelListener(NormalPictureActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        dialog.dismiss();
	    }
	}

	/**
	 * Confirming a retake discards this image and reopens the camera with the forwarded extras.
	 */
	static class RetakeConfirmListener implements DialogInterface.OnClickListener {
	    final NormalPictureActivity activity;

	    RetakeConfirmListener(NormalPictureActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        dialog.dismiss();
	        this.activity.returnToCamera();
	    }
	}

	static class RetakeCancelListener implements DialogInterface.OnClickListener {
	    final NormalPictureActivity activity;

	    RetakeCancelListener(NormalPictureActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        dialog.dismiss();
	    }
	}
}
