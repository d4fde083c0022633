/*
 * Runs a camera QR-code scanner screen. onResume creates a new CameraManager, takes the wake lock
 * and starts a one-minute idle timer. It then opens the camera at once if the preview surface
 * exists, or waits for surfaceChanged. Opening the camera creates a CaptureActivityHandler and
 * starts scanning, which maps the crop view into camera coordinates and animates a scan line. Text
 * decoded from a gallery image picked with the title button goes to the public handleScanResult,
 * which routes URLs to group, user or web screens. The idle timer pauses decoding until the
 * container is tapped, and onPause releases the handler, timers, wake lock and camera.
 */
package cc.zenrirex.app.activities.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.im.AddGroupActivity;
import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.manager.qrcode.BeepManager;
import cc.zenrirex.app.manager.qrcode.CaptureActivityHandler;
import cc.zenrirex.app.manager.qrcode.InactivityTimer;
import cc.zenrirex.app.manager.qrcode.camera.CameraManager;
import cc.zenrirex.app.manager.qrcode.decode.DecodeUtils;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.util.Base64Decoder;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.core.common.utils.L;
import cc.zenrirex.core.common.utils.LocalDisplay;
import cc.zenrirex.gallery.ImageBuilder;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.util.List;

public class ScannerActivity extends RxCoreActivity implements SurfaceHolder.Callback {

	@BindView(R.id.capture_preview)
	public SurfaceView capturePreview;
	@BindView(R.id.capture_crop_view)
	public FrameLayout captureCropView;
	@BindView(R.id.capture_error_mask)
	public ImageView captureErrorMask;
	@BindView(R.id.capture_scan_mask)
	public ImageView captureScanMask;
	@BindView(R.id.capture_container)
	public RelativeLayout captureContainer;
	@BindView(R.id.title_right)
	public TextView title_right;
	@BindView(R.id.title_back)
	public ImageView title_back;
	@BindView(R.id.stop_content)
	public RelativeLayout stop_content;
	/**
	 * Built by openCamera only when null, and set to null in both onResume and onPause, so each
	 * resume gets a new handler bound to the new cameraManager.
	 */
	public CaptureActivityHandler captureHandler;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; onResume reads it to choose between
	 * opening the camera now and waiting for surface callbacks.
	 */
	public boolean previewReady;
	public InactivityTimer inactivityTimer;
	public BeepManager beepManager;
	/**
	 * Replaced with a new instance on every onResume and closed in onPause.
	 */
	public CameraManager cameraManager;
	public PowerManager powerManager = null;
	public PowerManager.WakeLock wakeLock = null;
	public CountDownTimer idleTimer;
	public ObjectAnimator scanAnimator = null;
	public int dataMode = 10004;
	/**
	 * Crop area in camera-preview coordinates, recomputed by calculateCropRect each time scanning
	 * starts.
	 */
	public Rect cropRect;

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	public final void showCameraError() {
		captureErrorMask.setVisibility(View.VISIBLE);
		ToastUtil.show(mContext, getString(R.string.opencamera_fail));
	}

	public Rect getCropRect() {
		return cropRect;
	}

	public int getDataMode() {
		return dataMode;
	}

	public Handler getHandler() {
		return captureHandler;
	}

	/**
	 * Restarts the idle countdown, so a scan extends the active period, then beeps. Only URL
	 * results lead anywhere. A link to the app's own host whose path starts with qr and has at
	 * least three segments opens a group (g) or user (p) screen and closes the scanner. Any other
	 * host opens a WebActivity while the scanner stays open. Non-URL text and other paths on the
	 * own host only beep.
	 */
	public void handleScanResult(String result, Bundle extras) {
		if (idleTimer != null) {
			idleTimer.cancel();
			idleTimer.start();
		}
		inactivityTimer.onActivity();
		beepManager.playBeepSoundAndVibrate();
		if (!StrUtils.isEmpty(result) && CommonUtil.isUrl(result)) {
			Uri url = Uri.parse(result);
			L.log(url.getPath());
			if (url.getHost().equals("www.app.example")) {

				// Own QR codes: /qr/g/<base64 group id> or /qr/p/<base64 user id>
				List<String> pathArray = url.getPathSegments();

				// For /qr/g/abc the segments are qr, g, abc, so the size is 3; a bare /qr/g has
				// two and is ignored.
				if (pathArray.size() > 2 && pathArray.get(0).equals("qr")) {
					try {
						if (pathArray.get(1).equals("g")) {

							// The id is the whole path after the prefix, so any further segments
							// stay in the string passed to the decoder.
							String groupId = Base64Decoder.decode(url.getPath().replaceFirst("/qr/g/", ""));
							AddGroupActivity.start((Activity) mContext, groupId);
							finish();

						} else if (pathArray.get(1).equals("p")) {

							String userId = Base64Decoder.decode(url.getPath().replaceFirst("/qr/p/", ""));
							UserActivity.start(mContext, userId);
							finish();

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {

				WebActivity.start(mContext, result, false);

			}
		}
	}

	/**
	 * Returns early when the driver is already open, because surfaceChanged can call this again
	 * after the camera is open. A handler is made only if none exists. Either kind of failure
	 * shows the error mask and a toast instead of ending the activity.
	 */
	public final void openCamera(SurfaceHolder surfaceHolder) {

		if (surfaceHolder == null)
			throw new IllegalStateException("No SurfaceHolder provided");

		if (cameraManager.isOpen()) {
			return;
		}

		try {
			cameraManager.openDriver(surfaceHolder);
			if (captureHandler == null) {
				captureHandler = new CaptureActivityHandler(this, cameraManager);
			}
			startScanning();
		} catch (IOException e) {
			showCameraError();
		} catch (RuntimeException e) {
			showCameraError();
		}
	}

	// Maps the crop view's on-screen bounds into camera preview coordinates;
	// the camera resolution is landscape, so its x and y are swapped.
	public void calculateCropRect() {

		int cameraWidth = cameraManager.getCameraResolution().y;
		int cameraHeight = cameraManager.getCameraResolution().x;

		int[] location = new int[2];
		captureCropView.getLocationInWindow(location);

		int cropLeft = location[0];
		int cropTop = location[1];

		int cropWidth = captureCropView.getWidth();
		int cropHeight = captureCropView.getHeight();

		int containerWidth = captureContainer.getWidth();
		int containerHeight = captureContainer.getHeight();

		// Multiplying before dividing keeps integer precision. Example: a 720x1280 container, a
		// swapped camera size of 1080x1920, and a crop at (180, 400) sized 360x360 give x 270, y
		// 600, width 540, height 540.
		int x = cropLeft * cameraWidth / containerWidth;
		int y = cropTop * cameraHeight / containerHeight;

		int width = cropWidth * cameraWidth / containerWidth;
		int height = cropHeight * cameraHeight / containerHeight;

		setCropRect(new Rect(x, y, width + x, height + y));

	}

	/**
	 * Recomputes the crop each time scanning starts, then hides any earlier error mask. It then
	 * starts a scan line that slides 200 dp down over two seconds and restarts from the top
	 * without end.
	 */
	public final void startScanning() {

		calculateCropRect();

		captureErrorMask.setVisibility(View.GONE);
		// Each call creates a new animator, replacing the one that the idle timer and the
		// container tap act on.
		scanAnimator = ObjectAnimator.ofFloat(captureScanMask, "translationY", 0, LocalDisplay.dp2px(200));
		scanAnimator.setDuration(2000);
		scanAnimator.setInterpolator(new DecelerateInterpolator());
		scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
		scanAnimator.setRepeatMode(ValueAnimator.RESTART);
		scanAnimator.start();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		// 17 is the request code the title button passes to forResult, so only a confirmed gallery
		// pick is handled; the first chosen image is loaded and decoded.
		if (requestCode == 17 && resultCode == RESULT_OK) {
			final List<Uri> uris = ImageBuilder.obtainResult(data);
			L.log(uris.get(0).toString());

			if (!StrUtils.isEmpty(uris.get(0).toString())) {
				ImageLoader.getInstance().loadImage(uris.get(0).toString(), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String s, View view) {

					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason failReason) {

						ToastUtil.show(mContext, getString(R.string.qr_fail));

					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap) {

						// Both decoders run on the whole bitmap. The Zbar result wins when both
						// succeed, and the DECODE_MODE extra records which decoder was used.
						String zxing = new DecodeUtils(10003).decodeWithZxing(bitmap);
						String zbaar = new DecodeUtils(10003).decodeWithZbar(bitmap);

						if (!StrUtils.isBlank(zbaar)) {
							Bundle bundle = new Bundle();
							bundle.putInt("DECODE_MODE", 10001);
							handleScanResult(zbaar, bundle);
						} else if (!StrUtils.isBlank(zxing)) {
							Bundle bundle = new Bundle();
							bundle.putInt("DECODE_MODE", 10002);
							handleScanResult(zxing, bundle);
						} else {
							ToastUtil.show(mContext, getString(R.string.qr_fail));
						}
					}

					@Override
					public void onLoadingCancelled(String s, View view) {

					}
				});
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanner);

		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// Acquired in onResume and released in onPause, so it is held only while the scanner is in
		// the foreground.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

		// Pauses scanning after one minute without a result
		idleTimer = new CountDownTimer(1 * 60 * 1000, 1 * 60 * 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				stop_content.setVisibility(View.VISIBLE);
				if (scanAnimator != null) {
					if (scanAnimator.isRunning()) {
						scanAnimator.cancel();
					}
				}
				if (captureHandler != null) {
					captureHandler.setWait(true);
				}
			}
		};

		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the image chooser without the capture option, allowing at most one image
				// with a minimum size of 10240; the pick returns to onActivityResult with code 17.
				ImageBuilder
						.from(ScannerActivity.this).choose().capture(false)
						.sizeRange(10240, Integer.MAX_VALUE)
						.countRange(0, 1)
						.forResult(17);
			}
		});

		// Resumes after the idle pause. Decoding and the one-minute countdown restart only when
		// the handler was waiting, so taps during active scanning change nothing but the overlay
		// and animation.
		captureContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				stop_content.setVisibility(View.GONE);
				if (scanAnimator != null) {
					if (!scanAnimator.isStarted()) {
						scanAnimator.start();
					}
				}

				if (captureHandler != null) {
					if (captureHandler.isWait()) {
						captureHandler.setWait(false);
						captureHandler.restartPreviewAndDecode();
						idleTimer.cancel();
						idleTimer.start();
					}
				}
			}
		});

	}

	@Override
	public void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The handler stops before the camera driver closes, and it is set to null so openCamera
		// builds a new one on the next resume.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		idleTimer.cancel();
		wakeLock.release();
		beepManager.close();
		inactivityTimer.onPause();
		cameraManager.closeDriver();
		// If no surface came up, the callback added in onResume is removed so a later surface
		// event cannot open the camera while paused.
		if (!previewReady) {
			capturePreview.getHolder().removeCallback(this);
		}
		if (scanAnimator != null) {
			if (scanAnimator.isRunning()) {
				scanAnimator.cancel();
			}
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new manager on each resume, since onPause closed the previous driver.
		cameraManager = new CameraManager(getApplication());
		wakeLock.acquire();
		idleTimer.start();
		captureHandler = null;
		// When the surface outlived the pause, no new surfaceChanged is expected, so the camera
		// opens directly; otherwise surfaceChanged opens it once the surface exists.
		if (previewReady) {
			openCamera(capturePreview.getHolder());
		} else {
			capturePreview.getHolder().addCallback(this);
		}
		inactivityTimer.onResume();
	}

	public void setCropRect(Rect cropRect) {
		this.cropRect = cropRect;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// The camera opens here, once the surface has a size; repeated calls stop at the isOpen
		// check.
		openCamera(holder);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!previewReady) {
			previewReady = true;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume waits for a new surface rather than opening the camera on a
		// holder that is gone.
		previewReady = false;
	}

}
