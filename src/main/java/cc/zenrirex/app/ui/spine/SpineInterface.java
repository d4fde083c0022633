/*
 * Drives a WebView that shows the Spine pages and acts as the bridge between page script and the
 * app. It registers itself to the page as "app" so the page can call loaded(). It asks
 * SpineFilePresenter for a local page URL and loads it, and it calls pageBridge functions in the
 * page to fit attachments, switch animations or extract images. Extracted images come back as
 * base64 strings; these are decoded to bitmaps, written to files and reported through OffScreen
 * callbacks or the share dialog.
 */
package cc.zenrirex.app.ui.spine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.ui.spine.view.Composition;
import cc.zenrirex.app.ui.spine.view.OffScreen;
import cc.zenrirex.app.ui.spine.view.SpineShareDialog;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.ToastUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Map;

public class SpineInterface {
    private WebView webView;
    private SpineFilePresenter filePresenter;
    private ConstraintLayout layout;
    private Context context;
    private SpineListener listener;


    /**
     * Creates its own WebView at the layout's current measured size, then measures and lays it out
     * at once so it has a size before the next layout pass. If the layout has not been measured
     * yet, both sizes are 0.
     */
    public SpineInterface(ConstraintLayout layout, Context context) {
        WebView webView = new WebView(context);
        Log.i("xx", " 这里设置的宽高" + layout.getMeasuredWidth() + " -- " + layout.getMeasuredHeight());
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(layout.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(layout.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        webView.measure(widthMeasureSpec, heightMeasureSpec);
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(layout.getMeasuredWidth(), layout.getMeasuredHeight());
        // Pins the WebView's left and top edges to the parent, whose id in ConstraintLayout is 0.
        layoutParams.leftToLeft = 0;
        layoutParams.topToTop = 0;
        layout.addView(webView, layoutParams);
        this.webView = webView;
        this.context = context;
        this.layout = layout;
        filePresenter = new SpineFilePresenter(context);
        SpineUtil.setupWebView(context, webView, null, null);
        // Exposes this object to page script as "app"; only methods marked @JavascriptInterface,
        // here loaded(), can be called from the page.
        webView.addJavascriptInterface(this, "app");
    }

    /**
     * Wraps a WebView the caller owns; layout stays null, so release() destroys the view without
     * removing it from any parent.
     */
    public SpineInterface(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
        filePresenter = new SpineFilePresenter(context);
        SpineUtil.setupWebView(context, webView, null, null);
        webView.addJavascriptInterface(this, "app");
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public SpineInterface setListener(SpineListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 生成合成图
     *
     * @param composition  参数
     * @param onDismissListener  分享框关闭状态监听
     */
    public void shareScene(Composition composition, DialogInterface.OnDismissListener onDismissListener) {
        // Posting moves the script call onto the WebView's thread.
        webView.post(() -> {
            extractSceneAndShare(composition,onDismissListener);
        });
    }

    private void extractSceneAndShare(Composition composition, DialogInterface.OnDismissListener onDismissListener) {
        // evaluateJavascript needs API 19; below that the scene is not extracted and only a log
        // line is written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("pageBridge.extractScene()", base64 -> {
                saveAndShare(composition, onDismissListener, base64);
            });
        } else {
            Log.i("xx", "请使用Android4.4及以上的手机");
        }
    }

    private void saveAndShare(Composition composition, DialogInterface.OnDismissListener onDismissListener, String base64) {
        Bitmap bitmap = SpineUtil.base64ToBitmap(base64);
        if (bitmap != null) {
            String fileRoot = FileUtil.getSpineCaptureRootFile(context);
            //删除所有生成的post图和share图
            File file = new File(fileRoot);
            // Deletes every earlier post and share image in the capture folder, so only the new
            // pair remains.
            File[] files = file.listFiles(file1 -> file1.getName().contains("_post") || file1.getName().contains("_share"));
            for (File f : files) {
                f.delete();
            }
            String skinId = PreferencesHelper.getUserBgSkinId(context);
            // Files are named skinId_uid_post_millis.png and skinId_uid_share_millis.png; the two
            // Calendar calls can differ by a millisecond.
            String postFile = fileRoot + File.separator +
                    skinId + "_" + PreferencesHelper.getUser(context).getUid() + "_post" + "_" + Calendar.getInstance().getTimeInMillis() + ".png";
            String shareFile = fileRoot + File.separator +
                    skinId + "_" + PreferencesHelper.getUser(context).getUid() + "_share" + "_" + Calendar.getInstance().getTimeInMillis() + ".png";
            //原图存
            FileUtil.saveBitmap(postFile, bitmap);
            //水印图分享
            Bitmap bitmapWithWater = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmapWithWater = FileUtil.addWaterMark(bitmapWithWater, context);
            FileUtil.saveBitmap(shareFile, bitmapWithWater);
            if (composition != null) {
                composition.onSelected(100, true);
            }
            // Both bitmaps are recycled once saved; the share dialog receives file paths, not
            // bitmaps.
            if (!bitmapWithWater.isRecycled()) {
                bitmapWithWater.recycle();
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            SpineShareDialog.Builder builder = new SpineShareDialog.Builder(context).setImageUrl(shareFile).setImagePath(postFile);

            SpineShareDialog.showDialog(builder, onDismissListener);
        } else {
            ToastUtil.show(context, "处理失败");
        }
    }


    /**
     * 释放所有资源
     */
    public void release() {
        // Only the first constructor sets layout, so only a WebView created by this class is
        // removed from its parent.
        if (layout != null) {
            layout.removeView(webView);
        }
        // Destroy is posted so it runs after script calls already queued on the WebView's thread.
        webView.post(() -> {
            destroyWebView();
        });


    }

    /**
     * Extraction runs on the WebView's thread; where the image is stored depends on uid, as
     * decided in saveStickerBitmap.
     */
    public void saveSticker(String uid, String stickerJson, int id, OffScreen offScreen) {
        webView.post(() -> {
            extractStickerForSave(uid, stickerJson, id, offScreen);
        });

    }

    public void extractSticker(String stickerJson, String savePath, OffScreen offScreen) {
        // With an empty JSON string or an empty path nothing is posted, and offScreen gets no
        // callback.
        if (!TextUtils.isEmpty(stickerJson) && !TextUtils.isEmpty(savePath)) {
            webView.post(() -> {
                extractStickerToFile(stickerJson, savePath, offScreen);
            });
        }
    }

    public void getFullLength() {
        // On success the URL is loaded on the WebView's thread; on failure the throwable is only
        // printed and the listener gets onFailure.
        filePresenter.loadFullLengthPage(new SpineFilePresenter.PathListener() {
            @Override
            public void onSuccess(String path) {
                webView.post(() -> {
                    loadPage(path);

                });

            }

            private void loadPage(String path) {
                webView.loadUrl(path);
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    public void getMainSceneFile() {
        filePresenter.loadMainScenePage(new SpineFilePresenter.PathListener() {
            @Override
            public void onSuccess(String path) {
                webView.post(() -> {
                    loadPage(path);

                });
            }

            private void loadPage(String path) {
                webView.loadUrl(path);
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * Page script calls this as app.loaded(). WebView runs such calls on a background thread, not
     * the main thread, so listener.success() runs there too.
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void loaded() {
        if (listener != null) {
            listener.success();
        }
    }


    public void setAttachment(Map<String, String> map) {
        webView.post(() -> {
            fitPage(map);
        });
    }

    /**
     * loop is inserted unquoted as a script literal, so type "idle" with loop "true" gives
     * pageBridge.setAnimation('idle',true). Unlike most methods here the call is not posted, so it
     * must be made on the WebView's thread. Below API 19 the script runs through a javascript: URL
     * instead.
     */
    public void setAnimation(String type, String loop) {
        String setAnimationSkin = "pageBridge.setAnimation('" + type + "'," + loop + ")";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(setAnimationSkin, s -> {
            });
        } else {
            webView.loadUrl("javascript:" + setAnimationSkin);

        }
    }

    private void extractStickerForSave(String coupleId, String json, int stickerId, OffScreen offScreen) {
        try {
            String setAnimationSkin = "pageBridge.extractSticker('" + json + "')";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(setAnimationSkin, base64 -> {
                    saveStickerBitmap(coupleId, stickerId, json, offScreen, base64);
                });
            } else {
                if (offScreen != null) {
                    offScreen.onFailed();
                }
                ToastUtil.show(context, "请使用Android4.4及以上的手机");
            }
        } catch (Exception e) {
            if (offScreen != null) {
                offScreen.onFailed();
            }
            ToastUtil.show(context, "处理失败");
        }
    }

    private void saveStickerBitmap(String coupleId, int stickerId, String json, OffScreen offScreen, String base64) {
        Bitmap bitmap = SpineUtil.base64ToBitmap(base64);
        if (bitmap != null) {
            String filePath = "";
            // If coupleId is the current user's uid, SpineUtil builds the path under the sticker
            // root; otherwise the path is that user's sticker image folder plus json plus ".png".
            // With an empty coupleId nothing is written, yet onSaved still receives the empty
            // path.
            if (!TextUtils.isEmpty(coupleId)) {
                if (coupleId.equals(UserHelper.getInstance().getUid())) {//保存自己情侣作品的贴纸
                    filePath = SpineUtil.getSpinePngPath(FileUtil.getSpineStickerRootFile(context), stickerId + "", json, coupleId);
                } else {//保存别人情侣作品的贴纸
                    //保存贴纸，png格式
                    filePath = FileUtil.getSpineStickerImageRootFile(context, coupleId) +
                            File.separator + json + ".png";
                }
                FileUtil.saveBitmap(filePath, bitmap);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            if (offScreen != null) {
                offScreen.onSaved(filePath);
            }
        } else {
            if (offScreen != null) {
                offScreen.onFailed();
            }
            ToastUtil.show(context, "处理失败");
        }
    }

    private void extractStickerToFile(String stickerJson, String savePath, OffScreen offScreen) {
        try {
            String setAnimationSkin = "pageBridge.extractSticker('" + stickerJson + "')";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(setAnimationSkin, base64 -> {
                    saveStickerToFile(savePath, offScreen, base64);
                });
            } else {
                if (offScreen != null) {
                    offScreen.onFailed();
                }
                ToastUtil.show(context, "请使用Android4.4及以上的手机");
            }
        } catch (Exception e) {
            if (offScreen != null) {
                offScreen.onFailed();
            }
            ToastUtil.show(context, "处理失败");
        }
    }

    /**
     * Writes the decoded image to the caller's savePath exactly as given, then reports that path;
     * a failed decode reports onFailed and shows a toast.
     */
    private void saveStickerToFile(String savePath, OffScreen offScreen, String base64) {
        Bitmap bitmap = SpineUtil.base64ToBitmap(base64);
        if (bitmap != null) {
            //保存贴纸
            FileUtil.saveBitmap(savePath, bitmap);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (offScreen != null) {
                offScreen.onSaved(savePath);
            }
        } else {
            if (offScreen != null) {
                offScreen.onFailed();
            }
            ToastUtil.show(context, "处理失败");
        }
    }

    private void fitPage(Map map) {
        // The map is serialized to a JSON object and passed as a literal argument, so a map of key
        // to value becomes pageBridge.fit({"key":"value"}).
        String json = GsonUtils.newInstance().toJson(map);
        String fitPage = "pageBridge.fit(" + json + ")";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(fitPage, s -> {
            });
        } else {
            webView.loadUrl("javascript:" + fitPage);

        }
    }


    private void destroyWebView() {
        webView.destroy();
    }

    /**
     * success fires when the page calls loaded(); onFailure fires when the page's resources could
     * not be fetched.
     */
    public interface SpineListener {
        void success();

        void onFailure();
    }

}
