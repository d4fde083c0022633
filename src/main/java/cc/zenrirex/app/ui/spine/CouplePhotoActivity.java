/*
 * Hosts a local page in a WebView and links it to native features. When the storage permission
 * prompt finishes, initWebView sets up the view, SpineFilePresenter supplies the page path, and
 * loadPageUrl loads it and exposes this activity to script as app. Script calls pickPhoto to open
 * the camera flow, and onActivityResult sends the returned image through a storage check and
 * DownloadImageAsyncTask back to the page as a base64 PNG through pageBridge.usePhoto. Script
 * calls publishAndShare with a rendered image, which is saved and handed to PublishActivity, and a
 * successful publish finishes this activity.
 */
package cc.zenrirex.app.ui.spine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.async_tasks.DownloadImageAsyncTask;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.game.GameToastInfo;
import cc.zenrirex.app.model.push.ImagePushSpc;
import cc.zenrirex.app.model.spine.PublishAndShare;
import cc.zenrirex.app.model.video.VideoSpc;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.core.common.utils.ImageSizes;
import cc.zenrirex.gallery.ImageBuilder;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@DeepLink(value = {"zenrirex://inphotos"})
public class CouplePhotoActivity extends RxCoreActivity {
	
	@BindView(R.id.webView)
	WebView webView;
	// Set true in onResume and false in onPause. publishAndShare reads it from the JavaScript
	// bridge thread to drop calls while the activity is not in the foreground, so it is atomic.
	private AtomicBoolean resumed = new AtomicBoolean(false);

	private Handler handler;

	private SpineFilePresenter filePresenter;

	// Request code for PublishActivity. A RESULT_OK reply with this code finishes this activity in
	// onActivityResult.
	public static int publishRequestCode = 13;

	// URL last passed to loadPageUrl. isPageOrigin compares web permission requests against it.
	private String pageUrl;

	// Records the URL for isPageOrigin, loads it, and exposes this activity's @JavascriptInterface
	// methods to page script under the name app.
	private void loadPageUrl(final String url) {
		pageUrl = url;
		webView.loadUrl(url);
		webView.addJavascriptInterface(CouplePhotoActivity.this, "app");

	}

	// Starts CameraActivity with request code 7. onActivityResult turns its RESULT_OK reply into
	// an ImageSpc. The permissions argument is not read.
	private void openCamera(List<String> permissions) {
		Intent intent = new Intent(mContext, CameraActivity.class);
		startActivityForResult(intent, 7);
		overridePendingTransition(R.anim.camera_fade_in2, R.anim.camera_fade_out2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_couple_photo);
		ButterKnife.bind(this);
		handler = new Handler();
		@SuppressWarnings("unchecked")
		Action<List<String>> storageAction = permissions -> onStoragePermissionGranted(permissions);
		AndPermission.with(this)
				.runtime()
				.permission(Permission.Group.STORAGE)
				.onGranted(storageAction)
				.onDenied(storageAction)
				.start();
	}
	
	@Override
	public void onDestroy() {
		webView.destroy();
		// Drops any queued messages so none run after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (filePresenter != null) {
			filePresenter.dispose();
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		resumed.set(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		resumed.set(true);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	/**
	 * 拍照
	 */
	public void pickPhoto() {
		// The dialog is dismissed in onActivityResult on cancel or on other results, or after the
		// chosen photo has been passed to the page.
		showBlockingProgress(null);
		UIhelper.intoCamare(this, false, true, 10 * 1024, 1, 4);
	}

	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void onResourcesLoaded() {
		dismissBlockingProgress();
		if (startTime != null) {
			Log.i("xx", " spine资源加载完成 " + (Calendar.getInstance().getTimeInMillis() - startTime.getTimeInMillis()));
		}
	}

	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void loaded() {
		dismissBlockingProgress();
		if (startTime != null) {
			Log.i("xx", " 开始显示spine " + (Calendar.getInstance().getTimeInMillis() - startTime.getTimeInMillis()));
		}
	}
	
	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void publishAndShare(final String json) {
		// Drops the call if CommonUtil.isFastDoubleClick(2000L) flags it as a rapid repeat, if the
		// activity is not resumed, or if the JSON is empty.
		if (CommonUtil.isFastDoubleClick(2000L) || !resumed.get() || TextUtils.isEmpty(json)) {
			return;
		}
		showBlockingCaneProgress(null);
		// Empties the spine post directory first, so it holds only the image saved by this call.
		File savePath = new File(FileUtil.getSpinePost(mContext));
		File[] files = savePath.listFiles();
		for (File file : files) {
			file.delete();
		}
		PublishAndShare publishAndShare = GsonUtils.newInstance().fromJson(json, PublishAndShare.class);
		try {
			// getImg() is read as a data URL, and splitting on the comma keeps the payload:
			// "data:image/png;base64,AAAA" gives element 1 = "AAAA". Any exception here is caught
			// below.
			byte[] imgPost = Base64.decode(publishAndShare.getImg().split(",")[1], Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(imgPost, 0, imgPost.length);
			// The file is named by the current time in milliseconds plus .png.
			String path = savePath.getAbsolutePath() + File.separator + Calendar.getInstance().getTimeInMillis() + ".png";
			FileUtil.saveBitmap(path, bitmap);
			ImagePushSpc pushSpc = new ImagePushSpc();
			pushSpc.setPath(path);
			List<Tag> tags = new ArrayList<>();
			if (!TextUtils.isEmpty(publishAndShare.getTag())) {
				// Comma-separated names each become a Tag with id "0". For example, "a,b" gives
				// two tags with the texts a and b.
				String[] tagNames = publishAndShare.getTag().split(",");
				for (int i = 0; i < tagNames.length; i++) {
					Tag tag = new Tag();
					tag.setTagText(tagNames[i]);
					tag.setTagId("0");
					tags.add(tag);
				}
			}
			pushSpc.setTags(tags);
			PublishActivity.startForImage(this, pushSpc, "0", publishRequestCode);
			// Calling onPause directly clears resumed, so later publishAndShare calls are ignored
			// until onResume runs again.
			onPause();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Dismissed whether the save and launch succeeded or threw.
			dismissBlockingProgress();
		}
	}

	@JavascriptInterface
	@Override
	@SuppressLint("JavascriptInterface")
	public void toast(String json) {
		if (!TextUtils.isEmpty(json)) {
			GameToastInfo gameToastInfo = GsonUtils.newInstance().fromJson(json, GameToastInfo.class);
			if (gameToastInfo != null) {
				// Empty JSON, or JSON that parses to null, shows nothing.
				ToastUtil.show(mContext, gameToastInfo.getMessage());
			}
		}
	}

	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void close(String json) {
		// Shows the JSON's message, or the no-network string when the JSON is empty or parses to
		// null, then finishes in every case.
		if (!TextUtils.isEmpty(json)) {
			GameToastInfo gameToastInfo = GsonUtils.newInstance().fromJson(json, GameToastInfo.class);
			if (gameToastInfo != null) {
				ToastUtil.show(mContext, gameToastInfo.getMessage());
			} else {
				ToastUtil.show(mContext, mContext.getResources().getString(R.string.no_net));
			}
		} else {
			ToastUtil.show(mContext, mContext.getResources().getString(R.string.no_net));
		}
		finish();
	}

	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void close() {
		finish();
	}

	// Runs for both granted and denied storage results. The permissions list is ignored.
	private void onStoragePermissionGranted(List<String> permissions) {
		initWebView();
	}

	// Set in getDefinedData. The log lines in the page and bridge callbacks report milliseconds
	// elapsed since then.
	private Calendar startTime;

	@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
	private void initWebView() {
		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDomStorageEnabled(true);
		//支持缩放
		webSettings.setSupportZoom(true);
		//设置自适应屏幕，两者合用
		webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
		webSettings.setLoadWithOverviewMode(true);//缩放至全屏
		//设置内置缩放控件
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		//保存密码数据
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		//设置适应屏幕大小
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		//设置默认放大倍数
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		//支持自动播放
		webSettings.setMediaPlaybackRequiresUserGesture(false);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Dismisses the dialog that getDefinedData showed once the page has finished
				// loading.
				dismissBlockingProgress();
				if (startTime != null) {
					Log.i("xx", " 页面加载完成 " + (Calendar.getInstance().getTimeInMillis() - startTime.getTimeInMillis()));
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (startTime != null) {
					Log.i("xx", " 页面开始加载 " + (Calendar.getInstance().getTimeInMillis() - startTime.getTimeInMillis()));
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancels any load that hits an SSL error instead of proceeding.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The fixed go-back URL finishes the activity. There is no return here, so it
				// still reaches the http branch below and is loaded.
				if (url.equals("http://m.zenrirex.grategy/goback-to-controller")) {
					CouplePhotoActivity.this.finish();
				}
				if (url.startsWith("http:") || url.startsWith("https:")) {
					webView.getSettings().setDomStorageEnabled(true);
					view.loadUrl(url);
					return true;
				} else if (!StrUtils.isBlank(url) && url.startsWith("intent://")) {
					try {
						Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						if (Build.VERSION.SDK_INT >= 15) {
							intent.setSelector(null);
						}
						CouplePhotoActivity.this.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				} else {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						CouplePhotoActivity.this.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}

			}
		});
		if (Build.VERSION.SDK_INT >= 21) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// Pages loaded from file URLs may read other file URLs, but not content from any origin.
		webView.getSettings().setAllowFileAccessFromFileURLs(true);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		// App cache files are kept under the spine root directory.
		webView.getSettings().setAppCachePath(FileUtil.getSpineRootFile(mContext));
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WebView.setWebContentsDebuggingEnabled(false);
		}
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				return super.onConsoleMessage(consoleMessage);
			}

			@Override
			public void onPermissionRequest(PermissionRequest request) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// Grants the requested resources only when the request comes from the same
					// scheme and authority as the loaded page. Other requests are denied.
					if (isPageOrigin(request.getOrigin())) {
						request.grant(request.getResources());
					} else {
						request.deny();
					}
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
			}

			@Override
			public void onHideCustomView() {
			}
		});
		// getDefinedData also shows the dialog, starts the timer and creates filePresenter, so it
		// must run before loadSpineFiles.
		if (getDefinedData()) {
			loadSpineFiles();
		}
	}

	private boolean isPageOrigin(Uri origin) {
		if (origin == null || TextUtils.isEmpty(pageUrl)) {
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		String pageScheme = page.getScheme() == null ? "file" : page.getScheme();
		return pageScheme.equalsIgnoreCase(origin.getScheme())
				&& TextUtils.equals(TextUtils.isEmpty(page.getAuthority()) ? null : page.getAuthority().toLowerCase(),
						TextUtils.isEmpty(origin.getAuthority()) ? null : origin.getAuthority().toLowerCase());
	}

	// Returns false only for a deep-link intent that has no extras or an empty deep_link_uri.
	// Every other path returns true, including a URI without inphotos.
	private boolean getDefinedData() {
		showBlockingProgress(null);
		startTime = Calendar.getInstance();
		filePresenter = new SpineFilePresenter(mContext);
		Intent intent = getIntent();
		boolean isDeepLink = intent.getBooleanExtra("is_deep_link_flag", false);
		if (isDeepLink) {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return false;
			}
			String url = bundle.getString("deep_link_uri");
			if (TextUtils.isEmpty(url)) {
				return false;
			}
			if (url.contains("inphotos")) {
				return true;
			}
		}
		return true;
	}


	private void loadSpineFiles() {
		// onSuccess posts the page path to the WebView. On failure, onFailure shows the error's
		// message as a toast.
		filePresenter.loadCouplePhotoPage(new SpineFilePresenter.PathListener() {
			@Override
			public void onSuccess(String path) {
				// 主线程中加载页面
				postLoadUrlOnView(path);
			}

			@Override
			public void onFailure(Throwable e) {
				ToastUtil.show(mContext, e.getMessage());
			}

		});
	}
	
	private void postLoadUrlOnView(final String url) {
		// Posting through the view queues loadPageUrl on the UI thread, where WebView calls must
		// run.
		webView.post(() -> loadPageUrl(url));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// fromCamera
		if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			List<Uri> selections = ImageBuilder.obtainResult(data);
			if (selections.size() > 0) {
				Uri uri = selections.get(0);
				ImageSpc imageSpc = new ImageSpc(uri);
				imageSpc.setSizeType(ImageBuilder.obtainSizeType(data));
				loadImageSpc(imageSpc);
			}
		}else if (requestCode == 4 && resultCode == Activity.RESULT_CANCELED) {
			dismissBlockingProgress();
			if (data == null) {
				return;
			}
			// On a cancel that carries this action, storage permission is requested again. A grant
			// opens CameraActivity, and a denial shows the camera permission toast.
			if (data.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")) {
				ArrayList bundleList = data.getParcelableArrayListExtra("EXTRA_RESULT_SELECTION");
				VideoSpc videoSpc = new VideoSpc(bundleList);
				videoSpc.setSizeType(data.getIntExtra("sizeType", 0));
				AndPermission.with(this)
						.runtime()
						.permission(Permission.Group.STORAGE)
						.onGranted(permissions -> openCamera(permissions))
						.onDenied(permissions -> onCameraPermissionDenied(permissions))
						.start();
			}
		} else if (requestCode == 6 && resultCode == Activity.RESULT_CANCELED) {
			// A cancelled result for 6 reopens the same camera flow that pickPhoto starts.
			UIhelper.intoCamare(this, false, true, 10 * 1024, 1, 4);
		}  else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
			ImageSpc imageSpc = new ImageSpc(data.getData());
			// Reply from openCamera. sizeType defaults to -1 and dressSticker to 0 when the extras
			// are missing.
			imageSpc.setSizeType(data.getIntExtra("sizeType", -1));
			imageSpc.setDressSticker(data.getIntExtra("dressSticker", 0));
			loadImageSpc(imageSpc);
		} else if (requestCode == publishRequestCode && resultCode == Activity.RESULT_OK) {
			finish();
		} else {
			// Any other result only dismisses the dialog.
			dismissBlockingProgress();
		}
	}

	private void onCameraPermissionDenied(List<String> permissions) {
		ToastUtil.show(mContext, getString(R.string.permission_storage_camera));
	}

	private void onPhotoPermissionDenied(List<String> permissions) {
		ToastUtil.show(mContext, getString(R.string.permission_storage));
	}

	private void onPhotoPermissionGranted(ImageSpc imageSpc, List<String> permissions) {
		Uri uri = imageSpc.getUri();
		downloadAndUsePhoto(uri);
	}

	private void loadImageSpc(ImageSpc imageSpc) {
		showBlockingProgress(null);
		// Below API 23, storage permission is granted at install, so the download starts directly.
		if (Build.VERSION.SDK_INT >= 23) {
			AndPermission.with(this)
					.runtime()
					.permission(Permission.Group.STORAGE)
					.onGranted(permissions -> onPhotoPermissionGranted(imageSpc, permissions))
					.onDenied(permissions -> onPhotoPermissionDenied(permissions))
					.start();
		} else {
			Uri uri = imageSpc.getUri();
			downloadAndUsePhoto(uri);
		}
	}

	private void downloadAndUsePhoto(Uri uri) {
		DownloadImageAsyncTask downloadImageAsyncTask = new DownloadImageAsyncTask(uri, 0);
		downloadImageAsyncTask.setOnLoadListener(new DownloadImageAsyncTask.OnImageDownloadListener() {
			@Override
			public void onImageLoaded(Bitmap bitmap, ImageSizes imageSizes) {
				if (bitmap != null) {
					String imageBase64 = encodeBitmapToBase64(bitmap);
					String image = "data:image/png;base64," + imageBase64;
					// The PNG goes into a single-quoted JavaScript string argument, so the base64
					// must not contain line breaks.
					String javascript = "pageBridge.usePhoto('" + image + "')";
					// evaluateJavascript exists from KitKat, and there the dialog closes once the
					// script's result arrives. Older versions run a javascript: URL and dismiss
					// the dialog immediately.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						webView.evaluateJavascript(javascript, new ValueCallback<String>() {
							@Override
							public void onReceiveValue(String value) {
								dismissBlockingProgress();
							}
						});
					} else {
						webView.loadUrl("javascript:" + javascript);
						dismissBlockingProgress();
					}
				} else {
					dismissBlockingProgress();
				}
			}

			@Override
			public void onDownloadStart() {}

			@Override
			public void onImageLoadFailed(String errorInfo) {
				ToastUtil.show(mContext, errorInfo);
				dismissBlockingProgress();
			}
		});
		// Runs on the shared thread pool instead of the serial default executor, so it does not
		// wait behind other AsyncTasks.
		downloadImageAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getBaseContext());
	}
	

	private String encodeBitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		String output = null;
		ByteArrayOutputStream outputStream = null;
		try {
			outputStream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
			byte[] bytes = outputStream.toByteArray();
			// Base64.DEFAULT wraps its output with line breaks. Removing them keeps the result on
			// one line for the JavaScript string literal.
			output = Base64.encodeToString(bytes, Base64.DEFAULT).replaceAll("\n", "");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return output;
	}

}
