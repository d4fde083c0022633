/*
 * Runs the screen that edits one image and then sends it on to publishing. It loads the source
 * picture named by the ImageSpc extra and lets the user change size, tools, stickers, filters,
 * camera themes and subtitles through EditMainController, then renders everything into a JPEG. The
 * activity is the controller's EditContext and the listener for most of its views, so UI events
 * mostly pass straight to the controller, while the controller and worker threads report back
 * through numbered messageHandler codes. Startup runs in this order: create the controller, bind
 * the views, bind CoreService, load the local camera themes, then load the image and fetch the
 * network themes. Once the bitmap arrives, onBitmapLoaded picks a size type and a starting tool
 * from ImageSpc. Saving runs SaveRenderTask off the main thread, which posts the file path back as
 * message 15 and so reaches publishImage.
 */
package cc.zenrirex.app.activities.imageedit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.activities.user.ApplyVIPActivity;
import cc.zenrirex.app.activities.video.LoadCallbackListener;
import cc.zenrirex.app.async_tasks.DownloadImageAsyncTask;
import cc.zenrirex.app.control.EditMainController;
import cc.zenrirex.app.control.EffectDataService;
import cc.zenrirex.app.control.LocalDataService;
import cc.zenrirex.app.control.video.RenderResHelper;
import cc.zenrirex.app.dialog.ShowBuyPreviewFragment;
import cc.zenrirex.app.effects.Tools;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.camera.vo.Movie;
import cc.zenrirex.app.manager.camera.vo.Movies;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.CameraTheme;
import cc.zenrirex.app.model.CameraThemeRespone;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.StickerEntity;
import cc.zenrirex.app.model.StickerRespone;
import cc.zenrirex.app.model.edit.CardWriter;
import cc.zenrirex.app.model.edit.FilterEffect;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.edit.StickerEffect;
import cc.zenrirex.app.model.edit.TextSpc;
import cc.zenrirex.app.model.push.ImagePushSpc;
import cc.zenrirex.app.model.spine.StickerList;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.ui.camera.edit.movie.MovieEditActivity;
import cc.zenrirex.app.ui.recharge.RechargeActivity;
import cc.zenrirex.app.ui.spine.view.SpineStickerImage;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewUtil;
import cc.zenrirex.app.views.BottomBarControls;
import cc.zenrirex.app.views.EditImageView;
import cc.zenrirex.app.views.EditInterTextControlView;
import cc.zenrirex.app.views.EditProgressControlView;
import cc.zenrirex.app.views.ImageEditControls;
import cc.zenrirex.app.views.ImageEditMiddleBar;
import cc.zenrirex.app.views.NavBarViewControls;
import cc.zenrirex.app.views.sticker.ImageStickerConfig;
import cc.zenrirex.app.views.sticker.StickerConfigInterface;
import cc.zenrirex.app.views.sticker.StickerHolderView;
import cc.zenrirex.app.views.sticker.StickerView;
import cc.zenrirex.app.views.sticker.TextStickerConfig;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.camera.utils.Util;
import cc.zenrirex.core.common.utils.ImageSizes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class ImageEditActivity extends MonitoredActivity implements EditMainController.EditContext,
        DownloadImageAsyncTask.OnImageDownloadListener,
        NavBarViewControls.OnToolbarClickListener, BottomBarControls.OnBottomBarItemClickListener,
        ImageEditMiddleBar.OnMiddbarClickListener, ImageEditControls.OnEditAreaClickListener, EditInterTextControlView.OnInterTextClickListener, EditProgressControlView.OnProgressEffectListener, StickerHolderView.OnStickerSelectionCallback, SpineStickerImage.SpineStickerImageClick {

    /**
     * Size-type codes shared by editControls, navBar and the controller. ImageSpc uses its own
     * 0/1/2 scheme, which onBitmapLoaded maps in reverse order to LARGE/MEDIUM/SMALL.
     */
    public static int SIZE_TYPE_SMALL = 1, SIZE_TYPE_MEDIUM = 2, SIZE_TYPE_LARGE = 3;
    /**
     * Request codes for onActivityResult. The literal codes 121, 122 and 915 are handled in the
     * same method beside these.
     */
    public static int REQUEST_MOVIE_TEXT = 12, REQUEST_PUBLISH = 13, REQUEST_STICKER_SHOP = 14, REQUEST_HV_TEXT = 15;
    /**
     * Set to true by AddTextSticker and to false by AddBlackTextSticker. Read when the add-text
     * result (request 121) comes back, and passed as-is to addStickerText.
     */
    public boolean blackText = true;

    /**
     * Mirrors the last code given to finishWithResult, alongside the platform's own setResult.
     */
    public int resultCode = 0;

    public EditMainController editController;
    public DownloadImageAsyncTask downloadTask;
    public ImageSpc imageSpc;

    public boolean dirty = false;

    /**
     * Stays null until the service connection callback runs, and is reset to null on disconnect,
     * so getCoreService can return null early in the session.
     */
    public CoreService coreService;

    public EditImageView mainImage;

    public Uri imageUri;

    public TextView movieTips;

    public ViewStub guideEditStub, guideMovieStub, guideExposureStub;
    public NavBarViewControls navBar;
    public ImageEditControls editControls;
    public BottomBarControls bottomBar;
    public RelativeLayout imageContentView;
    public ViewGroup drawingContainer;

    public EditProgressControlView progressControl;
    public StickerHolderView stickerHolder;

    public SpineStickerImage spineStickerImage;

    public boolean movieTextReady = false;

    /**
     * The Handler is built during field initialisation on the main thread, so it uses the main
     * looper. Messages sent from SaveRenderTask or the controller are handled on the UI thread,
     * where touching views is allowed.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Codes 1, 3 and 6 re-enable the nav and bottom bars, code 4 disables them, and codes
            // 9 and 10 show or hide the blocking progress. Any code not listed is consumed and
            // ignored, because the callback returns true.
            switch (msg.what) {
                case 1:
                    navBar.setClickable(true);
                    bottomBar.setClickable(true);
                    break;
                case 3:
                    navBar.setClickable(true);
                    bottomBar.setClickable(true);
                    break;
                case 4:
                    navBar.setClickable(false);
                    bottomBar.setClickable(false);
                    break;
                case 6:
                    navBar.setClickable(true);
                    bottomBar.setClickable(true);
                    break;
                case 9:
                    showProgressDialog();
                    break;
                case 10:
                    dismissProgressDialog();
                    break;

                // Codes 14, 16 and 17 only pass control back into the controller so it can finish
                // work it started itself.
                case 14:
                    editController.completeBitmap();
                    break;
                // Sent by SaveRenderTask with the saved file path under "path". The path is null
                // when there was no bitmap or the write failed, and that case shows the failure
                // toast instead of publishing.
                case 15:
                    dismissProgressDialog();
                    String path = msg.getData().getString("path");
                    if (!StrUtils.isBlank(path)) {
                        publishImage(path);
                    } else {
                        toast(getString(R.string.save_image_fail));
                    }
                    break;
                case 16:
                    editController.completeVignetteBitmap();
                    break;
                case 17:
                    editController.parseTemplateComplete();
                    break;
                // Hides the tips line that showTips revealed.
                case 111:
                    movieTips.setVisibility(View.GONE);
                    break;
            }
            return true;
        }
    });

    public ServiceConnection coreServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {

            // The cast assumes CoreService returns its RequestLocationServiceBinder from onBind;
            // any other binder type would throw ClassCastException here.
            CoreService.RequestLocationServiceBinder binder = (CoreService.RequestLocationServiceBinder) iBinder;
            coreService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            coreService = null;
        }
    };

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public ViewGroup getOptionsPanelContainer() {
        return bottomBar.getContentPanel();
    }

    @Override
    public ViewGroup getDrawingImageContainer() {
        return drawingContainer;
    }

    @Override
    public ViewGroup getImageContentPanelContainer() {
        return imageContentView;
    }

    @Override
    public CoreService getCoreService() {
        return coreService;
    }

    @Override
    public NavBarViewControls getNavBarViewBar() {
        return navBar;
    }

    @Override
    public EditImageView getMainImage() {
        return mainImage;
    }

    @Override
    public StickerHolderView getStickerHolderView() {
        // Returns the holder owned by editControls, not the separately bound stickerHolder field.
        // Publishing, saving and sticker-click reporting all read stickers through this getter.
        return editControls.getStickerHolderView();
    }

    @Override
    public ImageEditControls getImageEditControls() {
        return editControls;
    }

    @Override
    public ImageEditMiddleBar getImageEditMiddleBar() {
        return editControls.getImageEditMiddleBar();
    }

    @Override
    public void showProgressDialog() {
        showBlockingProgress(null);
    }

    @Override
    public void saveEditedImage() {
        // The sticker holder is reset before anything else, so rendering and click reporting see
        // it in its reset state.
        resetEditControls();

        // Click reports are sent before rendering starts and are fire-and-forget: their replies
        // and errors are ignored.
        reportStickerClicks();

        showProgressDialog();
        // The controller runs the render thread. Its only output is message 15 on messageHandler,
        // whose handler dismisses the progress shown just above.
        editController.execute(new SaveRenderTask(messageHandler));
    }

    @Override
    public BottomBarControls getBottomBar() {
        return bottomBar;
    }

    @Override
    public FragmentManager getImageFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Packs the ImageSpc as the "imageSpc" extra, which onCreate reads back; the caller receives
     * the code later set by finishWithResult.
     */
    public static void startForResult(Activity activity, ImageSpc spc, int requestCode) {
        Intent intent = new Intent(activity, ImageEditActivity.class);
        intent.putExtra("imageSpc", spc);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The controller sees every result first, including the codes this method handles again
        // below, so both may act on the same result.
        editController.onActivityResult(requestCode, resultCode, data);

        // A confirmed subtitle from MovieEditActivity is stored in LocalDataService and shown on
        // the movie control. publishImage later reads these same fields to build the post text.
        if (requestCode == REQUEST_MOVIE_TEXT && resultCode == RESULT_OK) {

            TextSpc textSpc = (TextSpc) data.getParcelableExtra("textSpc");
            if (textSpc != null) {
                LocalDataService service = editController.getService(LocalDataService.class);

                service.setMoiveCn(textSpc.subtitleCN);
                service.setMoiveEn(textSpc.subtitleEN);

                editControls.setMovieControlShown(true);
                editControls.showMovieControl();

                editControls.setMovieControlTips(textSpc.subtitleCN, textSpc.subtitleEN);
            }
        } else if (requestCode == REQUEST_PUBLISH && resultCode == RESULT_OK) {
            // Publishing succeeded, so this editor also returns OK and closes. The return skips
            // every other branch.
            finishWithResult(RESULT_OK, null);
            finish();
            return;
        } else {

            // 121 is the code openAddText uses. On OK a new text sticker is added in the colour
            // chosen by blackText; on any other result the pending text input is cleared.
            if (requestCode == 121) {

                if (resultCode == RESULT_OK) {
                    String text = data.getStringExtra("text");
                    editController.addStickerText(text,blackText);
                }else {
                    //重置输入状态
                    editController.clearStickerText();
                }

            } else if (requestCode == 122) {
                // 122 is the code onOnTextClick uses. The returned text goes to the same
                // controller method as the inline onInterTextClick path.
                if (resultCode == RESULT_OK) {

                    String text = data.getStringExtra("text");
                    editController.onInterTextClick(text);
                }
            } else if (requestCode == REQUEST_HV_TEXT && resultCode == RESULT_OK) {
                TextSpc textSpc = (TextSpc) data.getParcelableExtra("textSpc");
                // The single-line editor returns its text in subtitleCN, and that text replaces
                // the text of the sticker being edited.
                editController.modifyStickerText(textSpc.subtitleCN);
            } else if (requestCode == REQUEST_STICKER_SHOP && resultCode == RESULT_OK) {
                // Defaults to 0 when the shop returns no id. The action string then decides
                // between adding the chosen sticker and removing one by id.
                long stickerId = data.getLongExtra("stickerId", 0);
                String action = data.getAction();
                if (action.equals("STICKER_ACTION_SELECT")) {
                    String url = data.getStringExtra("url");
                    String title = data.getStringExtra("title");
                    float width = data.getFloatExtra("width", 0);
                    float height = data.getFloatExtra("height", 0);

                    if (!StrUtils.isBlank(url)) {
                        // The same URL serves as both small and big picture, and the shop's width
                        // and height are copied onto the effect before it is added.
                        StickerEffect effect = new StickerEffect(title, url, url, 2, stickerId);
                        effect.setWidth(width);
                        effect.setHeight(height);
                        editController.addSticker(effect);
                        editController.addStickerId(stickerId);
                    }

                } else if (action.equals("STICKER_ACTION_SELECT_FOR_AD")) {
                    // The ad-selection path also records the id in stickerIds, which is handed
                    // back to the shop on the next startStickerShop call.
                    if (data.getSerializableExtra("StickerEffect") != null) {
                        StickerEffect ste = (StickerEffect) data.getSerializableExtra("StickerEffect");
                        editController.addSticker(ste);
                        editController.addStickerId(ste.getStickerId(), true);
                        stickerIds.add(ste.getStickerId());
                    }
                } else {
                    // Any other action from the shop removes the sticker with the returned id from
                    // the holder.
                    getStickerHolderView().removeSticker(stickerId);
                }
            } else if (requestCode == 915 && resultCode == RESULT_OK) {
                if (data.getParcelableExtra("CameraTheme") != null) {

                    CameraTheme cameraTheme = data.getParcelableExtra("CameraTheme");

                    // The theme is flagged as an ad video before use. A local theme is applied at
                    // once, while a remote one goes through themeDown to be downloaded first.
                    cameraTheme.setAdVideo(true);

                    if (cameraTheme.isLocal()) {
                        editController.addCameraTheme(cameraTheme);
                    } else {
                        editController.themeDown(cameraTheme);
                    }
                }else if(data.getSerializableExtra("StickerEffect") != null){

                    StickerEffect ste = (StickerEffect) data.getSerializableExtra("StickerEffect");
                    editController.addSticker(ste);
                    editController.addStickerId(ste.getStickerId(), true);
                    stickerIds.add(ste.getStickerId());
                }
            }

        }



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);

        Intent intent = getIntent();

        // The ImageSpc extra drives the whole session: bindViews reads its friend id, and later
        // steps read its uri, size type, typekey and subtitles.
        imageSpc = intent.getParcelableExtra("imageSpc");

        // The controller must exist before bindViews, because bindViews reads text sizes from the
        // controller's EffectDataService.
        initEditController();
        bindViews();

        Intent startService = new Intent(mContext, CoreService.class);

        // Binding starts before the uri check below; onDestroy unbinds it, and onDestroy also runs
        // when the activity finishes early.
        bindService(startService, coreServiceConnection, Context.BIND_AUTO_CREATE);

        imageUri = imageSpc.getUri();

        // Without a source uri there is nothing to edit, so the caller gets RESULT_CANCELED. The
        // return also stops the theme and image loading that would otherwise start below.
        if (imageUri == null) {
            finishWithResult(RESULT_CANCELED, null);
            finish();
            return;
        }

        // Preset subtitles from ImageSpc are shown at once. getMoiveData then skips the network
        // fetch so they are not overwritten.
        if (imageSpc.getSubtitles() != null && imageSpc.getSubtitles().size() > 0) {
            editControls.setMovieControlTips(imageSpc.getSubtitles().get(0).getSubtitleCN(), imageSpc.getSubtitles().get(0).getSubtitleEN());
        }

        // Recommended stickers are loaded into EffectDataService in the background; errors are
        // ignored, so the sticker panel simply lacks them.
        bind(httpClient.stickerRecommend(), new ActionRespone<StickerRespone>() {
            @Override
            public void onNext(StickerRespone stickerRespone) {
                editController.getService(EffectDataService.class).addStickerEffectData(stickerRespone);
            }

            @Override
            public void onError(Errors errors) {
            }
        });

        // Starts with no card and a placeholder writer built from string resources. getMoiveData
        // may later replace that writer with text from a fetched movie.
        LocalDataService service = editController.getService(LocalDataService.class);
        service.setContainsCard(false);
        service.setCardWriter(new CardWriter(getResources().getString(R.string.square_card_title), getString(R.string.square_card_user), getString(R.string.square_card_content)));

        // Saves go to the primary storage directory, unless primary is unavailable and secondary
        // is available, in which case they go to secondary.
        Storage.refresh(this);
        Storage.setSaveDirectory(Storage.primaryDirectory);
        if (!Storage.isPrimaryAvailable(this) && Storage.isSecondaryAvailable(this)) {
            Storage.setSaveDirectory(Storage.secondaryDirectory);
        }

        Util.initialize(this);

        showEditGuide();
        loadCameraThemes();

    }

    /**
     * The source image is loaded only from this callback, after the local themes have been added.
     * A null result therefore leaves the image unloaded and skips the network theme fetch.
     */
    public final void loadCameraThemes() {
        RenderResHelper.getInstance().loadCameraDisplyer("cameraTheme", false, new LoadCallbackListener<List<CameraTheme>>() {
            @Override
            public void onResult(List<CameraTheme> result) {
                if (result != null) {
                    editController.getService(EffectDataService.class).addLocalCameraTheme(result);
                    loadSourceImage(imageUri);
                    getNetTheme();
                }
            }
        });
    }

    public final void initEditController() {
        editController = new EditMainController(this, messageHandler);
    }

    /**
     * Fetches the network theme list for the argument "1", stores it under group 1 and refreshes
     * the theme panel; network errors are ignored.
     */
    public void getNetTheme() {

        bind(httpClient.cameraTheme("1"), new ActionRespone<CameraThemeRespone>() {
            @Override
            public void onNext(CameraThemeRespone cameraThemeRespone) {
                editController.getService(EffectDataService.class).addCameraThemeList(cameraThemeRespone.getList(), 1);
                editController.refreshCameraTemple();
            }

            @Override
            public void onError(Errors errors) {
            }
        });
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        // Releases the spine sticker view's resources; bindViews sets it up in every onCreate that
        // gets past setContentView.
        spineStickerImage.release();

        if (editController != null) {
            editController.dispose();
        }

        // Detaching the listener keeps a download that is still running from calling onImageLoaded
        // or onBitmapLoaded on a destroyed activity.
        if (downloadTask != null) {
            downloadTask.setOnLoadListener(null);
            downloadTask = null;
        }

        if (coreService != null) {
            // Asks the bound service to cancel downloads it started, such as theme downloads
            // requested through the controller.
            coreService.cancelDownloads();
        }


        if (coreServiceConnection != null)
            unbindService(coreServiceConnection);

        // Both references are cleared last, after everything above has used the controller.
        messageHandler = null;
        editController = null;
    }

    /**
     * Becomes true once the edit guide is dismissed or was seen in an earlier session.
     * showMovieGuide waits for it, so the two guides never overlap.
     */
    public boolean editGuideShown = false;

    public final void resetEditControls() {
        editControls.resetStickerHolder();
    }

    @Override
    public void AddTextSticker() {
        blackText = true;
        openAddText(null);
    }

    @Override
    public void AddBlackTextSticker() {
        blackText = false;
        openAddText(null);
    }

    public void showEditGuide() {
        // The first-run flag is cleared before the guide appears, so the guide shows at most once
        // even if the screen closes before it is tapped. Making the ViewStub visible inflates it,
        // which is why the guide root can be found by id only afterwards.
        if (PreferencesHelper.isEditGuideFirst(mContext)) {
            PreferencesHelper.setEditGuideFirst(mContext);
            guideEditStub.setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.edit_guide)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editGuideShown = true;
                    guideEditStub.setVisibility(View.GONE);
                }
            });
        } else {
            editGuideShown = true;
        }

    }

    public void showExposureGuide() {
        // Like the edit guide, this shows once, with the preference flipped before display. It is
        // triggered when the exposure tool is chosen or activated.
        if (PreferencesHelper.isExposuresGuideFirst(mContext)) {
            PreferencesHelper.setExposuresGuideFirst(mContext);
            guideExposureStub.setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.exposure_guide)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideExposureStub.setVisibility(View.GONE);
                }
            });
        }
    }

    public void showMovieGuide() {
        // The movie guide appears only on the first SMALL-size selection after the edit guide is
        // out of the way.
        if (PreferencesHelper.isEditGuideMovieFirst(mContext) && editGuideShown) {
            PreferencesHelper.setEditGuideMovieFirst(mContext);
            guideMovieStub.setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.rl_guide_free)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideMovieStub.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void handleBack() {
        if (bottomBar.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
            return;
        }

        if (!editController.onBackPressed()) {
            showExitDialog();
        }
    }

    /**
     * Sets the result without finishing; callers call finish themselves when they want to close.
     */
    public final void finishWithResult(int code, Intent intent) {
        resultCode = code;
        setResult(code, intent);
    }

    /**
     * Turns a saved file into an ImagePushSpc and opens PublishActivity. Images edited for an
     * activity skip publishing and return OK straight to the caller.
     */
    public final void publishImage(String path) {

        if (StrUtils.isBlank(path)) {
            toast(getString(R.string.save_image_fail));
            return;
        }

        if (imageSpc.getWhereFrom() == ImageSpc.FOR_ACTIVITY) {
            finishWithResult(RESULT_OK, null);
            finish();
            return;
        }

        // When a network theme (id above 0) is in use, a click report is sent and its outcome
        // ignored.
        if (editController.getCameraTheme() != null && editController.getCameraTheme().getId() > 0) {
            httpClient.cameraThemeClick(editController.getCameraTheme().getId() + "").subscribe(new ActionRespone<NoneResponse>() {
                @Override
                public void onNext(NoneResponse noneResponse) {
                }

                @Override
                public void onError(Errors errors) {
                }
            });
        }

        ImagePushSpc spc = new ImagePushSpc();
        spc.setPath(path);
        spc.setTagPlaceName(imageSpc.getTagPlaceName());
        spc.setUri(imageSpc.getUri());

        // The post records the current size type, so SMALL, MEDIUM or LARGE travels with the
        // image.
        spc.setImageType(editController.getCurrentTypeSize());

        List<Tag> tags = new ArrayList<Tag>();

        boolean dressSticker = false;
        // Every placed sticker is scanned once. Any spine sticker marks the post as dressed, and
        // visible stickers with a name and theme id 0 become keyword tags.
        for (StickerView stickerView : getStickerHolderView().getStickerViews()) {

            if (stickerView.getConfig().isSpineSticker()) {
                dressSticker = true;
            }
            if (!StrUtils.isBlank(stickerView.getConfig().getName()) && stickerView.getConfig().getThemeId() == 0 && !stickerView.getConfig().isHide()) {
                tags.add(new Tag("0", "keyword", stickerView.getConfig().getName(), false));
            }
        }

        // A dress-sticker value already set in ImageSpc wins. Only when it is 0 is it derived from
        // the stickers: 1 if any spine sticker was found, otherwise 0.
        if (imageSpc.getDressSticker() == 0) {
            spc.setDressSticker(dressSticker ? 1 : 0);
        } else {
            spc.setDressSticker(imageSpc.getDressSticker());
        }

        CameraTheme theme = editController.getCameraTheme();
        if (theme != null && !StrUtils.isBlank(theme.getTag())) {
            tags.add(new Tag("0", "keyword", theme.getTag(), false));
        }

        List<FilterEffect> filterEffects = editController.getService(EffectDataService.class).getLocalFilters();
        // The loop starts at index 1, so the first local filter never becomes a tag. Selected
        // filters not chosen by a theme add their title followed by the filter suffix string.
        for (int i = 1; i < filterEffects.size(); i++) {
            if (filterEffects.get(i).isSelect() && !filterEffects.get(i).isThemeSelect()) {
                tags.add(new Tag("0", "keyword", filterEffects.get(i).getTitle() + getString(R.string.image_edit_filter), false));
            }
        }

        if (imageSpc.getTags() != null && imageSpc.getTags().size() > 0) {
            tags.addAll(imageSpc.getTags());
        }

        // The ImageSpc tag name is added last, unless it is blank, equals the one excluded
        // literal, or is already present; for example, "Beach" is skipped if a sticker already
        // produced "Beach".
        if (!StrUtils.isBlank(imageSpc.getTagName()) && !imageSpc.getTagName().equals("mini U") && !containsTag(tags, imageSpc.getTagName())) {

            tags.add(new Tag("0", "keyword", imageSpc.getTagName(), false));
        }

        spc.setTags(tags);
        spc.setAlbumId(imageSpc.getAlbum_id());

        spc.setActivityId(imageSpc.getActivityId());

        LocalDataService service = editController.getService(LocalDataService.class);

        // Post text is set only for the SMALL size or when the movie control is visible, and only
        // with a non-blank Chinese subtitle. It is the Chinese and English lines joined by a
        // space, e.g. "Hello" and "World" give "Hello World".
        if (editController.getCurrentTypeSize() == SIZE_TYPE_SMALL || getImageEditControls().isMovieVisible()) {
            if (service.isMoiveText() && !StrUtils.isBlank(service.getMoiveCn())) {

                if (service.isMoiveText() && !StrUtils.isBlank(service.getMoiveCn())) {
                    spc.setTxt(service.getMoiveCn() + " " + service.getMoiveEn());
                } else {
                    if (service.getCardWriter() != null && service.isContainsCard()) {
                        spc.setTxt(service.getCardWriter().getContent());
                    }
                }
            }
        }

        if (imageSpc.getPlace() != null) {
            spc.setPlace(imageSpc.getPlace());
        }

        // When the publish screen returns OK under REQUEST_PUBLISH, onActivityResult finishes this
        // editor as well.
        PublishActivity.startForImage((Activity) mContext, spc, "0", REQUEST_PUBLISH);

        // OK is recorded here even before publishing completes, so backing out of the publish
        // screen still leaves this editor's result set to OK.
        finishWithResult(RESULT_OK, null);
    }

    /**
     * Uses exact, case-sensitive equality on the tag text. A null or empty list, or a blank name,
     * returns false without looping.
     */
    public final boolean containsTag(List<Tag> tags, String tagName) {

        if (tags != null && tags.size() > 0) {
            if (!StrUtils.isBlank(tagName)) {
                for (Tag tag : tags) {
                    if (tag.getTagText().equals(tagName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Sends one report per placed sticker that has a positive id; stickers with id 0, such as text
     * stickers built without one, are skipped.
     */
    public final void reportStickerClicks() {
        StickerHolderView holder = getStickerHolderView();
        for (StickerView view : holder.getStickerViews()) {
            if (view.getConfig().getStickerId() > 0) {
                bind(httpClient.activityClick("sticker", view.getConfig().getStickerId() + ""), new ActionRespone<NoneResponse>() {
                    @Override
                    public void onNext(NoneResponse noneResponse) {
                    }

                    @Override
                    public void onError(Errors errors) {
                    }

                });
            }
        }
    }

    /**
     * Ids of stickers added through the ad-selection results; the sticker shop receives this set
     * on launch.
     */
    public HashSet<Long> stickerIds = new HashSet<Long>();

    /**
     * Composes the final image off the main thread and reports back only through message 15 on the
     * given handler. The path it sends is null when nothing was saved.
     */
    public class SaveRenderTask extends Thread {

        public Handler handler;

        public SaveRenderTask(Handler h) {
            handler = h;
        }

        @Override
        public void run() {
            super.run();
            // Foreground priority lets the render keep up with UI work while the user waits behind
            // the progress dialog.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);

            Bitmap bitmap = mainImage.getDisplayBitmap();

            EffectDataService effectDataService = editController.getService(EffectDataService.class);

            LocalDataService localDataService = editController.getService(LocalDataService.class);

            String path = null;
            if (bitmap != null) {

                // If the bitmap is not larger than the display area in one dimension, it is
                // replaced by a screenshot of the edit area. For a 1080x1080 display area, a
                // 1080x1500 bitmap is replaced (width 1080 ≤ 1080), while 2000x2000 is kept.
                if (bitmap.getHeight() <= editControls.getDisplayRectF().height() || bitmap.getWidth() <= editControls.getDisplayRectF().width()) {
                    editControls.postInvalidate();
                    Bitmap newBitmap = ViewUtil.saveViewScreen(editControls.getEditArea());
                    // The old bitmap is recycled only when the screenshot is a different, live
                    // bitmap, so the one being replaced is never the one still in use.
                    if (newBitmap != null && !newBitmap.isRecycled() && !newBitmap.equals(bitmap)) {
                        bitmap.recycle();
                        bitmap = newBitmap;
                    }
                }

                // Every overlay below is scaled into this same full-size rectangle, so layers
                // captured at view size are stretched to the bitmap's pixel size.
                RectF con = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());

                Bitmap saveBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(saveBitmap);
                // The opaque white fill means transparent parts of the image end up white in the
                // JPEG, which has no alpha channel.
                canvas.drawARGB(0xFF, 0xFF, 0xFF, 0xFF);
                canvas.drawBitmap(bitmap, null, con, null);
                // The source is no longer needed once it has been copied onto saveBitmap.
                if (!bitmap.equals(saveBitmap) && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                // Layers are drawn in a fixed order: vignette, movie subtitles, card drawing, then
                // stickers. Later layers cover earlier ones.
                if (localDataService.isVignette()) {
                    Bitmap screen = ViewUtil.saveViewScreen(editControls.getVignetteImageView());
                    if (screen != null)
                        canvas.drawBitmap(screen, null, con, null);
                }

                Bitmap movieScreen = ViewUtil.saveViewScreen(editControls.getMovieControlView());
                if (movieScreen != null) {
                    canvas.drawBitmap(movieScreen, null, con, null);
                }

                if (localDataService.isContainsCard()) {
                    canvas.drawBitmap(ViewUtil.saveViewScreen(getDrawingImageContainer()), null, con, null);
                }

                // Stickers are drawn with a zero offset, directly in canvas coordinates.
                if (editControls.getStickerHolderView().getStickerViews().size() > 0) {
                    editControls.getStickerHolderView().drawStickers(canvas, 0, 0);
                }

                if (saveBitmap != null && !saveBitmap.isRecycled()) {

                    Storage.generateFilepath(Util.createJpegName(System.currentTimeMillis()));
                    // The file name is the current time in milliseconds inside the app image
                    // directory, e.g. <dir><millis>.jpg. Two saves in the same millisecond would
                    // reuse one name.
                    path = FileUtil.getImageFile(getContext()) + Calendar.getInstance().getTimeInMillis() + ".jpg";
                    try {
                        Storage.saveBitmap(path, saveBitmap);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        path = null;
                        toast(getResources().getString(R.string.card_save_fail));
                    }

                    // The composed bitmap is recycled once written; only the path leaves this
                    // thread.
                    if (!saveBitmap.isRecycled()) {
                        saveBitmap.recycle();
                    }


                    String filter = localDataService.getFilterName();
                    List<StickerEffect> effects = effectDataService.getStickerEffects();


                    if (!StrUtils.isBlank(filter)) {

                    }
                    for (StickerEffect effect : effects) {
                        if (effect.isSelect()) {

                        }
                    }
                    if (localDataService.isContainsCard()) {

                    }
                }

            }

            // The message is sent even when no bitmap was rendered, so the progress dialog is
            // dismissed on every run.
            Bundle bundle = new Bundle();
            bundle.putString("path", path);

            Message message = new Message();
            message.what = 15;
            message.setData(bundle);
            handler.sendMessage(message);
        }

    }

    /**
     * Finds the views and wires this activity in as their listener. It needs editController and
     * imageSpc to be set already, for text sizes and the friend id.
     */
    public final void bindViews() {

        movieTips = (TextView) findViewById(R.id.movie_tips);

        navBar = (NavBarViewControls) findViewById(R.id.mToolbar);
        mainImage = (EditImageView) findViewById(R.id.main_image);
        imageContentView = (RelativeLayout) findViewById(R.id.image_content_view);

        drawingContainer = (ViewGroup) findViewById(R.id.drawing_view_container);

        editControls = (ImageEditControls) findViewById(R.id.main_content);
        editControls.setOnEditAreaClickListener(this);
        bottomBar = (BottomBarControls) findViewById(R.id.bottombar);

        progressControl = (EditProgressControlView) findViewById(R.id.edit_progress_control);

        bottomBar.setOnBottomBarItemClickListener(this);
        editControls.setOnMiddbarClickListener(this);

        stickerHolder = (StickerHolderView) findViewById(R.id.sticker_hold_panel);
        stickerHolder.setTextStickerSelectionCallback(this);

        progressControl.setmListener(this);
        navBar.setOnToolbarClickListener(this);

        guideEditStub = (ViewStub) findViewById(R.id.guide_edit);
        guideMovieStub = (ViewStub) findViewById(R.id.guide_edit_movie);
        guideExposureStub = (ViewStub) findViewById(R.id.guide_exposures);


        EffectDataService effectDataService = editController.getService(EffectDataService.class);
        progressControl.setTextSizes(effectDataService.getTextSizes());

        spineStickerImage = (SpineStickerImage)findViewById(R.id.spine_sticker_image);
        spineStickerImage.setFriendId(imageSpc.getFriendId());
        spineStickerImage.setSpineStickerImageClick(this);
    }

    public final void showExitDialog() {
        // In this dialog the positive button finishes the screen with a fade and discards the
        // edit, and the negative button only closes the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(mContext.getResources().getString(R.string.edit_cancel_content));
        builder.setPositiveButton(mContext.getResources().getString(R.string.edit_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                });
        builder.setNegativeButton(mContext.getResources().getString(R.string.edit_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * The task reference is dropped so a later loadSourceImage starts clean; the user sees a
     * loading-error toast and the bars stay as they were.
     */
    @Override
    public void onImageLoadFailed(String path) {
        downloadTask = null;
        dismissProgressDialog();
        Toast.makeText(this, getString(R.string.loading_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRotateClick() {
        editController.rotateImage();
    }

    /**
     * Opens the single-line editor with the stored HV text. Its result comes back under
     * REQUEST_HV_TEXT and replaces the sticker text.
     */
    @Override
    public void modifyHvText() {
        LocalDataService service = editController.getService(LocalDataService.class);
        TextSpc textSpc = new TextSpc();
        textSpc.subtitleCN = service.getHvText();
        MovieEditActivity.startSingleLine((Activity) mContext, REQUEST_HV_TEXT, textSpc,imageSpc.getUri(),true);
    }

    @Override
    public void onConfirm() {
        progressControl.slideOut();

        editController.onConfirmEffect();
    }

    public void hideMovieTip() {
        movieTips.setVisibility(View.GONE);
    }

    public void showTips() {
        // Tips appear only after getMoiveData has set movieTextReady, so a SMALL size chosen
        // before the movies load shows nothing.
        if (movieTextReady) {
            movieTips.setVisibility(View.VISIBLE);
            movieTips.setText(R.string.image_edit_tips);
        }
    }

    @Override
    public void onStickerClick(ImageStickerConfig config, boolean hasChanged) {
        // The controller is notified only for a tap that did not move or change the sticker.
        if (!hasChanged) {
            editController.OnStickerClick();
        }
    }


    @Override
    public void onCancel() {
        progressControl.slideOut();
        editController.onCancelEffect();
    }

    @Override
    public void onEditAreaClick() {
        editControls.handleEditAreaClick();
    }

    @Override
    public void onToolSelected(Tools tool) {
        editController.activateTool(tool);

        if (tool == Tools.EXPOSORE) {
            showExposureGuide();
        } else {
            if (tool == Tools.SPINESTICKER) {
                if (isNetworkAvailable(this)) {
                    spineStickerImage.show();
                } else {
                    ToastUtil.show(this, "没有网络，请检查网络设置");
                }
            }
        }
    }

    public boolean isNetworkAvailable(Activity activity) {
        // Returns true as soon as any reported network is CONNECTED. A missing ConnectivityManager
        // or an empty network list returns false.
        Context context = activity.getApplicationContext();


        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {

            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {


                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /** Text confirmed in an inter-text field goes to the current card, as AddTextActivity's result does. */
    @Override
    public void onInterTextClick(String text, int requestCode) {
        editController.onInterTextClick(text);
    }

    @Override
    public void onOnTextClick(String text) {
        AddTextActivity.start((Activity) mContext, text, 122);
    }

    public void onSpineStickerChanged(String groupName, int selectIndex) {

    }


    @Override
    public void onTextStickerDoubleClick(TextStickerConfig config, boolean isSelected) {
        editController.onTextDoubleClicked(config);

        if (config.getActionType() == StickerConfigInterface.STICKER_ACTION_TYPE.HV) {
            TextSpc textSpc = new TextSpc();
            textSpc.subtitleCN = config.getText();
            MovieEditActivity.startSingleLine((Activity) mContext, REQUEST_HV_TEXT, textSpc,imageSpc.getUri(),true);
        } else {
            openAddText(config.getText());
        }
    }

    @Override
    public void onTextStickerEditClick(TextStickerConfig config, boolean isSelected) {
        TextSpc textSpc = new TextSpc();
        textSpc.subtitleCN = config.getText();
        MovieEditActivity.startSingleLine((Activity) mContext, REQUEST_HV_TEXT, textSpc, imageSpc.getUri(), true);
    }

    public void openAddText(String text) {
        // A null text opens an empty editor; the 121 result adds a sticker on OK and clears input
        // otherwise.
        AddTextActivity.start((Activity) mContext, text == null ? "" : text, 121);
    }

    @Override
    public void onTextStickerSelected(TextStickerConfig config, boolean isSelected) {

    }


    public void loadSourceImage(Uri imageUri) {

        if (downloadTask != null) {
            downloadTask.setOnLoadListener(null);
            downloadTask = null;
        }

        LocalDataService service = editController.getService(LocalDataService.class);
        // The uri is stored in LocalDataService so openMovieEditor can later pass it to
        // MovieEditActivity.
        service.setSourceImageUri(imageUri);
        downloadTask = new DownloadImageAsyncTask(imageUri, 0);
        downloadTask.setOnLoadListener(ImageEditActivity.this);
        // Runs on the shared thread pool, so it is not queued behind other AsyncTasks on the
        // serial executor.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getBaseContext());

    }

    /**
     * Sets up the whole editor for a freshly loaded bitmap: size type, main image, controller
     * activation, the starting tool from typekey, and finally movie texts. A null or recycled
     * bitmap is ignored.
     */
    public final void onBitmapLoaded(final Bitmap bitmap, ImageSizes imageSizes) {

        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The bars were disabled in onDownloadStart; they are re-enabled only once a usable bitmap
        // exists.
        navBar.setClickable(true);
        bottomBar.setClickable(true);

        // Stays {-1, -1} when the loader reports no sizes, and is passed to the controller as is.
        int[] realSize = new int[]{-1, -1};

        if (imageSizes != null) {

            realSize = imageSizes.getRealSize();

            trackImageSizes(imageSizes.getOriginalSize(), imageSizes.getNewSize(), imageSizes.getBucketSize());
        }

        // Height divided by width: 1080x1080 gives 1.0, 1920 wide by 1080 high gives 0.5625, and
        // 1080 wide by 1920 high gives about 1.78.
        float height = (float) (bitmap.getHeight()) / (float) (bitmap.getWidth());

        // ImageSpc size types 0, 1 and 2 select LARGE, MEDIUM and SMALL directly; any other value
        // falls back to the aspect ratio below.
        if (imageSpc.getSizeType() == 0) {
            editControls.setSizeType(SIZE_TYPE_LARGE);
            navBar.setSelectSize(SIZE_TYPE_LARGE);
            editController.OnSizeChange(SIZE_TYPE_LARGE);
        } else if (imageSpc.getSizeType() == 1) {
            editControls.setSizeType(SIZE_TYPE_MEDIUM);
            navBar.setSelectSize(SIZE_TYPE_MEDIUM);
            editController.OnSizeChange(SIZE_TYPE_MEDIUM);
        } else if (imageSpc.getSizeType() == 2) {
            editControls.setSizeType(SIZE_TYPE_SMALL);
            navBar.setSelectSize(SIZE_TYPE_SMALL);
            editController.OnSizeChange(SIZE_TYPE_SMALL);
            showTips();
        } else {
            // Ratios strictly between 0.9 and 1.1 are treated as square (MEDIUM), ratios strictly
            // between 0.5 and 0.6 as wide (SMALL), and everything else as LARGE. So 1.0 gives
            // MEDIUM, 0.5625 gives SMALL, and 1.78 or 0.75 give LARGE.
            if (height > 0.9 && height < 1.1) {
                editControls.setSizeType(SIZE_TYPE_MEDIUM);
                navBar.setSelectSize(SIZE_TYPE_MEDIUM);
                editController.OnSizeChange(SIZE_TYPE_MEDIUM);
            } else if (height > 0.5 && height < 0.6) {
                editControls.setSizeType(SIZE_TYPE_SMALL);
                navBar.setSelectSize(SIZE_TYPE_SMALL);
                editController.OnSizeChange(SIZE_TYPE_SMALL);
                showTips();
            } else {
                editControls.setSizeType(SIZE_TYPE_LARGE);
                navBar.setSelectSize(SIZE_TYPE_LARGE);
                editController.OnSizeChange(SIZE_TYPE_LARGE);
            }
        }
        editControls.setImageBitmap(bitmap);
        editControls.getImageEditMiddleBar().setVisibility(View.VISIBLE);

        // The controller is activated only once; a second load while it is enabled just swaps the
        // displayed bitmap.
        if (editController != null && !editController.getEnabled()) {
            editController.onActivate(bitmap, realSize);
        }

        if (imageSpc.getSubtitles() != null && imageSpc.getSubtitles().size() > 0) {
            editControls.setMovieControlTips(imageSpc.getSubtitles().get(0).getSubtitleCN(), imageSpc.getSubtitles().get(0).getSubtitleEN());
        }

        // The spine-sticker tool is selected by default; the posted branches below may switch to
        // another tool afterwards.
        editController.activateTool(Tools.SPINESTICKER);
        bottomBar.selectTool(Tools.SPINESTICKER);


        // Each starting action is posted to the main image view, so it runs on the UI thread after
        // the size and bitmap changes above have been queued.
        if (imageSpc == null || imageSpc.getTypekey() == 0) {

            getMainImage().post(new Runnable() {

                @Override
                public void run() {

                    activateSpineTool();
                }

            });

        } else if (imageSpc.getTypekey() == 4) { // 自动添加贴纸

            getMainImage().post(new Runnable() {

                @Override
                public void run() {

                    activateStickerTool();
                }

            });
        } else if (imageSpc.getTypekey() == 2) {

            getMainImage().post(new Runnable() {

                @Override
                public void run() {
                    activateFilterTool();
                }
            });


        } else if (imageSpc.getTypekey() == 3) {

            getMainImage().post(new Runnable() {

                @Override
                public void run() {
                    activateExposureTool();
                }
            });


        } else if (imageSpc.getTypekey() == 1 && imageSpc.getCameraTheme() != null && imageSpc.getCameraTheme().getId() != 0) {

            // The paywall is shown only for a non-VIP user and a charged, unpaid theme that is not
            // an ad video; otherwise the theme is applied directly.
            if (!UserHelper.getInstance().isVip() && imageSpc.getCameraTheme().isCharge() && !imageSpc.getCameraTheme().isPay() && !imageSpc.getCameraTheme().isAdVideo()) {
                showThemePaywall(imageSpc.getCameraTheme());

            } else {
                applyCameraTheme();
            }
        }

        // Movie texts are requested last, whichever starting tool was chosen.
        getMoiveData();
    }

    /**
     * Looks up the ImageSpc theme by id in the controller's lists and applies it. Themes not found
     * locally are downloaded, and the panel then switches to the BETTER tool.
     */
    public final void applyCameraTheme() {
        getMainImage().post(new Runnable() {

            @Override
            public void run() {

                CameraTheme cameraTheme = null;
                EffectDataService service = editController.getService(EffectDataService.class);

                // Ids of 100000 or more are searched among the asset themes and smaller ids among
                // the local themes; e.g. 100003 is checked only against assets. The last matching
                // entry wins.
                if (imageSpc.getCameraTheme().getId() >= 100000) {
                    List<CameraTheme> list = service.getAssetCameraTheme();
                    if (list != null) {
                        for (CameraTheme ct : list) {
                            if (ct.getId() == imageSpc.getCameraTheme().getId()) {
                                cameraTheme = ct;
                            }
                        }
                    }
                } else {

                    List<CameraTheme> list = service.getLocalCameraTheme();
                    if (list != null) {
                        for (CameraTheme ct : list) {
                            if (ct.getId() == imageSpc.getCameraTheme().getId()) {
                                cameraTheme = ct;
                            }
                        }
                    }
                }

                if (cameraTheme != null) {
                    editController.addCameraTheme(cameraTheme);
                } else {

                    // A missing theme below 100000 is downloaded and marked to play, with progress
                    // shown until it arrives. A missing asset-range id is simply not applied.
                    if (imageSpc.getCameraTheme().getId() < 100000) {
                        cameraTheme = imageSpc.getCameraTheme();
                        cameraTheme.setToPlay(true);

                        editController.themeDown(cameraTheme);

                        showProgressDialog();
                    }
                }

                editController.activateTool(Tools.BETTER);
                bottomBar.selectTool(Tools.BETTER);

                if (cameraTheme != null) {
                    // The panel highlights the theme by its id narrowed to int.
                    editController.refreshCameraPanel((int) cameraTheme.getId());
                }
            }
        });
    }

    private void activateStickerTool() {
        // The sticker is acted on only when ImageSpc has a sticker with a non-zero id. A non-VIP
        // user with a charged, unpaid sticker sees the paywall; otherwise it is added at once.
        if (imageSpc.getStickerEntity() != null && imageSpc.getStickerEntity().getStickerId() != 0) {
            if (!UserHelper.getInstance().isVip() && imageSpc.getStickerEntity().isCharge() && !imageSpc.getStickerEntity().isPay()) {
                showStickerPaywall(imageSpc.getStickerEntity());
            } else {
                applyPurchasedSticker();
            }
        }

        // The BETTER tool is selected whether or not a sticker was added or the paywall is still
        // open.
        editController.activateTool(Tools.BETTER);
        bottomBar.selectTool(Tools.BETTER);
    }

    private void activateFilterTool() {
        // A filter id of 0 means none was requested, so only the tool switch happens.
        if (imageSpc.getFilterId() != 0) {
            editController.renderFilterTask(imageSpc.getFilterId());
        }

        editController.activateTool(Tools.BETTER);
        bottomBar.selectTool(Tools.BETTER);
    }

    private void activateExposureTool() {
        editController.activateTool(Tools.EXPOSORE);
        bottomBar.selectTool(Tools.EXPOSORE);
        showExposureGuide();
    }

    private void activateSpineTool() {
        editController.activateTool(Tools.SPINESTICKER);
        bottomBar.selectTool(Tools.SPINESTICKER);
    }

    public void trackImageSizes(String originalSize, String newSize, String bucketSize) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("originalSize", originalSize);
        data.put("newSize", newSize);
        data.put("bucketSize", bucketSize);
    }

    private void getMoiveData() {

        // Preset subtitles in ImageSpc mean nothing is fetched. Otherwise 20 movies are requested,
        // and their subtitles fill the movie control, card writer and first card text.
        if (imageSpc.getSubtitles() != null && imageSpc.getSubtitles().size() > 0) {

            imageSpc.isAlbum();
        } else {
            bind(NetClient.getInstance().getMovies("20"), new ActionRespone<Movies>() {
                @Override
                public void onNext(Movies movies) {
                    LocalDataService service = editController.getService(LocalDataService.class);
                    if (movies.getSubtitles() != null && movies.getSubtitles().size() > 0) {
                        // Three independent random picks are made from the same list, so the
                        // subtitle, card writer and first text may come from one movie or from
                        // three different ones.
                        int movieIndex = new Random().nextInt(movies.getSubtitles().size());
                        Movie movie = movies.getSubtitles().get(movieIndex);

                        service.setMoiveCn(movie.getSubtitleCN());
                        service.setMoiveEn(movie.getSubtitleEN());

                        editControls.setMovieControlTips(service.getMoiveCn(), service.getMoiveEn());
                        movieTextReady = true;

                        int writerIndex = new Random().nextInt(movies.getSubtitles().size());
                        Movie writerMovie = movies.getSubtitles().get(writerIndex);

                        service.setCardWriter(new CardWriter(writerMovie.getSubtitleCN(), "", writerMovie.getSourceName()));

                        int firstTextIndex = new Random().nextInt(movies.getSubtitles().size());
                        final Movie firstTextMovie = movies.getSubtitles().get(firstTextIndex);

                        if (firstTextMovie != null) {

                            // The first card text is applied after a 100 ms delay on
                            // messageHandler instead of immediately.
                            messageHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    editController.prepareCardFirstText(firstTextMovie.getSubtitleCN());
                                }
                            }, 100);
                        }
                    }
                }

                @Override
                public void onError(Errors errors) {

                }
            });
        }
    }

    @Override
    public void onDownloadStart() {
        showProgressDialog2(getString(R.string.loading));
        navBar.setClickable(true);
        bottomBar.setClickable(false);
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, ImageSizes sizes) {
        // The progress is dismissed on every outcome. A missing or recycled bitmap just drops the
        // task without a toast; load errors toast through onImageLoadFailed.
        dismissProgressDialog();

        if (bitmap == null || bitmap.isRecycled()) {
            downloadTask = null;
        } else {
            onBitmapLoaded(bitmap, sizes);
        }

    }

    @Override
    public void onStickerChosen(String group, int selectIndex, StickerList.Sticker sp) {
        // Spine-sticker picks and clears go straight to the controller by group, index and
        // position.
        editController.addSpineSticker(group, selectIndex, sp);
    }

    @Override
    public void onClearSelection(int position) {
        editController.removeSpineSticker(position);
    }

    @Override
    public void onSelectionChanged() {

    }

    @Override
    public void onSelectionCleared() {
        // Clearing the sticker selection opens the subtitle editor, the same path as tapping the
        // subtitle.
        openMovieEditor();
    }

    public final void openMovieEditor() {

        // With preset subtitles the editor never opens: album images hide the subtitle and show a
        // hint, and others do nothing. Without presets the current stored subtitle is edited, and
        // the result returns under REQUEST_MOVIE_TEXT.
        if (imageSpc.getSubtitles() != null && imageSpc.getSubtitles().size() > 0) {
            if (imageSpc.isAlbum()) {
                editControls.hideSubTitle();
                ToastUtil.show(mContext, getString(R.string.hint_zhidingzimu));
            }
        } else {

            LocalDataService service = editController.getService(LocalDataService.class);
            TextSpc textSpc = new TextSpc();
            textSpc.isSubtitle = true;
            textSpc.subtitleCN = service.getMoiveCn();
            textSpc.subtitleEN = service.getMoiveEn();
            MovieEditActivity.start(this, REQUEST_MOVIE_TEXT, textSpc, service.getSourceImageUri());
        }
    }

    @Override
    public void onBackPressed() {
        // A hidden bottom bar is revealed and that uses up the back press; only a second back
        // press reaches the controller or the exit dialog.
        if (bottomBar.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
            return;
        }

        if (!editController.onBackPressed()) {
            showExitDialog();
        }
    }

    @Override
    public void onContrastUpClick() {
        editController.onContrastUpClick();
    }

    @Override
    public void onContrastDownClick() {
        editController.onContrastDownClick();
    }

    public void onDismiss() {
        // Closing the dialog cancels the controller's pending operation.
        editController.onCancel();
    }

    @Override
    public void onImageSideClick() {
        // Tapping beside the image toggles how the image fits the edit area.
        editControls.toggleFitMode();
    }

    @Override
    public void onSubTitleClick() {
        openMovieEditor();
    }

    @Override
    public void onNextClicked() {
        editController.onNextClick();
    }

    @Override
    public void onCancelClicked() {
        editController.onCancelClick();
    }

    @Override
    public void onEffectProgressClick(boolean isSlide, boolean isSupportCrop, String txt, double value) {
        // The slider is configured with the effect's mode, crop support, label and start value
        // before it slides in; each move then reports through onValueChanged.
        progressControl.setupEffect(isSlide, isSupportCrop, txt, value);
        progressControl.slideIn();
    }

    @Override
    public void onValueChanged(double value) {
        editController.onEffectProgress(value);
    }

    @Override
    public void onSizeTypeSelected(int type) {

        // SMALL shows the movie tips (once they are ready) and, the first time, the movie guide;
        // other sizes hide the tips.
        if (type == SIZE_TYPE_SMALL) {
            showTips();
        } else {
            hideMovieTip();
        }

        if (type == ImageEditActivity.SIZE_TYPE_SMALL) {
            showMovieGuide();
        } else if (type == ImageEditActivity.SIZE_TYPE_LARGE) {
        }
        editControls.setSizeType(type);
        editController.OnSizeChange(type);

        // If the bottom bar was hidden, for example during text entry, it is shown again and the
        // soft keyboard closed.
        if (bottomBar.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);

            SoftInputUtil.hideKeyBoard((Activity) mContext);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes reach the controller after the platform has handled them.
        editController.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void startStickerShop() {

        if (isNetworkAvailable(this)) {
            // The shop receives the current stickers' hash and the ids collected from ad
            // selections; its result comes back under REQUEST_STICKER_SHOP. Without a network only
            // a toast is shown.
            StickerShopActivity.launch((Activity) mContext, REQUEST_STICKER_SHOP, getStickerHolderView().getStickerHash(), stickerIds);
        } else {
            ToastUtil.show(this, "没有网络，请检查网络设置");
        }

    }

    @Override
    public void onTextStickerDeleted(TextStickerConfig config) {
        editController.onTextStickerDeleted(config);
    }

    @Override
    public void handleStickerDeleted(ImageStickerConfig config) {
        // Deleting a spine sticker refreshes the picker at that sticker's position; other image
        // stickers are removed through the controller.
        if (config.isSpineSticker()) {
            spineStickerImage.refreshStickers(config.getSpineStickerPosition());
        } else{
            editController.onImageStickerDeleted(config);
        }

    }

    /**
     * Shows progress and asks the server to buy the sticker. On success the sticker from ImageSpc
     * is added; on low balance a dialog offers the conversion request; any other error toasts the
     * server message.
     */
    public final void purchaseSticker(final StickerEntity sticker) {

        showProgressDialog();
        HttpClient.getInstance().vipStickerPay(sticker.getStickerId() + "").subscribe(new ActionRespone<String>() {

            @Override
            public void onNext(String result) {
                dismissProgressDialog();
                ToastUtil.show(mContext, "购买贴纸成功");
                applyPurchasedSticker();
            }

            @Override
            public void onError(Errors errors) {
                dismissProgressDialog();

                if (errors.getStatus() == Errors.LACK_OF_BALANCE) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("金币不足");
                    // The price is cast to int before multiplying by 10, so a price of 12.5 is
                    // shown as 120.
                    builder.setMessage("当前金币不足，是否使用钻石抵扣，共" + (int) sticker.getPrice() * 10 + "个钻石");
                    View userTagLayout = LayoutInflater.from(ImageEditActivity.this.getContext()).inflate(R.layout.dialog_coin_to_diamond, null);
                    builder.setContentView(userTagLayout);
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The conversion is requested with the whole-number price,
                                    // e.g. 12 for 12.5, and its success path calls purchaseSticker
                                    // again.
                                    payStickerWithDiamonds((int) sticker.getPrice(), sticker);
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else {
                    ToastUtil.show(mContext, errors.getResponeMessage());
                }
            }
        });
    }


    public final void payStickerWithDiamonds(final int coin, final StickerEntity sticker) {
        HttpClient.getInstance().CoinToDiamomd(coin).subscribe(new ActionRespone<DataResponse>() {

            @Override
            public void onNext(DataResponse result) {

                // Status 0 retries the sticker purchase; status 62001 toasts and opens the
                // recharge screen. Any other status gives no feedback.
                if (result.getStatus() == 0) {
                    purchaseSticker(sticker);
                } else if (result.getStatus() == 62001) {
                    ToastUtil.show(ImageEditActivity.this.getContext(), "钻石不足，请充值");
                    RechargeActivity.launchFromContext(ImageEditActivity.this.getContext());
                }
            }

            @Override
            public void onError(Errors errors) {
                ToastUtil.show(ImageEditActivity.this.getContext(), errors.getResponeMessage());
            }

        });

    }

    /**
     * Unlike the sticker path, a successful conversion marks the theme paid and applies it
     * directly, without retrying purchaseTheme.
     */
    public final void payCameraThemeWithDiamonds(final CameraTheme theme, final int coin) {
        HttpClient.getInstance().CoinToDiamomd(coin).subscribe(new ActionRespone<DataResponse>() {

            @Override
            public void onNext(DataResponse result) {
                if (result.getStatus() == 0) {
                    dismissProgressDialog();
                    theme.setPay(true);
                    applyCameraTheme();
                } else if (result.getStatus() == 62001) {
                    ToastUtil.show(ImageEditActivity.this.getContext(), "钻石不足，请充值");
                    RechargeActivity.launchFromContext(ImageEditActivity.this.getContext());
                }
            }

            @Override
            public void onError(Errors errors) {
                ToastUtil.show(ImageEditActivity.this.getContext(), errors.getResponeMessage());
            }

        });

    }

    public final void purchaseTheme(final CameraTheme theme) {
        showProgressDialog();
        // Shows progress and requests the theme purchase; success marks the theme paid and applies
        // it.
        HttpClient.getInstance().vipThemePay(theme.getId() + "").subscribe(new ActionRespone<String>() {
            @Override
            public void onNext(String result) {
                dismissProgressDialog();
                theme.setPay(true);
                applyCameraTheme();
            }

            @Override
            public void onError(Errors errors) {

                dismissProgressDialog();

                // A low balance offers the conversion dialog, with the same int-then-times-10
                // figure as for stickers.
                if (errors.getStatus() == Errors.LACK_OF_BALANCE) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("金币不足");
                    builder.setMessage("当前金币不足，是否使用钻石抵扣，共" + (int) theme.getPrice() * 10 + "个钻石");
                    View userTagLayout = LayoutInflater.from(ImageEditActivity.this.getContext()).inflate(R.layout.dialog_coin_to_diamond, null);
                    builder.setContentView(userTagLayout);
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    payCameraThemeWithDiamonds(theme, (int) theme.getPrice());
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else if (errors.getStatus() == Errors.ALREADY_PAY) {
                    dismissProgressDialog();
                    theme.setPay(true);
                    applyCameraTheme();
                } else {
                    ToastUtil.show(mContext, errors.getResponeMessage());
                }
            }
        });
    }

    /**
     * The preview dialog offers buying, which starts purchaseSticker, or opening the VIP
     * application; the theme version below works the same way with purchaseTheme.
     */
    public final void showStickerPaywall(final StickerEntity sticker) {

        ShowBuyPreviewFragment sbf = ShowBuyPreviewFragment.newInstance(new ShowBuyPreviewFragment.OnDialogPayListener() {
            @Override
            public void onBuy() {
                purchaseSticker(sticker);
            }

            @Override
            public void onApplyVip() {
                ApplyVIPActivity.start(mContext);
            }
        }, sticker.getPreviewPic(), sticker.getPrice());
        sbf.show(getSupportFragmentManager(), "Dialog");
    }

    public final void showThemePaywall(final CameraTheme theme) {
        ShowBuyPreviewFragment sbf = ShowBuyPreviewFragment.newInstance(new ShowBuyPreviewFragment.OnDialogPayListener() {
            @Override
            public void onBuy() {
                purchaseTheme(theme);
            }

            @Override
            public void onApplyVip() {
                ApplyVIPActivity.start(mContext);
            }
        }, theme.getPreviewPic(), theme.getPrice());
        sbf.show(getSupportFragmentManager(), "Dialog");
    }

    /**
     * Adds the sticker from ImageSpc as a paid effect with its small and big pictures and records
     * its id with the controller. It is used both for stickers that need no payment and after a
     * successful purchase.
     */
    public final void applyPurchasedSticker() {

        StickerEntity sticker = imageSpc.getStickerEntity();
        StickerEffect effect = new StickerEffect(sticker.getTitle(), sticker.getSmallPic(), sticker.getBigPic(), 2, sticker.getStickerId());
        effect.setPay(true);
        editController.addSticker(effect);
        editController.addStickerId(sticker.getStickerId());
    }


}
