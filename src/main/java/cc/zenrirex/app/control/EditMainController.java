/*
 * Runs a photo editing screen. It holds a working bitmap, a separate copy of the source bitmap,
 * and optional double-exposure and vignette bitmaps, and it opens one tool panel at a time over
 * them. Panels come from the registered panel loader service and move through OPENING, OPENED and
 * CLOSED; a panel's applied result comes back through onComplete and replaces the working bitmap.
 * Camera themes are downloaded as zips, unpacked, and parsed into a template whose filter,
 * adjustments, double exposure, stickers and subtitle are pushed into the shared custom filter and
 * the sticker holder. Render, vignette and template work runs on a single-thread executor, reports
 * to the supplied Handler through empty messages, and returns to the UI thread for view changes.
 */
package cc.zenrirex.app.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.control.video.RenderResHelper;
import cc.zenrirex.app.effects.AbstractPanel;
import cc.zenrirex.app.effects.BetterEffectPanel;
import cc.zenrirex.app.effects.Memento;
import cc.zenrirex.app.effects.StickersPanel;
import cc.zenrirex.app.effects.TextEffectPanel;
import cc.zenrirex.app.effects.Tools;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.CameraTemplate;
import cc.zenrirex.app.model.CameraTheme;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;
import cc.zenrirex.app.model.edit.FilterEffect;
import cc.zenrirex.app.model.edit.StickerEffect;
import cc.zenrirex.app.model.edit.TextSpc;
import cc.zenrirex.app.model.spine.StickerList;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.ui.camera.edit.movie.MovieEditActivity;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.BottomBarControls;
import cc.zenrirex.app.views.CropExporeImageView;
import cc.zenrirex.app.views.EditImageView;
import cc.zenrirex.app.views.ImageEditControls;
import cc.zenrirex.app.views.ImageEditMiddleBar;
import cc.zenrirex.app.views.NavBarViewControls;
import cc.zenrirex.app.views.sticker.ImageStickerConfig;
import cc.zenrirex.app.views.sticker.StickerConfigInterface;
import cc.zenrirex.app.views.sticker.StickerHolderView;
import cc.zenrirex.app.views.sticker.TextStickerConfig;
import cc.zenrirex.camera.filters.RSFilter.RS.RSCustomFilter;
import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import cc.zenrirex.camera.utils.DecodeUtils;
import cc.zenrirex.core.common.utils.BitmapUtils;
import cc.zenrirex.core.common.utils.LocalDisplay;
import cc.zenrirex.core.common.utils.SystemUtils;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EditMainController implements IController, AbstractPanel.OnApplyResultListener,DownloadStatusListenerV1 {
    /**
     * Integer what-codes sent to the Handler given to the constructor. Code that reads the
     * messages compares against these constants, not the ordinals of the STATE enum.
     */
    public final static int AGAIN_PICK_PICTURE = 0X06;
    public final static int PICK_PICTURE = 0X05;
    public final static int STATE_SHOW_PROGRESS = 0X09;
    public final static int STATE_SHOW_DISMISS_PROGRESS = 0X0A;
    public static final int STATE_SAVE_COMPLATE = 0XF;
    public static final int STATE_THEMR_COMPLATE = 0X0E;
    public static final int STATE_PARASE_TEMPLATE_COMPLATE = 0X11;
    public static final int STATE_CAMERA_TEMPLATE_RENDER = 0X12;
    public static final int STATE_VIGNETTE_COMPLATE = 0X10;
    public static final int STATE_DISABLED = 0X4;
    public static final int STATE_CLOSED = 0X3;
    public static final int STATE_ENABLED = 0X6;
    public static final int STATE_CLOSING = 0X2;
    public static final int STATE_OPENING = 0X0;
    public static final int STATE_OPENED = 0X1;
    /**
     * Snapshot of the subtitle, hv text and card writer, taken in parseTemplateComplete before a
     * theme overwrites them. clearCameraTheme and resetCameraTemple restore it and then set it
     * back to null.
     */
    public Memento memento;
    /**
     * Template parsed from the theme's post_theme.json. When both this and cameraTheme are
     * non-null, a theme's stickers, texts and filters are applied.
     */
    public CameraTemplate cameraTemplate;
    /**
     * Single-thread executor, so tasks run one after another in the order they are submitted;
     * execute creates a new one if dispose has set this to null.
     */
    public ExecutorService scheduledExecutorService;
    /**
     * Card text waiting to be shown. prepareCardFirstText sets it, and addDefauleHvText turns it
     * into the hv text.
     */
    public String prepareCardtext;
    /**
     * Cleared by the first addCardText call. It decides whether a card add counts as the default
     * one that shows the tip.
     */
    public boolean isFirstAddCardText = true;
    private CameraTheme cameraTheme;
    private TextStickerConfig textStickerConfig;
    private CardControllerService cardControllerService;
    /**
     * Working bitmap shown in the main image. When it is replaced, the old one is recycled unless
     * it is the same object as the original or the new result.
     */
    private Bitmap mBitmap;
    /**
     * Result of a double-exposure render. getOriginalBitmap returns it in place of the original
     * while isThemeExpose is set, so later renders start from the exposed image.
     */
    private Bitmap mExposeBitmap;
    /**
     * Vignette mask produced by VignetteTask and shown in the separate vignette image view, drawn
     * over the main image rather than baked into mBitmap.
     */
    private Bitmap mVignetteBitmap;

    public enum STATE {
        CLOSED, DISABLED, OPENING, OPENED
    }

    /**
     * Tool whose panel is open, or null when no panel is open. It is reset in the CLOSED
     * transition.
     */
    private Tools mCurrentEntry;
    /**
     * Starts as DISABLED. Only onActivate moves it to CLOSED, and activateTool moves it through
     * OPENING to OPENED.
     */
    private STATE mCurrentState = STATE.DISABLED;

    private AbstractPanel mCurrentEffect;
    /**
     * Independent copy of the bitmap from the last activation or updateOriginal result. Recycle
     * paths compare against it so it is not freed while it is still the render source.
     */
    private Bitmap mOriginalBitmap;
    /**
     * Size type from the last OnSizeChange, compared with ImageEditActivity.SIZE_TYPE_SMALL to
     * choose sticker positions and whether the card text shows.
     */
    private int mCurrentSize;

    /**
     * Host of this controller. It is also cast to Activity and Context, so the implementation must
     * be an Activity. dispose sets it to null.
     */
    private EditContext mContext;
    private final ServiceLoader<BaseContextService> mServiceLoader;
    private final Handler mHandler;
    /**
     * Panel loader, looked up from the service loader on the first activateTool call and cached
     * after that.
     */
    private AbstractPanelLoaderService mPanelCreatorService;
    /**
     * Set by CameraTemplateTask when a theme has a usable double-exposure image. It switches
     * getOriginalBitmap to mExposeBitmap and makes the follow-up render use mBitmap.
     */
    private boolean isThemeExpose = false;

    /**
     * Callbacks the host screen provides. Most controller getters forward to it, and progress,
     * sticker and text clicks are passed back up through it.
     */
    public interface EditContext {
        void onEffectProgressClick(boolean isOnTouch,boolean frombar, String textAlive, double pro);
        void showProgressDialog();
        void startStickerShop();
        void dismissProgressDialog();
        ViewGroup getOptionsPanelContainer();
        ImageEditControls getImageEditControls();
        Context getContext();
        void AddTextSticker();
        void AddBlackTextSticker();
        void onOnTextClick(String textAlive);
        void modifyHvText();
        FragmentManager getImageFragmentManager();
        ImageEditMiddleBar getImageEditMiddleBar();
        StickerHolderView getStickerHolderView();
        ViewGroup getDrawingImageContainer();
        NavBarViewControls getNavBarViewBar();
        ViewGroup getImageContentPanelContainer();
        EditImageView getMainImage();
        BottomBarControls getBottomBar();
        CoreService getCoreService();
    }

    /**
     * The service loader must exist before initServices registers into it. The state starts as
     * DISABLED, so this final call sends no message.
     */
    public EditMainController(EditContext context, Handler handler) {
        mContext = context;
        mHandler = handler;
        mServiceLoader = new ServiceLoader<BaseContextService>(this);
        scheduledExecutorService = Executors.newSingleThreadExecutor();
        initServices(context);
        setCurrentState(STATE.DISABLED);
    }

    /**
     * Registers the local data, panel loader, effect data, RenderScript filter and card services.
     * Effect data is registered by class, and every other service as an instance bound to this
     * controller; the card service is also kept in a field for direct calls.
     */
    private synchronized void initServices(EditContext context) {
        LocalDataService localDataService = new LocalDataService(this);
        mServiceLoader.register(localDataService);
        AbstractPanelLoaderService panelLoaderService = new AbstractPanelLoaderService(this);
        mServiceLoader.register(panelLoaderService);
        mServiceLoader.register(EffectDataService.class);
        mServiceLoader.register(new FilterRsService(this));
        cardControllerService = new CardControllerService(this);
        mServiceLoader.register(cardControllerService);
    }


    /**
     * The open panel gets the rotation first through onScroll(90f). Only when there is no panel,
     * or the panel returns false, is the main image turned 90 degrees.
     */
    public void rotateImage() {
        if (mCurrentEffect != null) {
            if (!mCurrentEffect.onScroll(90f))
                roateBitmap();
        } else {
            roateBitmap();
        }

    }

    /**
     * Casts the host, so this throws ClassCastException if the EditContext is not an Activity.
     */
    @Override
    public Activity getBaseActivity() {
        return (Activity) mContext;
    }

    @Override
    public Context getBaseContext() {
        return (Activity) mContext;
    }

    public void onCancel() {
        cancel();
    }

    /**
     * Lets the open panel finish and apply its result. It does nothing when no panel is open.
     */
    public void onConfirmEffect() {
        if (mCurrentEffect != null) {
            mCurrentEffect.onFinish();
        }
    }

    public void onCancelEffect() {
        if (mCurrentEffect != null) {
            mCurrentEffect.onHide();
        }
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * Listener callback from a panel's applied result. updateOriginal decides whether the result
     * also becomes the new original copy.
     */
    @Override
    public void onComplete(final Bitmap bitmap, boolean updateOriginal) {
            setNextBitmap(bitmap, updateOriginal);
    }

    /**
     * Lookup order: the exposed bitmap while a double-exposure theme is active, then the original
     * copy, then a fresh copy made from mBitmap. It returns null only when none of these exists or
     * all are recycled.
     */
    @Override
    public Bitmap getOriginalBitmap() {
        if (isThemeExpose) {
            if (mExposeBitmap != null && !mExposeBitmap.isRecycled())
                return mExposeBitmap;
        }
        if (mOriginalBitmap != null && !mOriginalBitmap.isRecycled()) {
            return mOriginalBitmap;
        }
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mOriginalBitmap = BitmapUtils.copyBitmap(mBitmap, mBitmap.getConfig());
        }
        return mOriginalBitmap;
    }

    @Override
    public ViewGroup getDrawingView() {
        return mContext.getDrawingImageContainer();
    }

    /**
     * Returns null once dispose has cleared mContext, so late callbacks such as setDelyHide's
     * runnable can test for it.
     */
    @Override
    public ImageEditControls getImageEditControls() {
        if(mContext==null)
        {
            return null;
        }
        return mContext.getImageEditControls();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mContext.getImageFragmentManager();
    }

    @Override
    public FrameLayout getMainFrameLayout() {
        return mContext.getImageEditControls().getMainFragmentLayout();
    }

    @Override
    public EditImageView getMainImage() {
        return mContext.getMainImage();
    }

    @Override
    public NavBarViewControls getNavBarViewControls() {
        return mContext.getNavBarViewBar();
    }

    @Override
    public StickerHolderView getStickerHolderView() {
        return mContext.getStickerHolderView();
    }

    @Override
    public ImageView getVignetteImageView() {
        return mContext.getImageEditControls().getVignetteImageView();
    }


    @Override
    public void restoreImage() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            getMainImage().setImageBitmap(mBitmap);
        }
    }

    @Override
    public void roateBitmap() {
        getMainImage().rotateImage(90);
    }

    @Override
    public void removeAllDrawingViews() {
        mContext.getDrawingImageContainer().removeAllViews();
    }

    /**
     * Does nothing after dispose, so UI work posted from executor tasks is dropped rather than run
     * against a destroyed host.
     */
    @Override
    public void runOnUiThread(Runnable runnable) {
        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(runnable);
        }
    }

    /**
     * True in every state except DISABLED, so CLOSED counts as enabled.
     */
    public boolean getEnabled() {
        return mCurrentState != STATE.DISABLED;
    }

    public boolean isOpened() {
        return mCurrentState == STATE.OPENED;
    }

    public boolean isClosed() {
        return mCurrentState == STATE.CLOSED;
    }

    /**
     * Must be called once while DISABLED, before any tool or render; a second call throws. It
     * stores the bitmap, makes the original copy, records the source size and moves to CLOSED.
     */
    public void onActivate(Bitmap bitmap, int[] size) {
        if (mCurrentState != STATE.DISABLED) {
            throw new IllegalStateException("Cannot activate. Already active!");
        }

        // Drops the reference to the previous bitmap without recycling it.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap = null;
        }

        mBitmap = bitmap;
        double cachesize = SystemUtils.getApplicationTotalMemory();
        if (cachesize > 256) {
        } else if (cachesize == 256) {

        } else {

        }
        // An independent copy is kept, so later recycling of the working bitmap cannot free the
        // original shown by the comparison view.
        mOriginalBitmap = BitmapUtils.copyBitmap(mBitmap, mBitmap.getConfig());

        mContext.getImageEditControls().setOriginalImageBitmap(mOriginalBitmap);
        LocalDataService localDataService = getService(LocalDataService.class);
        // The source image size is stored in LocalDataService for later readers of that service.
        localDataService.setSourceImageSize(size);
        // Coming from DISABLED, the CLOSED transition skips destroying a panel, because none
        // exists yet.
        setCurrentState(STATE.CLOSED);
    }

    /**
     * Only acts while a panel is OPENED. A null panel in that state is treated as an invalid state
     * and throws.
     */
    public void cancel() {
        if (!isOpened())
            return;
        if (mCurrentEffect == null)
            throw new IllegalStateException("there is no current effect active in the context");
        mCurrentEffect.onHide();
        onClose();
    }

    public CameraTheme getCameraTheme() {
        return cameraTheme;
    }

    public CardControllerService getCardControllerService() {
        return cardControllerService;
    }

    @Override
    public boolean isCameraExposore() {
        return isThemeExpose;
    }

    /**
     * Replaces the card text with new text while keeping the white or black card colour stored in
     * LocalDataService.
     */
    public void modifyStickerText(String text) {
        getImageEditControls().getStickerHolderView().removeCardText();
        LocalDataService localDataService = getService(LocalDataService.class);
        addCardText(text,localDataService.isTextCardColorWhite(),false);
    }

    public void setCameraTheme(CameraTheme cameraTheme) {
        this.cameraTheme = cameraTheme;
    }

    /**
     * A panel may provide an option view, an image-content view, both or neither. Each view is
     * inflated into its own container before the panel receives the current bitmap and parameters
     * through setResult.
     */
    private void prepareToolPanel(AbstractPanel panel, Tools entry, Bundle bundle) {
        if (panel instanceof AbstractPanel.OptionPanel) {
            View optionPanelControls = ((AbstractPanel.OptionPanel) panel).createOptionView(LayoutInflater.from((Context) mContext), mContext.getOptionsPanelContainer());
            mContext.getOptionsPanelContainer().addView(optionPanelControls);
        }
        if (panel instanceof AbstractPanel.ImageContentPanel) {
            View imageContentPanelControls = ((AbstractPanel.ImageContentPanel) panel).createImageContentView(LayoutInflater.from((Context) mContext), mContext.getImageContentPanelContainer());
            mContext.getImageContentPanelContainer().addView(imageContentPanelControls);

        }
        panel.setResult(mBitmap, bundle);
    }

    /**
     * Setting the current state again does nothing, so no duplicate handler messages are sent.
     */
    private void setCurrentState(STATE state) {
        STATE previousState = mCurrentState;
        if (state == previousState)
            return;
        mCurrentState = state;
        // OPENING and OPENED dereference mCurrentEffect, so callers must set it before switching
        // to those states.
        switch (state) {
            case OPENING:
                // The listener is attached before the panel is prepared and activated, so any
                // result it applies reaches onComplete.
                mCurrentEffect.setOnApplyResultListener(this);
                mHandler.sendEmptyMessage(STATE_OPENING);
                break;
            case OPENED:
                mCurrentEffect.activate();
                mHandler.sendEmptyMessage(STATE_OPENED);
                break;
            case CLOSED:
                // Detaches the listener before deactivating, so a late result from a closing panel
                // no longer replaces the bitmap, and removes the panel's views from both
                // containers.
                if (mCurrentEffect != null) {
                    mCurrentEffect.setOnApplyResultListener(null);
                    mCurrentEffect.deactivate();
                    mContext.getOptionsPanelContainer().removeAllViews();
                    mContext.getImageContentPanelContainer().removeAllViews();
                }
                // The exposure tool showed the nav bar in activateTool, so closing it hides the
                // bar again.
                if (mCurrentEntry == Tools.EXPOSORE) {
                    mContext.getNavBarViewBar().hideNavBar();
                }
                // Destroy and reset run on every close except the first one from DISABLED in
                // onActivate, when no panel exists yet.
                if (previousState != STATE.DISABLED) {
                    mCurrentEffect.destroy();
                    mCurrentEffect = null;
                    mCurrentEntry = null;
                }
                mHandler.sendEmptyMessage(STATE_CLOSED);
                // Asks the VM to collect garbage now that the panel and its views have been
                // released.
                System.gc();
                break;
            case DISABLED:
                mHandler.sendEmptyMessage(STATE_DISABLED);
                break;
        }

    }


    /**
     * Restores the bottom bar before the state change, because the CLOSED transition sets
     * mCurrentEntry to null, and deselectTool needs the entry.
     */
    private void onClose() {
        mContext.getBottomBar().deselectTool(mCurrentEntry);
        mContext.getBottomBar().setBottomVisibility(View.VISIBLE);
        setCurrentState(STATE.CLOSED);
    }


    /**
     * Expects an open panel, because mCurrentEffect is dereferenced without a check.
     */
    public void onNextClick() {
        mCurrentEffect.onFinish();
    }


    public void onCancelClick() {
        mCurrentEffect.onHide();

    }

    public void onInterTextClick(String textAlive) {
        cardControllerService.onInterTextClick(textAlive);

    }

    public void onWindowFocusChanged(boolean hasFocus) {
        cardControllerService.onWindowFocusChanged(hasFocus);
    }

    public void activateTool(Tools entry) {
        activateTool(entry, null);
    }

    /**
     * Does nothing when there is no live working bitmap. Otherwise it closes any open tool,
     * adjusts the bars for the new tool, creates its panel and takes it through OPENING and
     * OPENED.
     */
    public void activateTool(Tools entry, Bundle parameters) {
        if (mBitmap == null || mBitmap.isRecycled())
            return;
        // cancel only closes a panel that is OPENED. A panel left in any other state keeps
        // mCurrentEffect set, and the check below then throws.
        if (mCurrentEntry != null) {
            onCancel();
        }
        // The exposure tool takes the whole screen, so the middle and bottom bars are hidden and
        // the nav bar is shown. Every other tool shows both bars.
        if (entry == Tools.EXPOSORE) {
            mContext.getImageEditControls().setMiddleEditBarVisibility(View.GONE);
            mContext.getBottomBar().setBottomVisibility(View.GONE);
            mContext.getNavBarViewBar().showNavBar();
        } else {
            mContext.getBottomBar().setBottomVisibility(View.VISIBLE);
            mContext.getImageEditControls().setMiddleEditBarVisibility(View.VISIBLE);
        }
        if (mCurrentEffect != null)
            throw new IllegalStateException("There is already an active effect. Cannot activate new");


        if (mPanelCreatorService == null) {
            mPanelCreatorService = getService(AbstractPanelLoaderService.class);
        }

        // If the loader returns null for this entry, the state is left as it is and no panel
        // opens.
        AbstractPanel effect = mPanelCreatorService.createNew(entry);
        if (effect != null) {
            mCurrentEffect = effect;
            mCurrentEntry = entry;
            // Order matters: OPENING attaches the listener, prepareToolPanel adds the views and
            // hands over the bitmap, and OPENED then activates the panel.
            setCurrentState(STATE.OPENING);
            prepareToolPanel(effect, entry, parameters);
            setCurrentState(STATE.OPENED);
        }
    }

    /**
     * Selecting the applied theme again (same positive id) removes it. Otherwise the current theme
     * is reset first. A local theme with a positive id is loaded by CameraTemplateTask, and id 0
     * renders the plain original through an empty GPUImageFilter. For example, with theme 7
     * applied, choosing 7 clears it, and choosing a local theme 9 resets and loads 9. A non-local
     * positive id only gets the reset.
     */
    @Override
    public void addCameraTheme(CameraTheme cameraTheme) {
        if (this.cameraTheme != null && this.cameraTheme.getId() == cameraTheme.getId() && cameraTheme.getId() > 0) {
            clearCameraTheme();
        } else {
            resetCameraTemple();
            if (cameraTheme.isLocal() && cameraTheme.getId() > 0) {
                this.cameraTheme = cameraTheme;
                execute(new CameraTemplateTask(cameraTheme, mHandler));
            } else if (cameraTheme.getId() == 0) {
                FilterRsService filterRsService = getService(FilterRsService.class);
                RSCustomFilter filter = filterRsService.getCustomFilter();
                // Id 0 removes any double-exposure image and swaps in a pass-through
                // GPUImageFilter before rendering, so the render shows the image without theme
                // filtering.
                filter.setDoubleExposureImage(null);
                filter.setFilterToCustomFilter(new GPUImageFilter());
                execute(new RenderTask(false, mHandler));
            }


        }
    }



    /**
     * Fully removes a theme. It frees the exposed bitmap, resets effect data and filters, and
     * turns off the vignette. When a template was applied, it also removes the theme stickers,
     * restores the memento and re-renders from the original.
     */
    @Override
    public void clearCameraTheme() {
        if (isThemeExpose) {
            if (mExposeBitmap != null && !mExposeBitmap.isRecycled()) {
                // A bitmap that is also the working or original bitmap is left alone, because
                // recycling it would break the image still on screen.
                if (!mExposeBitmap.equals(mBitmap) && !mExposeBitmap.equals(mOriginalBitmap)) {
                    mExposeBitmap.recycle();
                    mExposeBitmap = null;
                }
            }
        }
        isThemeExpose = false;
        FilterRsService filterRsService = getService(FilterRsService.class);
        EffectDataService data = getService(EffectDataService.class);
        LocalDataService localDataService = getService(LocalDataService.class);
        RSCustomFilter filter = filterRsService.getCustomFilter();
        data.reset();
        filter.clearFilters();
        getVignetteImageView().setVisibility(View.GONE);
        // The vignette flag is cleared before the mask is freed, so startVignetteTask and
        // completeVignetteBitmap stop acting on it.
        if (localDataService.isVignette()) {
            localDataService.setVignette(false);
            if (mVignetteBitmap != null && !mVignetteBitmap.isRecycled()) {
                if(!mVignetteBitmap.equals(mOriginalBitmap)&&!mVignetteBitmap.equals(mBitmap)) {
                    mVignetteBitmap.recycle();
                    mVignetteBitmap = null;
                }
            }
        }
        if (cameraTheme != null && cameraTemplate != null) {

                getStickerHolderView().removeThemeStickers(cameraTheme.getId());

            // Restores the subtitle only if one of its two parts was non-blank, and rebuilds the
            // hv card from the saved text.
            if(memento!=null){
                if(!StrUtils.isBlank(memento.getMoiveCn())||!StrUtils.isBlank(memento.getMoiveEn())) {
                    localDataService.setMoiveCn(memento.getMoiveCn());
                    localDataService.setMoiveEn(memento.getMoiveEn());
                    getImageEditControls().setMovieControlTips(memento.getMoiveCn(), memento.getMoiveEn());
                }
                if(memento.getCardWriter()!=null){
                                    cardControllerService.setCardWriter(memento.getCardWriter());
                }
                if(!StrUtils.isBlank(memento.getHvText()))
                { localDataService.setHvText(memento.getHvText());
                    getStickerHolderView().removeCardText();
                    addDefauleHvText();
                }
            }
            memento = null;
            // With isThemeExpose already false, this RenderTask(false) renders from
            // mOriginalBitmap through the empty filter.
            filter.setDoubleExposureImage(null);
            filter.setFilterToCustomFilter(new GPUImageFilter());
            this.cameraTheme = null;
            cameraTemplate = null;
            execute(new RenderTask(false, mHandler));
        }
    }

    /**
     * Hides the nav bar first, then closes the open panel if one is OPENED.
     */
    @Override
    public void closeToolbar() {
        mContext.getNavBarViewBar().hideNavBar();
        cancel();
    }




    public void execute(Runnable runnable) {
        execute(runnable, true);
    }

    /**
     * showProgress shows the dialog on the calling thread before the task is queued. The executor
     * is created again if dispose has removed it.
     */
    public void execute(Runnable runnable, boolean showProgress) {
        if (showProgress) {
            showProgressDialog();
        }
        if (scheduledExecutorService == null)
            scheduledExecutorService = Executors.newSingleThreadExecutor();
        scheduledExecutorService.execute(runnable);
    }

    @Override
    public void showProgressDialog() {
        mContext.showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        mContext.dismissProgressDialog();
    }

    /**
     * Shuts down the executor (interrupting a running task), deactivates and destroys any panel,
     * and clears mContext so later UI callbacks stop. It then recycles the working and original
     * bitmaps and disposes the services. No controller method should be called after this.
     */
    public void dispose() {
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        if (mCurrentEffect != null) {
            mCurrentEffect.deactivate();
            mCurrentEffect.destroy();
            mCurrentEffect = null;
        }
        mContext = null;
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mOriginalBitmap != null && !mOriginalBitmap.isRecycled())
            mOriginalBitmap.recycle();
        mOriginalBitmap = null;
        mServiceLoader.dispose();
        System.gc();
    }

    /**
     * Unchecked cast through the raw Class type. It returns null if the loader throws
     * IllegalAccessException, and callers dereference the result directly.
     */
    @Override
    public <T extends BaseContextService> T getService(Class<T> serviceIntance) {
        try {
            return (T) mServiceLoader.getService((Class<BaseContextService>) (Class) serviceIntance);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
return null;
    }

    /**
     * The card service receives every result, including its own writer request. The open panel
     * receives the result only while it is OPENED.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        cardControllerService.onActivityResult(requestCode, resultCode, data);
        if (mCurrentEffect != null && isOpened())
            mCurrentEffect.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when a panel is OPENED. The panel may consume the press itself; if it does
     * not, the panel is cancelled. In CLOSED, DISABLED or OPENING it returns false, so the host
     * handles the back press.
     */
    public boolean onBackPressed() {
        if (isClosed())
            return false;
        if (mCurrentState != STATE.DISABLED) {
            if (isOpened()) {
                if (!mCurrentEffect.onBackPressed())
                    onCancel();
                return true;
            }
        }
        return false;
    }

    /**
     * The selected id is stored in effect data even when no panel is open. A theme panel that is
     * open and active is also asked to select that position.
     */
    public void refreshCameraPanel(int position) {
        EffectDataService data = getService(EffectDataService.class);
        data.setCameraSelcetId(position);
        boolean isShow = mCurrentEffect != null;
        boolean success = isShow && mCurrentEffect.isActive();
        if (success) {
            if (mCurrentEffect instanceof BetterEffectPanel) {
                ((BetterEffectPanel) mCurrentEffect).selectTheme(position);
            }
        }
    }

    public void refreshCameraTemple() {
        boolean success = mCurrentEffect != null && mCurrentEffect.isActive();
        if (success) {
            if (mCurrentEffect instanceof BetterEffectPanel) {
                ((BetterEffectPanel) mCurrentEffect).refreshAdapter();
            }
        }

    }

    /**
     * Only hv-type text stickers matter here. The have-hv-text flag is cleared and the panel
     * notified only while the text panel is open and active.
     */
    public void onTextStickerDeleted(TextStickerConfig textStickerConfig) {
        if (textStickerConfig.getActionType() == StickerConfigInterface.STICKER_ACTION_TYPE.HV) {
            boolean show = mCurrentEffect != null && mCurrentEffect.isActive();
            if (show) {
                if (mCurrentEffect instanceof TextEffectPanel) {
                    LocalDataService localDataService = getService(LocalDataService.class);
                    localDataService.setHaveHvText(false);
                    ((TextEffectPanel) mCurrentEffect).onTextStickerChanged(textStickerConfig);
                }
            }

        }
    }

    public void onImageStickerDeleted(ImageStickerConfig imageStickerConfig) {
        boolean show = mCurrentEffect != null && mCurrentEffect.isActive();
        if (show) {
            if (mCurrentEffect instanceof StickersPanel )
                ((StickersPanel) mCurrentEffect).deselectSticker(imageStickerConfig);
        }
    }

    @Override
    public CropExporeImageView getCropExporeImageView() {
        return mContext.getImageEditControls().getCropExporeImageView();
    }

    @Override
    public EditImageView getExporeImage() {
        return mContext.getImageEditControls().getExporeImage();
    }

    /**
     * Any sticker with this spine id is removed first, so each id has at most one sticker. As
     * elsewhere in this class, layer receives the width and index receives the height.
     */
    public void addSpineSticker(String path, int id, StickerList.Sticker sticker) {
        removeSpineSticker(id);
        getImageEditControls().getStickerHolderView().removeSpineSticker(id);
        ImageStickerConfig textStickerConfig = new ImageStickerConfig("",path,0L);
        textStickerConfig.setSpineSticker(true);
        textStickerConfig.setSpineStickerPosition(id);
        textStickerConfig.layer = sticker.getWidth();
        textStickerConfig.index = sticker.getHeight();
        getImageEditControls().getStickerHolderView().addImageSticker(textStickerConfig);
    }
    public void removeSpineSticker(int id) {
        getImageEditControls().getStickerHolderView().removeSpineSticker(id);
    }
    @Override
    public void cancelDrawingCard() {
        cardControllerService.cancelDrawingCard();
    }

    /**
     * Stores the sticker being edited; the next addStickerText or modifyHvStickerText acts on it.
     */
    public void onTextDoubleClicked(TextStickerConfig textStickerConfig) {
        this.textStickerConfig = textStickerConfig;
    }

    public void clearStickerText() {
        textStickerConfig = null;
    }

    /**
     * Does nothing unless a sticker was double-clicked. That sticker is replaced by a new card
     * with the stored colour, and the stored reference is kept.
     */
    public void modifyHvStickerText(String text) {
        if (textStickerConfig != null) {
            getImageEditControls().getStickerHolderView().removeTextSticker(textStickerConfig);
            LocalDataService localDataService = getService(LocalDataService.class);
            addCardText(text, localDataService.isTextCardColorWhite(),false);
        }
    }

    /**
     * Updates and releases the double-clicked sticker if there is one. Otherwise it adds a new
     * left-aligned sticker with white or black fill and 0xFFFFFF as the second colour.
     */
    public void addStickerText(String text, boolean isWhiteColor) {
        if (textStickerConfig != null) {
            textStickerConfig.setText(text);
            getImageEditControls().getStickerHolderView().updateTextSticker(textStickerConfig);
            textStickerConfig = null;
        } else {
            TextStickerConfig textStickerConfig = new TextStickerConfig(text, Paint.Align.LEFT, null,
                    isWhiteColor ? Color.WHITE : mContext.getContext().getResources().getColor(R.color.black), 0xFFFFFF);
            getImageEditControls().getStickerHolderView().addTextSticker(textStickerConfig);
        }
    }

    @Override
    public void bringToFront() {
        mContext.getImageEditControls().bringStickersToFront();
    }

    /**
     * The text is stored as hv text even when blank; blank text then stops before a sticker is
     * made. White cards use white fill with a black second colour, and black cards the reverse.
     * The sticker sits at position id 0, 10dp in from both edges.
     */
    public void addCardText(String text, boolean isWhiteColor, boolean isAddDefaule) {
        isFirstAddCardText = false;
        LocalDataService localDataService = getService(LocalDataService.class);
        localDataService.setHvText(text);
        if(StrUtils.isBlank(text))
            return;
        TextStickerConfig textStickerConfig = null;
        if (isWhiteColor) {
            textStickerConfig = new TextStickerConfig(text, Paint.Align.LEFT, null,
                    getBaseContext().getResources().getColor(R.color.white), getBaseContext().getResources().getColor(R.color.black));
        } else {
            textStickerConfig = new TextStickerConfig(text, Paint.Align.LEFT, null,
                    getBaseContext().getResources().getColor(R.color.black), getBaseContext().getResources().getColor(R.color.white));

        }
        textStickerConfig.setPositionId(0);
        textStickerConfig.setPositionFirst(LocalDisplay.dp2px(10));
        textStickerConfig.setPositionSecond(LocalDisplay.dp2px(10));
        textStickerConfig.splitText = true;
        // Height scales with the number of entries in getTextArray(). For example, an array of 3
        // gives dp2px(21) * 3, which is 63dp in pixels.
        textStickerConfig.textSize = LocalDisplay.dp2px(21) * textStickerConfig.getTextArray().length;
        textStickerConfig.setStickerActionType(StickerConfigInterface.STICKER_ACTION_TYPE.HV);
        getImageEditControls().getStickerHolderView().addTextSticker(textStickerConfig);
        // The tip is only shown for the default card outside the small size. Its margins are the
        // card height plus 20dp and 15dp.
        if (isAddDefaule&&mCurrentSize!=ImageEditActivity.SIZE_TYPE_SMALL) {
            getImageEditControls().setCardTipMargins(textStickerConfig.textSize+LocalDisplay.dp2px(20),LocalDisplay.dp2px(15));
            setDelyHide(textStickerConfig,4 );
        }
    }




    @Override
    public void modifyHvText() {
        mContext.modifyHvText();
    }

    @Override
    public int getCurrentTypeSize() {
        return mCurrentSize;
    }

    @Override
    public void OnTextClick(final String textAlive) {
        mContext.onOnTextClick(textAlive);
    }

    @Override
    public void AddTextSticker() {
        mContext.AddTextSticker();
    }

    @Override
    public void AddBlackTextSticker() {
        mContext.AddBlackTextSticker();
    }

    /**
     * Maps the slider value to an index as (value + 50) / 10, truncated: 0 gives index 5, -50
     * gives index 0 and 50 gives index 10. The size array must have an entry at every index this
     * produces.
     */
    @Override
    public void OnSubTextSizeChange(double toString) {
        EffectDataService effectDataService = getService(EffectDataService.class);
        int[] sizes = effectDataService.getTextSizes();
        int sizePro = (int) ((toString + 50) / 10);
        mContext.getImageEditControls().setMovieControlZoom(sizes[sizePro]);
    }

    /**
     * Posted to the main image so its width and height are read after layout. It queues a
     * VignetteTask without a progress dialog only when the vignette is on and the view has a
     * non-zero size.
     */
    @Override
    public void startVignetteTask() {

        getMainImage().post(() -> {
            LocalDataService localDataService = getService(LocalDataService.class);
            if (localDataService.isVignette() && getMainImage().getWidth()>0&&getMainImage().getHeight()>0)
                execute(new VignetteTask(getMainImage().getWidth(), getMainImage().getHeight(), localDataService.getVignetteProgress(), mHandler), false);
        });

    }

    /**
     * Shows the mask only if the vignette is still on and the mask is still valid, so a task that
     * finishes after the vignette was turned off is ignored.
     */
    public void completeVignetteBitmap() {
        LocalDataService localDataService = getService(LocalDataService.class);
        if (localDataService.isVignette() && mVignetteBitmap != null && !mVignetteBitmap.isRecycled()) {
            getVignetteImageView().setImageBitmap(mVignetteBitmap);
            getVignetteImageView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stateDisable() {
        mHandler.sendEmptyMessage(STATE_DISABLED);
    }

    @Override
    public void stateEnable() {
        mHandler.sendEmptyMessage(STATE_ENABLED);
    }

    /**
     * Shows the working bitmap in the main image if it is still valid.
     */
    public void completeBitmap() {
        boolean succ = mBitmap != null && !mBitmap.isRecycled();
        if (succ) {
            getMainImage().setImageBitmap(mBitmap);
        }
    }

    /**
     * Handles a layout size change. It hides the vignette and rebuilds the mask if the size
     * changed, stores the new size, and tells the panel and card service. After the next layout
     * pass it rebuilds the theme stickers or card text for the new size.
     */
    public void OnSizeChange(int currentSize) {
        LocalDataService localDataService = getService(LocalDataService.class);
        if (localDataService.isVignette()) {
            getVignetteImageView().setVisibility(View.INVISIBLE);
        }
        if(mCurrentSize!=currentSize) {
            // A mask built for the old view size would be stretched, so it is released and rebuilt
            // after layout. This only happens when the vignette is on with positive progress.
            if (localDataService.isVignette()&&localDataService.getVignetteProgress()>0) {
                getMainImage().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mVignetteBitmap != null && !mVignetteBitmap.isRecycled()) {
                            if (!mVignetteBitmap.equals(mOriginalBitmap)&&!mVignetteBitmap.equals(mBitmap))
                                mVignetteBitmap.recycle();
                        }
                        startVignetteTask();
                    }
                });
            }
        }
        // The size is stored before the panel, card service and posted runnable run, because
        // addThemeSticker and addDefauleHvText read mCurrentSize.
        this.mCurrentSize = currentSize;
        if (mCurrentEffect != null)
            mCurrentEffect.onSizeChanged(currentSize);
        cardControllerService.onSizeChange(currentSize);
        if(mCurrentSize==ImageEditActivity.SIZE_TYPE_SMALL)
        {
            getStickerHolderView().setCardHide(true);
        }else
            getStickerHolderView().setCardHide(false);
        getStickerHolderView().post(new Runnable() {
            @Override
            public void run() {
                // With a template, the theme stickers are removed and added again at the positions
                // for the new size. A theme without a template gets the default hv card. With no
                // theme outside the small size, the prepared first text is registered again until
                // the first card has been added.
                if (cameraTheme != null) {
                    getStickerHolderView().removeThemeStickers(cameraTheme.getId());
                    if (cameraTemplate != null) {
                        addThemeSticker(cameraTheme);
                    } else
                        addDefauleHvText();
                } else {
                    if (mCurrentSize != ImageEditActivity.SIZE_TYPE_SMALL) {
                        if(isFirstAddCardText)
                        prepareCardFirstText(prepareCardtext);
                    }
                }
            }
        });

    }



    @Override
    public void MovieCoverChange(boolean isShow) {
        mContext.getImageEditControls().setMovieCoverVisible(isShow);
    }

    @Override
    public void MovieTextChange(boolean isShow) {
        mContext.getImageEditControls().setMovieControlShown(isShow);
    }

    @Override
    public void MovieTextColorChange(boolean isShow) {
        mContext.getImageEditControls().setMovieControlEnabled(isShow);
    }

    /**
     * Needs the core service. The zip goes to the theme directory as <id>.zip, with a 5000 ms
     * timeout and no retries. The theme rides along as the download context, so the status
     * callbacks know what finished.
     */
    @Override
    public void themeDown(CameraTheme cameraTheme) {
        if (mContext.getCoreService() != null) {
            Uri source = Uri.parse(cameraTheme.getZipUrl());
            Uri dest = Uri.parse(FileUtil.getCameraThemeFile(mContext.getContext()) + "/" + cameraTheme.getId()+".zip");
            // Marked as downloading before it is queued, so the panel can show progress.
            // onDownloadFailed clears the mark.
            cameraTheme.setDowning(true);
            DownloadRequest request = new DownloadRequest(source)
                    .setDestinationURI(dest)
                    .setPriority(DownloadRequest.Priority.HIGH)
                    .setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f))
                    .setDownloadContext(cameraTheme)
                    .setStatusListener(this);
            mContext.getCoreService().enqueueDownload(request);
        }

    }

    /**
     * Stores the percentage on the theme and, while the theme panel is active, forwards it to that
     * panel.
     */
    @Override
    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        if (downloadRequest.getDownloadContext() instanceof CameraTheme) {
            CameraTheme cameraTheme = (CameraTheme) downloadRequest.getDownloadContext();
            cameraTheme.setDownProgress(progress);
            boolean show = mCurrentEffect != null && mCurrentEffect.isActive();
            if (show) {
                if (mCurrentEffect instanceof BetterEffectPanel) {
                    ((BetterEffectPanel) mCurrentEffect).updateThemeProgress(cameraTheme,progress);
                }
            }
        }
    }
    @Override
    public void startStickerShop() {
        mContext.startStickerShop();
    }

    /**
     * A card of type NONE also removes the current card text before the card service handles it.
     */
    @Override
    public void addDrawingCard(CardEffect card) {
        if(card.getType()== CardEffect.CardType.NONE)
        {
            getStickerHolderView().removeCardText();
        }
        cardControllerService.addDrawingCard(card);
    }

    /**
     * A res value of 1 means the image field holds a resource id as a number. Any other non-blank
     * value is a download location whose last path segment names the cached file, so an image
     * ending in /pack/star.png is stored as star.png in the sticker directory.
     */
    @Override
    public void addSticker(StickerEffect stickerEffect) {
        if (mContext.getCoreService() != null) {
            if (stickerEffect.getRes() != 1 && !StrUtils.isBlank(stickerEffect.getImage())) {
                Uri source = Uri.parse(stickerEffect.getImage());
                String fileName = stickerEffect.getImage().substring(stickerEffect.getImage().lastIndexOf("/") + 1, stickerEffect.getImage().length());
                File file = new File(FileUtil.getStickerFile(mContext.getContext()), fileName);
                if (file.isFile() && file.exists()) {
                    stickerEffect.setPath(file.getPath());
                    ImageStickerConfig imageStickerConfig = new ImageStickerConfig(stickerEffect.getTag(), stickerEffect.getPath(), stickerEffect.getStickerId());
                    // Stickers at least 750 wide with a positive height are treated as full-image
                    // overlays sized to the holder view and not raised above other stickers.
                    // Smaller ones become normal stickers.
                    if (stickerEffect.getWidth() >= 750 && stickerEffect.getHeight() > 0) {
                        imageStickerConfig.index = getImageEditControls().getStickerHolderView().getHeight();
                        imageStickerConfig.layer = getImageEditControls().getStickerHolderView().getWidth();
                        imageStickerConfig.setBringToFront(false);
                        getImageEditControls().getStickerHolderView().addFullImageSticker(imageStickerConfig, true);
                    } else {
                        getImageEditControls().getStickerHolderView().addImageSticker(imageStickerConfig);
                    }
                } else {
                    // not cached yet: download it, the sticker is added in onDownloadComplete
                    Uri dest = Uri.parse(file.getPath());
                    // The path is set before downloading, so onDownloadComplete can build the
                    // sticker from it.
                    stickerEffect.setPath(dest.toString());
                    DownloadRequest request = new DownloadRequest(source)
                            .setDestinationURI(dest)
                            .setPriority(DownloadRequest.Priority.HIGH)
                            .setDownloadContext(stickerEffect)
                            .setStatusListener(this);
                    mContext.getCoreService().enqueueDownload(request);
                }
            } else if (stickerEffect.getRes() == 1) {
                ImageStickerConfig imageStickerConfig = new ImageStickerConfig(stickerEffect.getTitle(), Integer.parseInt(stickerEffect.getImage()), stickerEffect.getStickerId());
                getImageEditControls().getStickerHolderView().addImageSticker(imageStickerConfig);
            }
        }
    }

    /**
     * For a theme, while the host is alive: marks it local, registers it, unzips <id>.zip into the
     * folder <id>, writes config.json and records the location. It then refreshes the panel and,
     * for a theme requested for play or ad video, applies it at once. For a sticker, it adds it
     * using the same full-image rule as addSticker.
     */
    @Override
    public void onDownloadComplete(DownloadRequest downloadRequest) {
        if (downloadRequest.getDownloadContext() instanceof CameraTheme) {
            if (mContext != null) {
                CameraTheme cameraTheme = (CameraTheme) downloadRequest.getDownloadContext();
                cameraTheme.setLocal(true);
                EffectDataService effectDataService = getService(EffectDataService.class);
                effectDataService.addLocalCameraTheme(cameraTheme);
                String path = FileUtil.getCameraThemeFile(mContext.getContext()) + "/" + cameraTheme.getId();
                RenderResHelper.unZip(new File(path + ".zip"), new File(FileUtil.getCameraThemeFile(mContext.getContext()) + "/" + cameraTheme.getId()),true);
                RenderResHelper.saveCameraThemeConfig(path + "/config.json", GsonUtils.newInstance().toJson(cameraTheme));
                cameraTheme.setLocation(path);
                boolean show = mCurrentEffect != null && mCurrentEffect.isActive();
                if (show) {
                    if (mCurrentEffect instanceof BetterEffectPanel) {
                        ((BetterEffectPanel) mCurrentEffect).refreshTheme(cameraTheme);
                    }
                }
                // The theme list holds its own objects for the same id, so those are also marked
                // local with the new location before the theme is selected and applied.
                if (cameraTheme.isToPlay()) {
                    List<CameraTheme> cameraThemes = effectDataService.getCameraThemeList();
                    if (cameraThemes != null && cameraThemes.size() > 0) {
                        for (CameraTheme c : cameraThemes) {
                            if (c.getId() == cameraTheme.getId()) {
                                c.setLocal(true);
                                c.setLocation(path);
                            }
                        }
                    }
                    // Passes the theme id, cast to int, as the selection position.
                    refreshCameraPanel((int) cameraTheme.getId());
                    // Cleared before addCameraTheme, so a later download of this object does not
                    // apply it again.
                    cameraTheme.setToPlay(false);
                    addCameraTheme(cameraTheme);
                    dismissProgressDialog();
                }
                if(cameraTheme.isAdVideo())
                {
                    List<CameraTheme> cameraThemes = effectDataService.getCameraThemeList();
                    if (cameraThemes != null && cameraThemes.size() > 0) {
                        for (CameraTheme c : cameraThemes) {
                            if (c.getId() == cameraTheme.getId()) {
                                c.setLocal(true);
                                c.setLocation(path);
                            }
                        }
                    }
                    refreshCameraPanel((int) cameraTheme.getId());
                    addCameraTheme(cameraTheme);
                    dismissProgressDialog();
                }
            }
        }
        else if (downloadRequest.getDownloadContext() instanceof StickerEffect) {
            StickerEffect stickerEffect= (StickerEffect) downloadRequest.getDownloadContext();
            ImageStickerConfig imageStickerConfig = new ImageStickerConfig(stickerEffect.getTag(), stickerEffect.getPath(),stickerEffect.getStickerId());

            if(stickerEffect.getWidth()>=750&&stickerEffect.getHeight()>0) {
                imageStickerConfig.index = getImageEditControls().getStickerHolderView().getHeight();
                imageStickerConfig.layer = getImageEditControls().getStickerHolderView().getWidth();
                imageStickerConfig.setBringToFront(false);
                getImageEditControls().getStickerHolderView().addFullImageSticker(imageStickerConfig, true);
            }
            else {
                getImageEditControls().getStickerHolderView().addImageSticker(imageStickerConfig);
            }
            }
    }

    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, int i, String s) {
        // Resets the theme's download state and progress to 0 so it can be downloaded again,
        // refreshes the panel entry and shows a toast. A theme that was waiting to play also has
        // its progress dialog closed.
        if (downloadRequest.getDownloadContext() instanceof CameraTheme) {
            CameraTheme cameraTheme = (CameraTheme) downloadRequest.getDownloadContext();
            cameraTheme.setLocal(false);
            cameraTheme.setDowning(false);
                cameraTheme.setDownProgress(0);
            boolean show = mCurrentEffect != null && mCurrentEffect.isActive();
            if (show) {
                if (mCurrentEffect instanceof BetterEffectPanel) {
                    ((BetterEffectPanel) mCurrentEffect).refreshThemeAdapter(cameraTheme);
                }
            }
            if (mContext != null)
                ToastUtil.show(mContext.getContext(),"下载失败");
            if (cameraTheme.isToPlay()) {
                cameraTheme.setToPlay(false);
                if (mContext != null)
                    dismissProgressDialog();
            }
        } else if (downloadRequest.getDownloadContext() instanceof StickerEffect) {
            StickerEffect stickerEffect = (StickerEffect) downloadRequest.getDownloadContext();
        }
    }

    @Override
    public void onEffectProgressClick(boolean isOnTouch, boolean isFromUser, String effText, double pro) {
        mContext.onEffectProgressClick(isOnTouch,isFromUser, effText, pro);
    }

    public void onEffectProgress(double pro) {
        if(mCurrentEffect!=null)
        {
            mCurrentEffect.onProgressChanged(pro);
        }
    }

    /**
     * Same as the four-argument form with isFromUser set to false.
     */
    @Override
    public void onEffectProgressClick(boolean isOnTouch, String effName, double prosousing) {
        onEffectProgressClick(isOnTouch,false, effName,prosousing);
    }

    /**
     * Pressing the compare control shows the original image, and releasing it hides it again.
     */
    @Override
    public void onContrastDownClick() {
        mContext.getImageEditControls().showOriginalImage();
    }

    @Override
    public void onContrastUpClick() {
        mContext.getImageEditControls().hideOriginalImage();
    }

    @Override
    public void needBuyCameraTheme(CameraTheme cameraTheme) {
    }

    /**
     * Does nothing if the stickers panel is already current. Otherwise it selects the stickers
     * tool in the bottom bar and opens it.
     */
    public void OnStickerClick() {
            if (mCurrentEffect != null && mCurrentEffect instanceof StickersPanel) {
                return;
            } else
                mContext.getBottomBar().selectTool(Tools.STICKERS);
            activateTool(Tools.STICKERS);
    }

    /**
     * Opens the movie text editor with the writer's content and title under the card service's
     * request code. The result returns through onActivityResult, which passes every result to the
     * card service.
     */
    @Override
    public void OnWriterClick(CardWriter cardWriter) {
        LocalDataService localDataService = getService(LocalDataService.class);
        TextSpc textSpc = new TextSpc();
        textSpc.isSubtitle=false;
        textSpc.subtitleCN=cardWriter.getContent();
        textSpc.sourceName=cardWriter.getTitle();
        MovieEditActivity.start((Activity) getBaseContext(), CardControllerService.WRITHER_REQUEST,textSpc,localDataService.getSourceImageUri());
    }

    public void addStickerId(long id) {
        addStickerId(id,false);
    }

    /**
     * Selects the sticker only while the stickers panel is current and active. Otherwise the id is
     * ignored.
     */
    public void addStickerId(long id, boolean isVip) {
        if (mCurrentEffect != null && mCurrentEffect instanceof StickersPanel) {
            boolean show = mCurrentEffect != null && mCurrentEffect.isActive();
            if (show)
                ((StickersPanel) mCurrentEffect).selectStickerById(id,isVip);
        }
    }

    /**
     * Only ever handed to execute(), so run() happens on the single executor thread in submission
     * order. It is never started as a thread of its own. STATE_DISABLED and STATE_ENABLED
     * disable and re-enable the UI around the render.
     */
    public class RenderTask extends Thread {
        /**
         * True means render from the working bitmap that already holds the display image for
         * double exposure, and store the result as the exposed base.
         */
        public boolean isDouble;
        private Handler mHandler;

        public RenderTask(boolean isDouble, Handler mHandler) {
            this.isDouble = isDouble;
            this.mHandler = mHandler;
        }


        public boolean isDouble() {
            return isDouble;
        }

        public void setDouble(boolean aDouble) {
            isDouble = aDouble;
        }

        @Override
        public void run() {
            // Disables the UI before the render, and re-enables it afterwards only if the Handler
            // is non-null.
            mHandler.sendEmptyMessage(STATE_DISABLED);
            Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
            FilterRsService filterRsService = getService(FilterRsService.class);
            RSCustomFilter filter = filterRsService.getCustomFilter();
            // Without double exposure the source is getOriginalBitmap, so filter changes are
            // always applied to the unfiltered base rather than stacked on earlier results.
            Bitmap result = filterRsService.filterImageByFilter(isDouble ? mBitmap : getOriginalBitmap(), filter);
            if (mHandler != null) {
                mHandler.sendEmptyMessage(STATE_ENABLED);
                // Enable and dismiss are posted before the bitmap swap. STATE_THEMR_COMPLATE is
                // still sent when the result is null, in which case the working bitmap is left as
                // it was.
                mHandler.sendEmptyMessage(STATE_SHOW_DISMISS_PROGRESS);
                if (result != null && !result.isRecycled()) {
                    if (mBitmap != null && !mBitmap.isRecycled()) {
                        if (!mBitmap.equals(result)&&!mBitmap.equals(mOriginalBitmap))
                            mBitmap.recycle();
                    }
                    mBitmap = result;
                    // After a double-exposure render, the effect data and filters are cleared and
                    // the result becomes mExposeBitmap. Later renders then start from the blended
                    // image through getOriginalBitmap.
                    if (isDouble) {
                        EffectDataService data = getService(EffectDataService.class);
                        FilterRsService filterRsService1 = getService(FilterRsService.class);
                        data.reset();
                        filterRsService1.getCustomFilter().clearFilters();
                        if (mExposeBitmap != null && !mExposeBitmap.isRecycled()) {
                            if(!mExposeBitmap.equals(mBitmap)&&!mExposeBitmap.equals(mOriginalBitmap))
                                mExposeBitmap.recycle();
                        }
                        mExposeBitmap = result;
                    }
                    // The double-exposure image is dropped after each successful render, so it is
                    // blended only once.
                    filterRsService.getCustomFilter().setDoubleExposureImage(null);
                }
                mHandler.sendEmptyMessage(STATE_THEMR_COMPLATE);
            }
        }
    }

    /**
     * Builds a vignette mask at the view's width and height with the given strength, replaces the
     * previous mask and reports STATE_VIGNETTE_COMPLATE.
     */
    public class VignetteTask extends Thread {
        public int width;
        public int height;
        public float vignette;
        private Handler mHandler;

        public VignetteTask(int width, int height, float vignette, Handler mHandler) {
            this.width = width;
            this.height = height;
            this.vignette = vignette;
            this.mHandler = mHandler;
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
            FilterRsService filterRsService = getService(FilterRsService.class);
            mHandler.sendEmptyMessage(STATE_DISABLED);
            Bitmap result = filterRsService.getVignetteMaskBySize(width, height, vignette);
            // The old mask is kept if it is the new result or is shared with the working or
            // original bitmap. Otherwise it is recycled.
            if (mVignetteBitmap != null && !mVignetteBitmap.isRecycled())
                if (!mVignetteBitmap.equals(mOriginalBitmap)&&!mVignetteBitmap.equals(mBitmap)&&!mVignetteBitmap.equals(result))
                    mVignetteBitmap.recycle();
            mVignetteBitmap = result;
            mHandler.sendEmptyMessage(STATE_ENABLED);
            mHandler.sendEmptyMessage(STATE_VIGNETTE_COMPLATE);
        }
    }

    /**
     * Loads a downloaded theme on the executor thread. It parses the template, shows its stickers
     * and subtitle on the UI thread, and loads its filter, adjustments and double-exposure image
     * into the custom filter. It then queues a RenderTask and, when needed, a vignette task.
     */
    public class CameraTemplateTask extends Thread {
        public CameraTheme cameraTheme;
        private Handler mHandler;

        public CameraTemplateTask(CameraTheme cameraTheme, Handler mHandler) {
            this.cameraTheme = cameraTheme;
            this.mHandler = mHandler;
        }

        @Override
        public void run() {
            mHandler.sendEmptyMessage(STATE_DISABLED);
            Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
            FilterRsService filterRsService = getService(FilterRsService.class);
            LocalDataService localDataService = getService(LocalDataService.class);
            EffectDataService effectDataService = getService(EffectDataService.class);
            RSCustomFilter filter = filterRsService.getCustomFilter();
            // Expects the unzipped theme folder recorded in the theme's location. If parsing
            // returns null, the branch at the end re-enables the UI and closes the dialog.
            CameraTemplate template = RenderResHelper.parseCameraTemplate(new File(cameraTheme.getLocation() + "/post_theme.json"));
            if (template != null) {
                cameraTemplate = template;
                // Sticker and text work touches views, so it runs on the UI thread while this
                // thread keeps setting up the filter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parseTemplateComplete();
                    }
                });
                if (cameraTemplate.getFilter() != null) {
                    effectDataService.setSelectFilter(cameraTemplate.getFilter().getFilterId(), cameraTemplate.getFilter().getFilterValue());
                    // The template stores mix strength as a percentage, so a value of 80 gives a
                    // blend factor of 0.8.
                    filter.setOuterFilterWithMix(RSFilterAPI.createFilterByIndex(getBaseContext(), cameraTemplate.getFilter().getFilterId()), cameraTemplate.getFilter().getFilterValue() / 100f);
                }
                CameraTemplate.AdjustParamListBean vignetteAdjustParamListBean = null;
                if (cameraTemplate.getAdjustParamList() != null && cameraTemplate.getAdjustParamList().size() > 0) {
                    for (CameraTemplate.AdjustParamListBean adjustParam : cameraTemplate.getAdjustParamList()) {
                        // Every adjustment is recorded in effect data for the panels. Ids 0 to 3
                        // and 5 to 10 go to matching filter setters, and id 4 turns on the
                        // separate vignette mask and is remembered to start it later.
                        effectDataService.setAdjustProgress(adjustParam.getAdjustId(), adjustParam.getAdjustValue());
                        if (adjustParam.getAdjustId() == 0) {
                            filter.setBrightness(adjustParam.getAdjustValue());
                        } else if (adjustParam.getAdjustId() == 1) {
                            filter.setContrast(adjustParam.getAdjustValue());
                        } else if (adjustParam.getAdjustId() == 2) {
                            filter.setSaturation(adjustParam.getAdjustValue());
                        } else if (adjustParam.getAdjustId() == 3) {
                            filter.setRadialBlurAmount(adjustParam.getAdjustValue());
                        } else if (adjustParam.getAdjustId() == 5) {
                            filter.setTemperature(adjustParam.getAdjustValue());
                        } else if (adjustParam.getAdjustId() == 6) {
                            filter.setTint(adjustParam.getAdjustValue());
                        } else if (adjustParam.getAdjustId() == 7) {
                            filter.setSharpness(adjustParam.getAdjustValue());
                        } else if (adjustParam.getAdjustId() == 8) {
                            filter.setNoise(adjustParam.getAdjustValue());
                        } else if (adjustParam.getAdjustId() == 9) {
                            filter.setHighLightCount(adjustParam.getAdjustValue());
                        } else if (adjustParam.getAdjustId() == 10) {
                            filter.setShadowReduceCount(adjustParam.getAdjustValue());
                        } else if (adjustParam.getAdjustId() == 4) {
                            localDataService.setVignetteProgress(adjustParam.getAdjustValue());
                            localDataService.setVignette(true);
                            vignetteAdjustParamListBean = adjustParam;
                        }
                    }
                }
                if (cameraTemplate.getDoubleExposed() != null) {
                    String imgPath = cameraTheme.getLocation() + "/img/" + cameraTemplate.getDoubleExposed().getImgFileName();
                    File file = new File(imgPath);
                    if (file.exists() && file.isFile()) {
                        filter.setDoubleBlendIndex(cameraTemplate.getDoubleExposed().getDoubleExposedType());
                        filter.setDoubleExposureAlpha(cameraTemplate.getDoubleExposed().getDoubleExposedMaterial());
                        filter.setDoubleExposureAlphaBg(cameraTemplate.getDoubleExposed().getDoubleExposedUser());
                        // Set as soon as the image file exists, even if the display bitmap has no
                        // size. getOriginalBitmap and the follow-up render depend on it.
                        isThemeExpose = true;
                        Bitmap exporeBitmap = getMainImage().getDisplayBitmap();
                        // The image is decoded with both bounds set to the longer side of the
                        // display bitmap, then cropped to its aspect ratio. For a 1200x800 display
                        // it is decoded within 1200x1200 and cropped to a 1.5 ratio.
                        if (exporeBitmap.getHeight() > 0 && exporeBitmap.getWidth() > 0) {
                            int size;
                            if (exporeBitmap.getWidth() > exporeBitmap.getHeight())
                                size = exporeBitmap.getWidth();
                            else
                                size = exporeBitmap.getHeight();
                            Bitmap doubleBitmap = DecodeUtils.decodeBitmap(getBaseContext(), Uri.fromFile(file), size, size, null);
                            doubleBitmap = BitmapUtils.cropToAspectRatio(doubleBitmap, ((float) exporeBitmap.getWidth()) / exporeBitmap.getHeight());
                            filter.setDoubleExposureImage(doubleBitmap);
                        }

                        // The display bitmap becomes the working bitmap, so the double-exposure
                        // render blends over what is shown. The old one is recycled only if it is
                        // neither that bitmap nor the original.
                        if (mBitmap!=null&&!mBitmap.isRecycled()) {
                            if (!mBitmap.equals(exporeBitmap)&&!mBitmap.equals(mOriginalBitmap))
                                mBitmap.recycle();
                        }
                        mBitmap = exporeBitmap;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getMainImage().setImageBitmap(mBitmap);
                            }
                        });

                    }
                }
                mHandler.sendEmptyMessage(STATE_ENABLED);
                // Posting through the main image queues the render from the UI thread.
                // isThemeExpose is read there and chooses the render source.
                getMainImage().post(new Runnable() {
                    @Override
                    public void run() {
                                                    execute(new RenderTask(isThemeExpose, mHandler), false);
                    }
                });


                // The vignette mask is built only when the template contained adjustment id 4.
                if(vignetteAdjustParamListBean!=null)
                {
                    startVignetteTask();
                }
            }else
            {
                mHandler.sendEmptyMessage(STATE_ENABLED);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }
        }
    }
/**
 * Rebuilds the hv card from local data. A prepared first text takes priority and is marked as
 * present. The card is added only outside the small size and when the text is non-blank, and it
 * shows the tip only while no card has been added before.
 */
private void addDefauleHvText()
{
    getStickerHolderView().removeCardText();
    LocalDataService localDataService = getService(LocalDataService.class);
    if (prepareCardtext != null) {
        localDataService.setHaveHvText(true);
        localDataService.setHvText(prepareCardtext);
    }
    if (localDataService.isHaveHvText()) {
        if (mCurrentSize != ImageEditActivity.SIZE_TYPE_SMALL) {
            if (!StrUtils.isBlank(localDataService.getHvText())) {
                addCardText(localDataService.getHvText(), localDataService.isTextCardColorWhite(),isFirstAddCardText);
            }
        }
    }
}
    /**
     * Runs on the UI thread after a template is parsed. It adds the theme stickers, snapshots the
     * current subtitle and hv text into a new memento, and replaces the card with the template's
     * subtitle. Without a subtitle the hv text is cleared, and the card writer is neither
     * snapshotted nor replaced.
     */
    public void parseTemplateComplete() {
        addThemeSticker(cameraTheme);
        LocalDataService localDataService = getService(LocalDataService.class);
        memento = new Memento();
        memento.setMoiveCn(localDataService.getMoiveCn());
        memento.setMoiveEn(localDataService.getMoiveEn());
        memento.setHvText(localDataService.getHvText());
        getStickerHolderView().removeCardText();
        if (cameraTemplate.getSubtitle() != null) {
            localDataService.setMoiveCn(cameraTemplate.getSubtitle().getSubtitleCN());
            localDataService.setMoiveEn(cameraTemplate.getSubtitle().getSubtitleEN());
            localDataService.setHvText(cameraTemplate.getSubtitle().getSubtitleCN());
            if(!StrUtils.isBlank(cameraTemplate.getSubtitle().getSubtitleCN()))
            {
                addCardText(cameraTemplate.getSubtitle().getSubtitleCN(),localDataService.isTextCardColorWhite(),false);
            }
            if (getImageEditControls() != null)
                getImageEditControls().setMovieControlTips(cameraTemplate.getSubtitle().getSubtitleCN(), cameraTemplate.getSubtitle().getSubtitleEN());
            // The old card writer is saved before the template's writer, built from the subtitle
            // and its source name, replaces it.
            memento.setCardWriter(localDataService.getCardWriter());
            CardWriter cardWriter = new CardWriter(cameraTemplate.getSubtitle().getSubtitleCN(), "", cameraTemplate.getSubtitle().getSourceName());
            cardControllerService.setCardWriter(cardWriter);
        } else {
            localDataService.setHvText(null);
        }
    }


    /**
     * The index both looks up the saved selection and builds the filter. Its progress, as a
     * percentage, becomes the mix factor. With no saved selection nothing is rendered.
     */
    public void renderFilterTask(int index) {
        FilterRsService filterRsService = getService(FilterRsService.class);
        EffectDataService effectDataService = getService(EffectDataService.class);
        RSCustomFilter filter = filterRsService.getCustomFilter();
        FilterEffect filterEffect = effectDataService.getSelectFilter(index);
        if (filterEffect != null) {
            filter.setOuterFilterWithMix(RSFilterAPI.createFilterByIndex(getBaseContext(), index), filterEffect.getProgress() / 100f);
            execute(new RenderTask(false, mHandler));
        }

    }

    @Override
    public void setCardTextColor(boolean isWhite) {
        // If there is no card whose colour can be changed, a default card is created with the
        // stored colour instead.
        if (!getStickerHolderView().changeCardTextColor(isWhite)) {
            addDefauleHvText();
        }
    }

    /**
     * Recycles the previous working bitmap unless it is the same object or the original, then
     * takes the new one. With updateOriginal and a non-null bitmap, it also replaces the original
     * copy and refreshes the main and comparison images; otherwise the main image is not updated
     * here.
     */
    public void setNextBitmap(final Bitmap bitmap, boolean updateOriginal) {
        if (mBitmap != null && !mBitmap.equals(bitmap) && !mBitmap.isRecycled()) {
            if (mBitmap != mOriginalBitmap) {
                mBitmap.recycle();
                mBitmap = null;
            }
        }

        mBitmap = bitmap;
        if (updateOriginal) {
            if (mBitmap == null)
                return;
            if (mOriginalBitmap != null && !mOriginalBitmap.isRecycled()) {
                if (!mOriginalBitmap.equals(mBitmap))
                    mOriginalBitmap.recycle();
                mOriginalBitmap = null;
            }
            mOriginalBitmap = BitmapUtils.copyBitmap(mBitmap, mBitmap.getConfig());
            getMainImage().setImageBitmap(mBitmap);
            if (getImageEditControls() != null) {
                getImageEditControls().setOriginalImageBitmap(mOriginalBitmap);
            }
        }
    }

    private void setCurrentCardState(STATE state) {
    }

    /**
     * Shows the card tip and hides it again after a fixed 2000 ms. The time argument does not
     * change the delay, and the hide is skipped if the controller has been disposed by then.
     */
    private void setDelyHide(TextStickerConfig textStickerConfig, int time) {
        getImageEditControls().setCardTipVisibility(View.VISIBLE);
        if (getStickerHolderView() != null)
            getStickerHolderView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getImageEditControls() != null)
                        getImageEditControls().setCardTipVisibility(View.GONE);
                }
            }, 2000);
    }

    /**
     * Takes effect only for non-blank text before the first card is added. Clearing the
     * have-hv-text flag leaves addDefauleHvText to set it again from the stored text.
     */
    public void prepareCardFirstText(String prepareCardtext) {
        if(!StrUtils.isBlank(prepareCardtext)&&isFirstAddCardText)
        {
            LocalDataService localDataService = getService(LocalDataService.class);
            localDataService.setHaveHvText(false);
            this.prepareCardtext=prepareCardtext;
        }
    }

    /**
     * Adds each sticker image from the theme's img folder that exists, and each text from the
     * template. Small size uses the main positions and marks them as movie stickers; other sizes
     * use the other positions. A move flag of 0 makes a sticker fixed.
     */
    private void addThemeSticker(CameraTheme cameraTheme) {
        if (this.cameraTemplate.getStickerParamList() != null && this.cameraTemplate.getStickerParamList().size() > 0) {
            for (CameraTemplate.StickerParamListBean stickerParamListBean : this.cameraTemplate.getStickerParamList()) {
                String sticker = cameraTheme.getLocation() + "/img/" + stickerParamListBean.getImgFileName();
                File file = new File(sticker);
                if (file.exists() && file.isFile()) {
                    ImageStickerConfig imageStickerConfig = new ImageStickerConfig(cameraTheme.getName(), sticker, -1L);
                    imageStickerConfig.setThemeId(cameraTheme.getId());
                    if(stickerParamListBean.getMoveOrNot()==0)
                    {
                        imageStickerConfig.setStickerActionType(StickerConfigInterface.STICKER_ACTION_TYPE.FIXED);
                    }
                    if (getCurrentTypeSize() == ImageEditActivity.SIZE_TYPE_SMALL) {
                        imageStickerConfig.setPositionId(stickerParamListBean.getMainPositionId());
                        imageStickerConfig.setPositionFirst(stickerParamListBean.getMainPositionFirst());
                        imageStickerConfig.setPositionSecond(stickerParamListBean.getMainPositionSecond());
                        imageStickerConfig.setAngle(stickerParamListBean.getMainPositionAngle());
                        imageStickerConfig.setMovie(true);
                        // stickers without a size or before the holder is laid out are skipped
                        if (!(stickerParamListBean.getMainPositionPrecent() > 0) || getStickerHolderView().getWidth() <= 0)
                            continue;
                        imageStickerConfig.setBringToFront(false);
                        // Width is a percentage of the holder width, and height keeps the image's
                        // aspect ratio. With 40 percent of a 1000 px holder and a 300x150 image,
                        // layer is 400 and index is 400 * 150 / 300 = 200.
                        imageStickerConfig.layer = (int) (0.01 * (stickerParamListBean.getMainPositionPrecent() * getStickerHolderView().getWidth()));
                        imageStickerConfig.index = (int) ((imageStickerConfig.layer * stickerParamListBean.getImgHeight()) / stickerParamListBean.getImgWidth());
                    } else {
                        imageStickerConfig.setMovie(false);
                        imageStickerConfig.setPositionId(stickerParamListBean.getOtherPositionId());
                        imageStickerConfig.setPositionFirst(stickerParamListBean.getOtherPositionFirst());
                        imageStickerConfig.setPositionSecond(stickerParamListBean.getOtherPositionSecond());
                        imageStickerConfig.setAngle(stickerParamListBean.getOtherPositionAngle());
                        if (!(stickerParamListBean.getOtherPositionPrecent() > 0) || getStickerHolderView().getWidth() <= 0)
                            continue;
                        // In the other sizes, an image sticker is kept from being raised above
                        // others only when the holder is at least 750 wide.
                        if(getStickerHolderView().getWidth()>=750)
                        imageStickerConfig.setBringToFront(false);
                        imageStickerConfig.layer = (int) (0.01 * (stickerParamListBean.getOtherPositionPrecent() * getStickerHolderView().getWidth()));
                        imageStickerConfig.index = (int) ((imageStickerConfig.layer * stickerParamListBean.getImgHeight()) / stickerParamListBean.getImgWidth());
                    }
                    getImageEditControls().getStickerHolderView().addImageSticker(imageStickerConfig);
                }
            }
        }
        if (cameraTemplate.getWordParamList() != null && cameraTemplate.getWordParamList().size() > 0) {
            for (CameraTemplate.WordParamListBean wordParamListBean : cameraTemplate.getWordParamList()) {
                // A fixed placeholder token in the text is replaced with the signed-in user's
                // nickname. The colour is parsed by Color.parseColor, which throws on a malformed
                // string.
                String text = wordParamListBean.getWordText().replace("$[用户名]$", UserHelper.getInstance().getUser().getNickName());
                TextStickerConfig textStickerConfig = new TextStickerConfig(text, Paint.Align.LEFT, null, Color.parseColor(wordParamListBean.getWordColor()), 0xFFFFFF);
                textStickerConfig.setThemeId(cameraTheme.getId());
                if (getCurrentTypeSize() == ImageEditActivity.SIZE_TYPE_SMALL) {
                    textStickerConfig.setMovie(true);
                    textStickerConfig.setPositionId(wordParamListBean.getMainPositionId());
                    textStickerConfig.setPositionFirst(wordParamListBean.getMainPositionFirst());
                    textStickerConfig.setPositionSecond(wordParamListBean.getMainPositionSecond());
                    textStickerConfig.setAngle(wordParamListBean.getMainPositionAngle());
                } else {
                    textStickerConfig.setMovie(false);
                    textStickerConfig.setPositionId(wordParamListBean.getOtherPositionId());
                    textStickerConfig.setAngle(wordParamListBean.getOtherPositionAngle());
                    textStickerConfig.setPositionFirst(wordParamListBean.getOtherPositionFirst());
                    textStickerConfig.setPositionSecond(wordParamListBean.getOtherPositionSecond());
                }
                textStickerConfig.wordNo = wordParamListBean.getWordNo();
                textStickerConfig.outline = wordParamListBean.getIsWordOutLine();
                textStickerConfig.outlineSize = wordParamListBean.getWordOutLineSize();
                textStickerConfig.outlineColor = wordParamListBean.getWordOutLineColor();
                textStickerConfig.outline = wordParamListBean.getIsWordOutLine();
                textStickerConfig.shade = wordParamListBean.getIsShade();
                textStickerConfig.shadeSize = wordParamListBean.getShadeSize();
                textStickerConfig.shadeColor = wordParamListBean.getShadeColor();
                // A positive width percentage fixes the text box width the same way as image
                // stickers, and sets the text size to the word number in dp.
                if(wordParamListBean.getWordWidthPrecent()>0)
                {
                    textStickerConfig.widthPercent = (int) (0.01 *(wordParamListBean.getWordWidthPrecent() * getStickerHolderView().getWidth()));
                    textStickerConfig.textSize= LocalDisplay.dp2px(wordParamListBean.getWordNo());
                }
                getImageEditControls().getStickerHolderView().addTextSticker(textStickerConfig);
            }
        }
    }
    /**
     * Resets before a different theme is applied. The working bitmap returns to the original, the
     * exposed bitmap and vignette are freed, and the filters are cleared. When a template was
     * applied, its stickers are removed, the memento is restored, and effect data and the double
     * exposure are reset. Unlike clearCameraTheme, it starts no render.
     */
    public void resetCameraTemple() {
        if (isThemeExpose) {
            // The working bitmap is reassigned to the original without being recycled, so the
            // display bitmap set by CameraTemplateTask is only released by later replacements.
            mBitmap = mOriginalBitmap;
            if (mBitmap != null && !mBitmap.isRecycled()) {
                getMainImage().setImageBitmap(mBitmap);
            }
            if (mExposeBitmap != null && !mExposeBitmap.isRecycled()) {
                if(!mExposeBitmap.equals(mBitmap)&&!mExposeBitmap.equals(mOriginalBitmap)) {
                    mExposeBitmap.recycle();
                    mExposeBitmap = null;
                }
            }
        }
        isThemeExpose = false;
        FilterRsService filterRsService = getService(FilterRsService.class);
        EffectDataService data = getService(EffectDataService.class);
        LocalDataService localDataService = getService(LocalDataService.class);

        if (localDataService.isVignette()) {
            localDataService.setVignette(false);
            getVignetteImageView().setVisibility(View.GONE);
            if (mVignetteBitmap != null && !mVignetteBitmap.isRecycled()) {
                if(!mVignetteBitmap.equals(mOriginalBitmap)&&!mVignetteBitmap.equals(mBitmap)) {
                    mVignetteBitmap.recycle();
                    mVignetteBitmap = null;
                }
            }
        }
        getVignetteImageView().setVisibility(View.GONE);
        RSCustomFilter filter = filterRsService.getCustomFilter();
        filter.clearFilters();
        if (cameraTheme != null && cameraTemplate != null) {
                getStickerHolderView().removeThemeStickers(cameraTheme.getId());
            if(memento!=null){
                if(!StrUtils.isBlank(memento.getMoiveCn())||!StrUtils.isBlank(memento.getMoiveEn())) {
                    localDataService.setMoiveCn(memento.getMoiveCn());
                    localDataService.setMoiveEn(memento.getMoiveEn());
                    // The hv card is restored only when the saved subtitle was non-blank, and it
                    // is re-added only outside the small size.
                    localDataService.setHvText(memento.getHvText());
                    if(mCurrentSize!=ImageEditActivity.SIZE_TYPE_SMALL){
                    addDefauleHvText(); }
                    getImageEditControls().setMovieControlTips(memento.getMoiveCn(),memento.getMoiveEn());
                }
                if(memento.getCardWriter()!=null){
                                    cardControllerService.setCardWriter(memento.getCardWriter());
                }
            }
            memento = null;
            filter.setDoubleExposureImage(null);
            filter.setFilterToCustomFilter(new GPUImageFilter());
            data.reset();
            this.cameraTheme = null;
            cameraTemplate = null;
            memento=null;
        }

    }



}
