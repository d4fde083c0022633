/*
 * Static helpers for the spine feature: they decode base64 image data into bitmaps, build and
 * check cached PNG paths, parse SKU and pet-mapping JSON, configure a WebView, and keep the stored
 * dressed-outfit list in step with cached images. setupWebView wraps optional caller clients in
 * its own WebViewClient and WebChromeClient, forwarding selected callbacks to them while applying
 * its own URL and permission handling. updateSpineCache compares a new outfit list with the one in
 * preferences; when they differ, it deletes sticker, capture and sign-in images before saving the
 * new list. The class keeps no fields, so the state these helpers share lives in files and
 * preferences reached through FileUtil and PreferencesHelper.
 */
package cc.zenrirex.app.ui.spine;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.model.spine.Sku;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.StrUtils;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpineUtil {

    /**
     * Returns null when the input is null or empty, when decoding throws, or when BitmapFactory
     * cannot turn the bytes into an image, so callers must check for null.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        Bitmap bitmap = null;
        try {
            if (!TextUtils.isEmpty(base64Data)) {
                // Only the exact PNG data-URL prefix is removed, so "data:image/png;base64,AAAA"
                // decodes just "AAAA". A data URL with any other media type keeps its prefix and
                // is passed to the decoder as is.
                byte[] bytes = Base64.decode(base64Data.replace("data:image/png;base64,", ""), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Joins the parts as rootPath/header_number_key.png with the platform separator. For example,
     * root "/data/spine", header "hair", number "3" and key "front" give
     * "/data/spine/hair_3_front.png". No part is checked, so a null part appears as the text
     * "null".
     */
    public static String getSpinePngPath(String rootPath, String header, String number, String key) {
        return rootPath + File.separator + header + "_" + number + "_" + key + ".png";
    }

    /**
     * 获取签到身体图片路径，文件不存在时返回空串
     */
    public static String getSignInBodyPath(Context context, String userId) {
        // Body and head images share the sign-up directory and differ only in their name prefix,
        // so one user id maps to two files there. updateSpineCache empties this directory when the
        // outfit changes.
        String name = "signin_body_" + userId;
        File file = new File(FileUtil.getSpineSignUpRootFile(context) + File.separator + name + ".png");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return "";
    }

    /**
     * Same lookup as getSignInBodyPath but with the signin_head_ prefix. It returns an empty
     * string rather than null when the file is absent, so callers test with isEmpty.
     */
    public static String getSignInHeadPath(Context context, String userId) {
        String name = "signin_head_" + userId;
        File file = new File(FileUtil.getSpineSignUpRootFile(context) + File.separator + name + ".png");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return "";
    }

    public static List<Sku> parseSkuList(String skuList) {
        // Every backslash is stripped before parsing, which turns escaped text such as
        // [{\"id\":1}] into [{"id":1}]. A backslash that belongs inside a string value is removed
        // as well.
        skuList = skuList.replace("\\", "");
        List<Sku> list = GsonUtils.newInstance().fromJson(skuList, new TypeToken<List<Sku>>() {
        }.getType());
        return list;
    }

    /**
     * 把json转换成map
     */
    public static Map<String, String> loadPetMap(String gender, Context context) {
        AssetManager mAssetManager = context.getAssets();

        BufferedReader bf;
        Map<String, String> map = new HashMap<>();

        try {
            // Only the exact string "1" selects pet_boy.json; null, empty or any other gender
            // value falls through to pet_girl.json.
            if (!TextUtils.isEmpty(gender) && gender.equals("1")) {
                bf = new BufferedReader(new InputStreamReader(
                        mAssetManager.open("spine" + File.separator + "pet" + File.separator + "pet_boy.json")));
            } else {
                bf = new BufferedReader(new InputStreamReader(
                        mAssetManager.open("spine" + File.separator + "pet" + File.separator + "pet_girl.json")));
            }
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }

            map = GsonUtils.newInstance().fromJson(stringBuilder.toString(), new TypeToken<Map<String, String>>() {
            }.getType());

            bf.close();

        } catch (IOException e) {
            // If the asset cannot be opened or read, the method still returns the empty map
            // created above, so callers get an empty mapping rather than an exception.
            e.printStackTrace();
        }

        return map;
    }

    public static void setupWebView(final Context context, final WebView webView, final WebViewClient client,
                                    final WebChromeClient chromeClient) {
        if (webView == null) {
            return;
        }
        // Captured once at setup, so the page-start and page-finish logs below report milliseconds
        // since this call, not since each page load began.
        final Calendar calendar = Calendar.getInstance();
        webView.getSettings().setJavaScriptEnabled(true);
        //设置访问文件
        webView.getSettings().setAllowFileAccess(true);
        //数据存储功能
        webView.getSettings().setDomStorageEnabled(true);
        //支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //启用内置缩放
        webView.getSettings().setBuiltInZoomControls(true);
        //设置是否显示webview缩放按钮。
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSavePassword(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // 设置 webViewClient
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load is cancelled before the caller's client is told, so any certificate
                // error ends the request whatever the forwarded client does with the handler.
                handler.cancel();
                if (client != null) {
                    client.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (client != null) {
                    // The caller's client is only notified here. Its return value is ignored, and
                    // the routing below decides whether the WebView loads the URL.
                    client.shouldOverrideUrlLoading(view, url);
                }
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    webView.getSettings().setDomStorageEnabled(true);
                    view.loadUrl(url);
                    return true;
                }
                if (!StrUtils.isBlank(url) && url.startsWith("intent://")) {
                    try {
                        Intent intent;
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= 15) {
                            intent.setSelector(null);
                        }
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Any other scheme, such as mailto: or tel:, is handed to the system as
                        // ACTION_VIEW. If launching it throws, the exception is logged and the
                        // method falls through to return false.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (client != null) {
                    client.onPageFinished(view, url);
                }
                if (calendar != null) {
                    Calendar calendar1 = Calendar.getInstance();
                    Log.i("xx", " 页面加载完成 " + (calendar1.getTimeInMillis() - calendar.getTimeInMillis()));
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (client != null) {
                    client.onPageStarted(view, url, favicon);
                }
                if (calendar != null) {
                    Calendar calendar1 = Calendar.getInstance();
                    Log.i("xx", " 页面开始加载 " + (calendar1.getTimeInMillis() - calendar.getTimeInMillis()));
                }
            }
        });

        // 允许加载 http 资源
        if (Build.VERSION.SDK_INT >= 21) {
            // The setting exists only from API 21, so older devices keep their default
            // mixed-content handling.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //允许 file URL 跨域访问
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setBlockNetworkImage(true);//图片阻塞
        webView.getSettings().setBlockNetworkImage(false);//关闭阻塞
        //缓存
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(FileUtil.getSpineRootFile(context));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.setWebChromeClient(new WebChromeClient() {
            // For Android 5.0+
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // With a caller chrome client, the decision is delegated to it; without one, every
                // request is denied.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (chromeClient != null) {
                        chromeClient.onPermissionRequest(request);
                    } else {
                        request.deny();
                    }
                }
            }

            @Override
            public void onHideCustomView() {
                // do nothing
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // do nothing
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // File choosing is delegated entirely to the caller's chrome client, and its return
            // value tells the WebView whether a chooser is shown.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return chromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (consoleMessage != null) {
                    Log.i("xx", "consoleMessage  " + consoleMessage.message());
                    String msg = consoleMessage.message();
                    // Any console message whose text contains spineData causes the spine file
                    // directory to be deleted. A failed deletion is logged, and the message still
                    // goes to the default handler.
                    if (msg.contains("spineData")) {
                        try {
                            FileUtil.deleteFolder(FileUtil.getSpineFile(context));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return super.onConsoleMessage(consoleMessage);
                }
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }

    /**
     * 存储穿着的装扮
     */
    public static void updateSpineCache(Context context, List<ProductShopCatList.ProductBean> productMap, boolean isSaveSignMoodMap) {
        // The stored list from preferences is the baseline. The outfit counts as changed when the
        // list sizes differ, when a new single's id is absent from the stored ids, or when the two
        // sets of distinct ids differ in size.
        List<ProductShopCatList.ProductBean> map = PreferencesHelper.getDressedSpines(context);
        boolean isRemoveSignDir;
        if (productMap == null) {
            productMap = new ArrayList<>();
        }
        // Size here counts products, not singles, so equal product counts move on to comparing
        // single ids.
        if (productMap.size() != map.size()) {
            isRemoveSignDir = true;
        } else {
            isRemoveSignDir = false;
            Set<Integer> set = new HashSet<>();
            for (ProductShopCatList.ProductBean productBean : map) {
                List<ProductShopCatList.ProductSingles> singlesList = productBean.getSingles();
                for (ProductShopCatList.ProductSingles productSingles : singlesList) {
                    set.add(productSingles.getId());
                }
            }
            Set<Integer> newSet = new HashSet<>();
            for (ProductShopCatList.ProductBean productBean : productMap) {
                List<ProductShopCatList.ProductSingles> singlesList = productBean.getSingles();
                for (ProductShopCatList.ProductSingles productSingles : singlesList) {
                    newSet.add(productSingles.getId());
                    // Example: stored ids {1, 2} and new ids {1, 3} stop at 3 as changed. Stored
                    // {1, 2} and new {1, 1} pass this check, but the size test below finds 1
                    // versus 2 distinct ids.
                    if (!set.contains(productSingles.getId())) {
                        isRemoveSignDir = true;
                        // This break leaves only the inner loop; the check after it ends the outer
                        // loop. newSet is then incomplete, which no longer matters because the
                        // result is already decided.
                        break;
                    }
                }
                if (isRemoveSignDir) {
                    break;
                }
            }
            if (newSet.size() != set.size()) {
                isRemoveSignDir = true;
            }
        }

        // 装扮有变化时删除缓存的图片
        if (isRemoveSignDir && !isSaveSignMoodMap) {

            // 删除贴纸
            File dir = new File(FileUtil.getSpineStickerRootFile(context));
            if (dir.exists()) {
                // Only the direct entries of each directory are deleted; the directories
                // themselves remain.
                File[] files = dir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
            // 删除动画截图
            File capture = new File(FileUtil.getSpineCaptureRootFile(context));
            if (capture.exists()) {
                File[] files = capture.listFiles();
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }

            // 删除签到图片
            File signUpFile = new File(FileUtil.getSpineSignUpRootFile(context));
            if (signUpFile.exists()) {
                File[] files = signUpFile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }

            PreferencesHelper.clearSpineSignMood(context);
        }

        // Runs on every call, changed or not, so preferences always hold the latest list; a null
        // input is stored as an empty list.
        PreferencesHelper.saveDressedSpines(context, productMap);
    }
}
