/*
 * Hosts the image editor's stacked layers and the middle toolbar below the edit area. The layers
 * are the main, original and exposure images, the crop view, stickers, vignette and movie-style
 * caption controls. Children are bound in onFinishInflate, so the view must be inflated from XML
 * before any other method is used. setSizeType picks one of three edit-area shapes and writes its
 * size into the edit area's and middle bar's layout params and into the shared displayRect. It
 * then defers gesture settings to the edit area's message queue. imageSide tracks whether the main
 * image fits inside the area; setSizeType and toggleFitMode change it and push it to the middle
 * bar icon.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.views.sticker.StickerHolderView;
import com.alexvasilkov.gestures.Settings;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class ImageEditControls extends RelativeLayout {
    public EditImageView mainImage;
    /**
     * setSizeType mutates this object in place through getDisplayRectF, so a caller holding it
     * sees each new layout. setDisplayRectF swaps in a different object, which later setSizeType
     * calls then write to.
     */
    public RectF displayRect = new RectF();
    public FrameLayout mainFragmentLayout;
    public FrameLayout editArea;
    public OnEditAreaClickListener editAreaClickListener;
    public EditImageView exposureImage;
    public EditImageView originalImage;
    public TextView cardTipText;
    public ImageEditMiddleBar middleBar;
    public StickerHolderView stickerHolderView;
    public CropExporeImageView cropImage;
    public MovieControlView movieControlView;
    public LinearLayout subtitleLayout;
    public ImageView vignetteImage;

    /**
     * areaWidth starts as screen width minus 60 design dp in onFinishInflate and is replaced by
     * setSizeType; areaHeight stays 0 until setSizeType runs.
     */
    public int areaWidth=0, areaHeight=0, screenWidth;
    /**
     * Holds the last value given to setSizeType; it is 0 until then.
     */
    public int sizeType = 0;
    /**
     * True when the main image uses Fit.INSIDE; only setSizeType for the large type and
     * toggleFitMode change it.
     */
    public boolean imageSide = false;

    public Context context;

    public ImageEditControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public ImageEditControls(Context context) {
        super(context);
        initContext(context);
    }

    public ImageEditControls(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    public final void initContext(Context context) {
        this.context = context;
    }

    public interface OnEditAreaClickListener {
        void onEditAreaClick();
    }

    /**
     * Set true by showMovieControl and not cleared in this class. The large and medium layouts
     * pass it to setMovieControlShown, while the small layout always passes true.
     */
    public boolean movieVisible = false;

    /**
     * Finalize inflating a view from XML. This is called as the last phase of inflation,
     * after all child views have been added.
     * <p/>
     * <p>Even if the subclass overrides onFinishInflate, they should always be
     * sure to call the super method, so that we get called.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        editArea = (FrameLayout) findViewById(R.id.edit_area);
        mainFragmentLayout = (FrameLayout) findViewById(R.id.bringFrameLayout);
        mainImage = (EditImageView) this.findViewById(R.id.main_image);
        originalImage = (EditImageView)this.findViewById(R.id.image_original);
        exposureImage = (EditImageView)this.findViewById(R.id.image_exposore);
        cardTipText = (TextView)this.findViewById(R.id.card_text_tips);
        stickerHolderView = (StickerHolderView) this.findViewById(R.id.sticker_hold_panel);
        cropImage = (CropExporeImageView)this.findViewById(R.id.crop_expore_image);
        middleBar = (ImageEditMiddleBar)this.findViewById(R.id.midbar);
        movieControlView = (MovieControlView) findViewById(R.id.movie_control);
        vignetteImage =(ImageView)findViewById(R.id.vignette);

        // Main and exposure images start in fill mode: Fit.OUTSIDE covers the viewport, with pinch
        // zoom up to 4x.
        mainImage.getController().getSettings()
                .setFitMethod(Settings.Fit.OUTSIDE)
                .setZoomEnabled(true)
                .setMaxZoom(4f)
                .setFillViewport(true)
        ;

        // The original image fits inside and has touch disabled below, so it acts only as a static
        // reference layer.
        originalImage.getController().getSettings().setFitMethod(Settings.Fit.INSIDE);

        exposureImage.getController().getSettings()
                .setFitMethod(Settings.Fit.OUTSIDE)
                .setZoomEnabled(true)
                .setMaxZoom(4f)
                .setFillViewport(true)
        ;

        areaWidth = LocalDisplay.screenWidth- LocalDisplay.designDpToPx(60.0F);
        screenWidth = LocalDisplay.screenWidth;

        subtitleLayout = (LinearLayout)findViewById(R.id.sibtitle_lin);
        originalImage.setEnableTouch(false);

        // Taps on the subtitle row are forwarded to the edit-area listener if one was set;
        // otherwise nothing happens.
        subtitleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editAreaClickListener!=null){
                    editAreaClickListener.onEditAreaClick();
                }
            }
        });

    }

    /**
     * Switches only the subtitle part inside the movie control, not the movie control view itself.
     */
    public void setMovieControlShown(boolean visible) {

        movieControlView.setSubtitleVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showMovieControl() {
        movieVisible = true;
        movieControlView.setVisibility(View.VISIBLE);
    }

    public void setMovieCoverVisible(boolean visible) {
        movieControlView.setCoverVisibility(visible ? View.VISIBLE : View.GONE);
    }
    public void setCardTipVisibility(int visibility){
        cardTipText.setVisibility(visibility);
    }
    /**
     * Also shows the tip. The tip's parent must be a FrameLayout, since its params are cast to
     * FrameLayout.LayoutParams.
     */
    public void setCardTipMargins(int topMargin, int leftMargin){
        cardTipText.setVisibility(VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardTipText.getLayoutParams();
        params.topMargin = topMargin;
        params.leftMargin = leftMargin;
        cardTipText.setLayoutParams(params);
    }

    public void setMiddleEditBarVisibility(int visibility){
    }

    /**
     * Each of the three branches computes the area size, the area top margin, displayRect and the
     * middle bar's top margin, which places the bar right below the area. Any other sizeType
     * leaves these values as they were, and the params are written back unchanged.
     */
    public void setSizeType(final int sizeType){
        this.sizeType = sizeType;

        originalImage.setEnableTouch(false);

        final RelativeLayout.LayoutParams midBarParam = (RelativeLayout.LayoutParams) middleBar.getLayoutParams();
        final LayoutParams areaParam = (LayoutParams)editArea.getLayoutParams();
        final int displayWidth = LocalDisplay.screenWidth;
        // Small: a full-width 16:9 strip centred in a square of screen-width side. For example,
        // width 1080 gives height (int)607.5 = 607, diff (int)236.5 = 236, rect (0, 236, 1080,
        // 843), and the middle bar at 843.
        if(sizeType == ImageEditActivity.SIZE_TYPE_SMALL){
           areaWidth = displayWidth;
           double temp = displayWidth*9/16.;
           areaHeight = (int)( temp);
           int diff = (int)((displayWidth - areaHeight) / 2.0);
           RectF rect = getDisplayRectF();
           rect.left = 0;
           rect.top = diff;
           rect.right = displayWidth;
           rect.bottom = diff + areaHeight;
           midBarParam.topMargin = areaHeight + diff;
           movieControlView.setVisibility(View.VISIBLE);
           areaParam.topMargin = diff;
           areaParam.height = areaHeight;
           areaParam.width = areaWidth;
           middleBar.setSubTitleVisibility(View.VISIBLE);
           middleBar.setImageSideVisibility(View.GONE);
           setMovieControlShown(true);
        }else if(sizeType == ImageEditActivity.SIZE_TYPE_LARGE){           /*专门为3：4设计的布局方式*/
            movieControlView.setVisibility(View.VISIBLE);
            areaHeight = displayWidth;
            areaWidth = (int)(areaHeight*3f/4.f);

            double diff = (displayWidth - areaWidth) / 2;

            areaParam.width = areaWidth;
            areaParam.height = areaHeight;
            areaParam.topMargin = 0;

            RectF rect = getDisplayRectF();
            rect.left = (int)diff;
            rect.top = 0;
            rect.right = (float) (areaWidth + diff);
            rect.bottom = areaHeight;
            midBarParam.topMargin = areaHeight;

            middleBar.setSubTitleVisibility(View.VISIBLE); //在纵向编辑的类型下 默认都是 自定义字幕
            middleBar.setImageSideVisibility(View.VISIBLE); //在纵向编辑的类型下  都可以切换图片中外内

            setMovieControlShown(movieVisible);
        }else if(sizeType == ImageEditActivity.SIZE_TYPE_MEDIUM){
            movieControlView.setVisibility(View.VISIBLE);

            areaHeight = displayWidth;
            areaWidth = areaHeight;

            areaParam.width = areaWidth;
            areaParam.height = areaHeight;
            areaParam.topMargin = 0;

            RectF rect = getDisplayRectF();
            rect.left = 0;
            rect.top = 0;
            rect.right = areaWidth ;
            rect.bottom = areaHeight;
            midBarParam.topMargin = areaHeight;

            middleBar.setSubTitleVisibility(View.VISIBLE);
            middleBar.setImageSideVisibility(View.GONE); //在方形编辑的类型下  都不可以切换图片中外内

            setMovieControlShown(movieVisible);
        }

        editArea.setLayoutParams(areaParam);
        // Deferred to the edit area's queue; caption lines are turned on only for the small strip.
        editArea.post(new Runnable() {
            @Override
            public void run() {
                if(sizeType==ImageEditActivity.SIZE_TYPE_SMALL) {
                    movieControlView.setLines(true);
                }else {
                    movieControlView.setLines(false);
                }
            }
        });
        middleBar.setLayoutParams(midBarParam);

        middleBar.getVisibility();

        // Also deferred. Non-large types fill the area with no bounds; the large type fits inside,
        // keeps bounds on, sets imageSide and updates the middle bar icon. Rotation is enabled in
        // both cases.
        editArea.post(new Runnable() {
            @Override
            public void run() {
                if(sizeType !=ImageEditActivity.SIZE_TYPE_LARGE){
                    mainImage.getController().getSettings().setRotationEnabled(true)
                            // .resetDefaults(): gesture-views 2.5.2 has none
                            .setFitMethod(Settings.Fit.OUTSIDE)
                            .setZoomEnabled(true)
                            .setMaxZoom(4f)
                            .setFillViewport(true)
                    ;
                    if(mainImage.getController().getSettings().getBoundsType() != Settings.Bounds.NONE){
                        mainImage.getController().getSettings().disableBounds();
                    }
                }else{
                    mainImage.getController().getSettings()
                            .setFitMethod(Settings.Fit.INSIDE)
                            .setZoomEnabled(true)
                            .setRotationEnabled(true)
                            .setMaxZoom(4f)
                            .setFillViewport(false)
                    ;
                    imageSide = true;
                    if(mainImage.getController().getSettings().getBoundsType() == Settings.Bounds.NONE) {
                        mainImage.getController().getSettings().enableBounds();
                    }

                    middleBar.setIsImageSide(imageSide);
                }

                // The controllers apply the changed settings only after updateState, so this must
                // come after the settings changes; the exposure image recomputes its view size
                // instead.
                mainImage.getController().updateState();
                exposureImage.updateViewSize();
                originalImage.getController().updateState();
            }
        });
    }

    public RectF getDisplayRectF() {
        return displayRect;
    }

    public void setDisplayRectF(RectF displayRect) {
        this.displayRect = displayRect;
    }

    public boolean isMovieVisible() {
        return movieVisible;
    }

    /**
     * Toggles the main image between fitting inside and filling the edit area.
     */
    public void toggleFitMode() {
        // Each call switches between Fit.INSIDE and Fit.OUTSIDE and flips imageSide. For example,
        // after setSizeType's large layout (imageSide true), the first call switches to OUTSIDE.
        if(imageSide) {
            imageSide = false;
            mainImage.getController().getSettings().setFitMethod(Settings.Fit.OUTSIDE);
        } else {
            mainImage.getController().getSettings().setFitMethod(Settings.Fit.INSIDE);
            imageSide = true;
        }
        // Bounds stay off while the state is updated and reset, then are switched on again. So
        // bounds are on after every toggle, even if setSizeType had disabled them.
        mainImage.getController().getSettings().disableBounds();
        mainImage.getController().updateState();
        mainImage.getController().resetState();
        mainImage.getController().getSettings().enableBounds();
        middleBar.setIsImageSide(imageSide);
    }

    /**
     * Showing is posted while hiding is immediate, so a hide called right after a show is
     * overridden when the posted show runs.
     */
    public void showOriginalImage(){
        originalImage.post(new Runnable() {
            @Override
            public void run() {
                originalImage.setVisibility(VISIBLE);
            }
        });
    }

    public void hideOriginalImage(){
        originalImage.setVisibility(INVISIBLE);
    }

    /**
     * Posted to the main image's queue, so the bitmap appears after pending work on that view;
     * setOriginalImageBitmap below sets its bitmap at once.
     */
    public void setImageBitmap(final Bitmap bitmap){
        mainImage.post(new Runnable() {
            @Override
            public void run() {
                mainImage.setImageBitmap(bitmap);
            }
        });

    }

    public void refreshMainFragmentLayout(){
        mainFragmentLayout.requestLayout();
        mainFragmentLayout.invalidate();
    }


    public EditImageView getExporeImage(){
        return this.exposureImage;
    }
    public CropExporeImageView getCropExporeImageView(){return  this.cropImage; }
    public FrameLayout getEditArea(){
        return editArea;
    }

    public RelativeLayout.LayoutParams getImageLayoutParams(){
        return (RelativeLayout.LayoutParams) mainImage.getLayoutParams();
    }
    public FrameLayout getMainFragmentLayout(){
        return this.mainFragmentLayout;
    }

    public ImageEditMiddleBar getImageEditMiddleBar(){
        return middleBar;
    }

    public ImageView getVignetteImageView() {
        return vignetteImage;
    }

    public void setOnMiddbarClickListener(ImageEditMiddleBar.OnMiddbarClickListener middbarClickListener){
        middleBar.setOnMiddbarClickListener(middbarClickListener);
    }

    public MovieControlView getMovieControlView() {
        return movieControlView;
    }

    public StickerHolderView getStickerHolderView() {
        return stickerHolderView;
    }

    public void setOriginalImageBitmap(Bitmap bitmap){
        originalImage.setImageBitmap(bitmap);
    }

    public void setOnEditAreaClickListener(OnEditAreaClickListener editAreaClickListener){
        this.editAreaClickListener = editAreaClickListener;
    }

    public void setMovieControlEnabled(boolean enabled) {
        movieControlView.setLightText(enabled);
    }
    public void setMovieControlTips(String cntip, String entip){
        movieControlView.setTitles(cntip,entip);
    }

    public void setMovieControlZoom(float zoo){
            movieControlView.setTitleSize(zoo);
    }
    public void setMovieControlVisibility(int visibility) {
        movieControlView.setVisibility(visibility);
    }

    public void hideSubTitle(){
        middleBar.setSubTitleVisibility(GONE);
    }

    public void resetStickerHolder() {
        stickerHolderView.reset();
    }

    // The member EditMainController.bringToFront calls.
    public void bringStickersToFront() {
        // Moves the sticker layer to the top of its parent's child order, so stickers draw over
        // the image layers.
        stickerHolderView.bringToFront();
    }

    // The member ImageEditActivity.onEditAreaClick calls.
    public void handleEditAreaClick() {
    }
}
