/*
 * Hosts the on-screen camera controls and a sticker layer above the preview. onFinishInflate binds
 * the buttons, routes their taps through onClick to a PhoneControlListener, builds a detached
 * sticker picker and starts loading the default sticker list. Picking a sticker either places an
 * already rendered image in the sticker panel, or renders it off screen first and then re-runs
 * applySpineStickers so list entries point at the files now on disk. The stickers list is the
 * cache shared by loading, rendering and the adapter, and the sticker panel is resized to the
 * picture rectangle whenever the cover view draws.
 */
package cc.zenrirex.camera.UI;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.spine.StickerList;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.spine.SpineUtil;
import cc.zenrirex.app.ui.spine.adapter.SpineStickerRecyclerViewAdapter;
import cc.zenrirex.app.ui.spine.view.OffScreen;
import cc.zenrirex.app.ui.spine.view.OffScreenSpineMain;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.views.sticker.ImageStickerConfig;
import cc.zenrirex.app.views.sticker.StickerHolderView;
import cc.zenrirex.app.views.sticker.StickerView;
import cc.zenrirex.app.views.sticker.TextStickerConfig;
import cc.zenrirex.camera.animation.CaptureAnimation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraControls extends RelativeLayout implements View.OnClickListener {

    public CaptureAnimation captureAnimation;
    public CameraCoverView cameraCover;
    public RotateImageButton coverButton;
    public RotateImageButton photoFlashAlt;
    public RotateImageButton gridlinesButton;
    public RotateImageView sizeButton;
    public RotateImageButton switcher;
    public  ShutterButton shutterButton;
    public  RotateImageView flashButton;
    public RotateImageView backButton;
    /**
     * Flash mode strings from the flash_values resource, loaded in onFinishInflate. flashIndex is
     * the position of the current mode in this array.
     */
    public String[] flashValues;
    public int flashIndex;
    public StickerHolderView stickerHoldPanel;
    public RotateImageView spineStickerButton;
    /**
     * Holds the sticker-list subscription so releaseResources can cancel it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Picker panel inflated without a parent. showStickerDialog attaches it, and the end of the
     * slide-out animation detaches it.
     */
    public View stickerDialogView;
    public RecyclerView recyclerView;
    public SpineStickerRecyclerViewAdapter stickerAdapter;
    public PhoneControlListener listener;
    public String userUid;
    /**
     * Created on the first render request, and set back to null after a failed render so the next
     * request builds a new one.
     */
    public OffScreenSpineMain offScreenSpine;

    public Context context;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    /**
     * Cache of the list shown in the picker. loadDefaultStickers hits the network only while it is
     * empty, and applySpineStickers replaces its contents.
     */
    public List<StickerList.Sticker> stickers = new ArrayList<>();

    public CameraControls(Context context) {
        super(context);
        setContext(context);
    }

    public CameraControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public CameraControls(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }


    /**
     * Renders the chosen sticker off screen at this layout's last measured size, then refreshes
     * the sticker list whether the render saves or fails.
     */
    private void showOffScreenSpine(int position, StickerList.Sticker sticker) {
        if (offScreenSpine == null) {
            offScreenSpine = new OffScreenSpineMain(getContext());
        }
        // Removing first keeps addView from throwing when an earlier render left the view
        // attached; removeView does nothing if it is not a child.
        removeView(offScreenSpine);
        addView(offScreenSpine, new LinearLayout.LayoutParams(getMeasuredWidth(), getMeasuredHeight()));
        offScreenSpine.enqueue(position, sticker.getAction());
        offScreenSpine.setOffScreen(new OffScreen() {
            private void removeOffScreenAndApply() {
                removeView(offScreenSpine);
                applySpineStickers(stickers);
            }

            @Override
            public void onFailed() {
                // Cancels and drops the renderer but still refreshes the list, so stickers
                // rendered earlier stay linked to their files.
                removeView(offScreenSpine);
                offScreenSpine.cancel();
                offScreenSpine = null;
                applySpineStickers(stickers);
            }

            @Override
            public void onSaved(String filePath) {
                // Posting moves the view removal and list refresh onto this view's UI message
                // queue, whichever thread reports the save.
                post(() -> removeOffScreenAndApply());
            }
        });
    }

    /**
     * Uses the sticker's file directly only when its URL is non-empty and the file exists, and
     * only that path closes the picker. Otherwise an off-screen render is posted. Example: once a
     * render has saved and applySpineStickers has set the URL to the PNG, a second tap on that
     * sticker takes the direct path.
     */
    private void handleStickerSelected(StickerList.Sticker sticker, int position) {
        boolean tryDownload = true;
        if (!TextUtils.isEmpty(sticker.getStickerUrl())) {
            File file = new File(sticker.getStickerUrl());
            if (file.exists()) {
                tryDownload = false;
                String[] strings = file.getName().split("_");
                Map<String, String> params = new HashMap<>();
                if (strings.length > 1) {
                    params.put("stickerName", strings[1]);
                } else {
                    params.put("stickerName", "sticker");
                }
                addStickerFromPath(sticker.getStickerUrl());
                stickerDialogView.startAnimation(slideOutAnimation);
            }
        }
        if (tryDownload) {
            post(() -> showOffScreenSpine(position, sticker));
        }
    }

    /**
     * Runs on each cover draw, as registered in updateSizeMode, to keep the sticker panel over the
     * picture area.
     */
    private void updatePictureRect() {
        RectF rectF = cameraCover.getPictureRecF();
        layoutStickerPanel(rectF);
    }

    /**
     * Stores the index of flash_value in flashValues as the starting point for the next tap. If
     * the value is absent, flashIndex keeps its old value, and duplicates leave the last match.
     * flash_value must not be null while the array is non-empty, because equals is called on it.
     */
    public void updateFlashMode(final String flash_value) {
        if (flashValues.length > 0) {
            for (int i = 0; i < flashValues.length; i++) {
                if (flash_value.equals(flashValues[i])) {
                    flashIndex = i;
                }
            }
        }

        // Only flash_disable disables the button. Any unrecognised value shows the off icon with
        // the button enabled.
        if ("flash_auto".equals(flash_value)) {
            flashButton.setImageResource(R.drawable.ic_camera_flash_auto);
            flashButton.setEnabled(true);
        } else if ("flash_on".equals(flash_value)) {
            flashButton.setImageResource(R.drawable.ic_camera_flash_on);
            flashButton.setEnabled(true);
        } else if ("flash_disable".equals(flash_value)) {
            flashButton.setImageResource(R.drawable.ic_camera_flash_disable);
            flashButton.setEnabled(false);
        } else {
            flashButton.setEnabled(true);
            flashButton.setImageResource(R.drawable.ic_camera_flash_off);
        }
    }

    /**
     * A value of 1 picks the square icon, 2 picks the movie icon and any other value picks the
     * rectangle icon. The raw value is also passed to the cover view.
     */
    public void updateSizeMode(int value) {
        if (value == 1) {
            sizeButton.setImageResource(R.drawable.size_square2);
        } else if (value == 2) {
            sizeButton.setImageResource(R.drawable.size_movie);
        } else {
            sizeButton.setImageResource(R.drawable.size_rectangle);
        }
        cameraCover.setCurrentSize(value);
        // From now on, each cover draw re-runs updatePictureRect, so the sticker panel follows the
        // new picture rectangle.
        cameraCover.setOnDrawListener(() -> updatePictureRect());
    }

    public View getPhotoFlash() {
        return flashButton;
    }

    public View getPhotoShutter() {
        return shutterButton;
    }

    public RectF getPictureRecF() {
        return cameraCover.getPictureRecF();
    }

    public ArrayList<StickerView> getStickerView() {
        // Side effect: the panel leaves edit mode before its sticker views are returned.
        stickerHoldPanel.setEditMode(false);
        return stickerHoldPanel.getStickerViews();
    }

    public View getSwitcher() {
        return switcher;
    }

   

    public void addStickerFromPath(String imagePath) {
        // Position 0 is cleared first and the new image is tagged as the spine sticker at position
        // 0, so each pick targets that single slot.
        stickerHoldPanel.removeSpineSticker(0);
        ImageStickerConfig imageStickerConfig = new ImageStickerConfig("", imagePath, 0l);
        imageStickerConfig.setSpineSticker(true);
        imageStickerConfig.setSpineStickerPosition(0);
        stickerHoldPanel.addImageSticker(imageStickerConfig);
    }

    /**
     * Float edges are truncated: a rect with top 120.7 and height 960.4 gives topMargin 120 and
     * height 960. Only the top margin, width and height change, so horizontal placement comes from
     * the panel's other layout rules. The panel's params must be RelativeLayout.LayoutParams, or
     * the cast fails.
     */
    public void layoutStickerPanel(RectF pictureRect) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stickerHoldPanel.getLayoutParams();
        layoutParams.topMargin = (int) pictureRect.top;
        layoutParams.height = (int) pictureRect.height();
        layoutParams.width = (int) pictureRect.width();
        stickerHoldPanel.setLayoutParams(layoutParams);
    }

    /**
     * Links stickers to PNGs already rendered for the current user. Files in the root directory
     * whose names contain the uid are split on underscores and mapped from their second field to
     * their first. A sticker whose action's first field is a key gets a path built from the mapped
     * value, and its URL is set only if that file exists. Example: a file 10_wave_u1 with uid u1
     * maps wave to 10, so a sticker with action wave_2 is checked at getSpinePngPath(rootDir,
     * "10", "wave_2", "u1").
     */
    public final void applySpineStickers(List<StickerList.Sticker> stickers) {
        List<StickerList.Sticker> stickerList = new ArrayList<>();
        String rootDir = FileUtil.getSpineStickerRootFile(getContext());
        File rootFile = new File(rootDir);
        Map<String, String> uidTimeStampMap = new HashMap<>();
        if (rootFile.exists()) {
            File[] files = rootFile.listFiles((dir, name) -> {
                return name.contains(UserHelper.getInstance().getUid());
            });
            for (int i = 0; i < files.length; i++) {
                String[] strings = files[i].getName().split("_");
                if (strings.length > 1) {
                    // File.listFiles guarantees no order, so when two files share a second field
                    // the map keeps whichever is listed last.
                    uidTimeStampMap.put(strings[1], strings[0]);
                }
            }
        }
        // Point each sticker at its already rendered file, if one exists
        for (int i = 0; i < stickers.size(); i++) {
            StickerList.Sticker sticker = stickers.get(i);
            String[] strings = sticker.getAction().split("_");
            if (strings.length > 0 && uidTimeStampMap.containsKey(strings[0])) {
                String url = SpineUtil.getSpinePngPath(rootDir, uidTimeStampMap.get(strings[0]) + "", sticker.getAction(), UserHelper.getInstance().getUid());
                File file = new File(url);
                if (file.exists()) {
                    sticker.setStickerUrl(url);
                }
            }
            // Stickers with no match or no file keep their current URL and are still added, so the
            // list keeps its length and order.
            stickerList.add(sticker);
        }
        // The new list is built before the field is cleared, so this.stickers itself can be passed
        // in without losing entries. The adapter gets the local list, while the field holds a
        // separate list of the same elements.
        this.stickers.clear();
        this.stickers.addAll(stickerList);
        stickerAdapter.setDataList(stickerList);
    }

    

    public final void setContext(Context context) {
        this.context = context;
    }

   
    @Override
    public void onClick(View view) {
        // Taps are routed by view id. With no listener set, every tap except the sticker button is
        // dropped.
        if( view.getId() == R.id.camera_back ) {
            if( listener != null ) {
                listener.onBackClicked();
            }
        }
       else if( view.getId() == R.id.photo_thumbnail_layout ) {
            if( listener != null ) {
                listener.onThumbnailClicked();
            }
        }
       else if( view.getId() == R.id.size ) {
            if( listener != null ) {
                listener.onSizeClicked();
            }
        }
        else if( view.getId() == R.id.switcher ) {
            if( listener != null ) {
                listener.onSwitcherClicked();
            }
        }
        else if( view.getId() == R.id.photo_shutter ) {
            if( listener != null ) {
                listener.onShutterClicked();
            }
        }
        else if( view.getId() == R.id.photo_flash ) {
            if( listener != null ) {
                // Cycle through the first three flash modes
                flashIndex++;
                // Example: index 1 becomes 2, and index 2 becomes 3 and wraps to 0. An index of 3
                // or more, set by updateFlashMode, also wraps to 0 after one tap.
                if (flashIndex > 2) {
                    flashIndex = 0;
                }
                // The listener gets the new mode string. onClick itself leaves the icon alone,
                // since updateFlashMode is what changes it.
                listener.onFlashChanged(flashValues[flashIndex]);
            }
        }
       else if( view.getId() == R.id.gridlines ) {
            if( listener != null ) {
                listener.onGridlinesClicked();
            }
        }
        else if( view.getId() == R.id.cover ) {
            if( listener != null ) {
                listener.onCoverClicked();
            }
        }
        else if( view.getId() == R.id.sticker_spine ) {
            // Opening the picker is posted and works even without a listener.
            post(() -> showStickerDialog());
        }
    }

    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate ()
    { 
        super.onFinishInflate();
        // Loaded before any child setup, because flash taps and updateFlashMode both index this
        // array.
        flashValues = getResources().getStringArray(R.array.flash_values);

        shutterButton = (ShutterButton)findViewById(R.id.photo_shutter);
        spineStickerButton = (RotateImageView) findViewById(R.id.sticker_spine);
        flashButton = (RotateImageButton)findViewById(R.id.photo_flash);
        switcher = (RotateImageButton)findViewById(R.id.switcher);
        cameraCover = findViewById(R.id.cameraCover);

       backButton = findViewById(R.id.camera_back);

       coverButton = findViewById(R.id.cover);
        // Looks up the same id as flashButton, so both fields refer to one view and its click
        // listener is set twice to this.
        photoFlashAlt = findViewById(R.id.photo_flash);
        gridlinesButton = findViewById(R.id.gridlines);
        sizeButton = findViewById(R.id.size);

        stickerHoldPanel = findViewById(R.id.sticker_hold_panel);

        spineStickerButton.setOnClickListener(this);

        shutterButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        switcher.setOnClickListener(this);

        backButton.setOnClickListener(this);

        coverButton.setOnClickListener(this);

        photoFlashAlt.setOnClickListener(this);

        gridlinesButton.setOnClickListener(this);

        sizeButton.setOnClickListener(this);

        stickerHoldPanel.setTextStickerSelectionCallback(new StickerHolderView.OnStickerSelectionCallback() {

            @Override
            public void onStickerClick(ImageStickerConfig config, boolean hasChanged) {

            }

            @Override
            public void onTextStickerDoubleClick(TextStickerConfig config, boolean isSelected) {

            }

            @Override
            public void onTextStickerEditClick(TextStickerConfig config, boolean isSelected) {

            }

            @Override
            public void onTextStickerSelected(TextStickerConfig config, boolean isSelected) {

            }

            @Override
            public void onSelectionChanged() {

            }

            @Override
            public void onSelectionCleared() {

            }

            @Override
            public void onTextStickerDeleted(TextStickerConfig config) {

            }

            @Override
            public void handleStickerDeleted(ImageStickerConfig config) {

            }
        });
        // Inflated with attachToRoot false, so it gets layout params from this parent but stays
        // detached until showStickerDialog adds it.
        stickerDialogView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_spine_sticker, this, false);
        recyclerView = (RecyclerView) stickerDialogView.findViewById(R.id.content_view);
        stickerDialogView.findViewById(R.id.close_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only starts the slide-out; the view is removed when that animation ends.
                stickerDialogView.startAnimation(slideOutAnimation);
            }
        });
        stickerAdapter = new SpineStickerRecyclerViewAdapter(getContext());
        recyclerView.setAdapter(stickerAdapter);
        // Three-column vertical grid for the sticker picker.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);
        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            private void removeStickerDialog() {
                removeView(stickerDialogView);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted so it runs after the animation callback has returned rather
                // than while the animation is still being dispatched.
                CameraControls.this.post(() -> removeStickerDialog());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Called last because loadDefaultStickers uses stickerAdapter, which is created above.
        loadDefaultStickers();
    }

    public void setCameraCoverButtonVisiable(int visiable){
        coverButton.setVisibility(visiable);
    }

    /**
     * Swaps the button icon and turns the cover's side mask on or off with the same flag.
     */
    public void setCover(boolean isCover){


        if(isCover){
            coverButton.setImageResource(R.drawable.cover_select);
        }else{
            coverButton.setImageResource(R.drawable.cover_unselect);
        }

        cameraCover.setSideMask(isCover);
    }

    public void setPhoneControlListener(PhoneControlListener listener) {
        this.listener = listener;
    }

    public void setUserUid(String uid) {
        this.userUid = uid;
    }

    /**
     * Fetches the default list only while the cache is empty; otherwise the cached stickers go
     * straight back to the adapter.
     */
    public final void loadDefaultStickers() {
        if (stickers.isEmpty()) {
            // The request runs on the I/O scheduler and results arrive on the main thread, where
            // applySpineStickers touches files, views and the adapter.
            HttpClient.getInstance().listStickerDefault()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionRespone<StickerList>() {
                        @Override
                        public void onNext(StickerList stickerList) {
                            // A null result or null list is skipped, which leaves the cache empty
                            // so the next call fetches again.
                            if (stickerList != null && stickerList.getList() != null) {
                                applySpineStickers(stickerList.getList());
                            }
                        }

                        @Override
                        public void onError(Errors error) {

                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }
                    });
        } else {
            stickerAdapter.setDataList(stickers);
        }
    }

    public void releaseResources() {
        // Cancels any off-screen render and every subscription. Because CompositeDisposable stays
        // disposed, any request that loadDefaultStickers subscribes afterwards is cancelled at
        // once.
        if (offScreenSpine != null) {
            offScreenSpine.cancel();
        }
        disposables.dispose();
    }

    public void rotateViews(int currentRotation) {
        // Applies the same rotation to all eight control views.
        switcher.rotateTo(currentRotation, true);
        shutterButton.rotateTo(currentRotation, true);
        flashButton.rotateTo(currentRotation, true);
        backButton.rotateTo(currentRotation, true);
        coverButton.rotateTo(currentRotation, true);
        gridlinesButton.rotateTo(currentRotation, true);
        sizeButton.rotateTo(currentRotation, true);
        spineStickerButton.rotateTo(currentRotation, true);
    }

    public void setCoverSize(int num, int den){
        cameraCover.setAspectRatio(num,den);
    }

    public void startCaptureAnimation() {
        // The animation is built once and reused; later calls only restart it.
        if (captureAnimation == null) {
            captureAnimation = new CaptureAnimation(this);
            this.setAnimation(captureAnimation);
        }
        startAnimation(captureAnimation);
    }

    public final void showStickerDialog() {
        // The picker view must not already be attached, because it is detached only after the
        // slide-out ends. The click handler is set again on each opening.
        addView(stickerDialogView);
        stickerDialogView.startAnimation(slideInAnimation);
        stickerAdapter.setClick((stickerList, position) -> handleStickerSelected(stickerList, position));
    }

    public void updateGridlines(String gridlines_pref) {
        // Only the exact value preference_grid_3x3 turns the grid on, and any other value turns it
        // off. Null is not accepted, because equals is called on it.
        if (gridlines_pref.equals("preference_grid_3x3")) {
            gridlinesButton.setImageResource(R.drawable.gridlines_select);
            cameraCover.setGridEnabled(Boolean.TRUE);
        } else {
            gridlinesButton.setImageResource(R.drawable.gridlines_unselect);
            cameraCover.setGridEnabled(Boolean.FALSE);
        }

    }
    /**
     * Receives the taps that onClick forwards. onFlashChanged carries the next value from
     * flashValues.
     */
    public interface PhoneControlListener {
        void onBackClicked();

        void onSizeClicked();

        void onSwitcherClicked();

        void onShutterClicked();

        void onFlashChanged(String newFlashValue);

        void onGridlinesClicked();

        void onCoverClicked();

        void onThumbnailClicked();
    }
}
