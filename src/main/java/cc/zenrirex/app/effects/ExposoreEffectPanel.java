/*
 * Runs the double exposure editor, which blends a second, overlay picture over the main image
 * through a RenderScript custom filter. The user picks the overlay through the picker or camera.
 * DownloadImageAsyncTask decodes it and onImageLoaded shows it in the controller's overlay view.
 * Snapshots of the main view (tempBitmap) and of the crop overlay view (sourceBitmap) are handed
 * to customFilter, and RenderTask filters tempBitmap off the UI thread into resultBitmap, which
 * onEnter commits. The slider and the effect tabs only change filter values or start a render. The
 * shared touchEnabled flag blocks closing and rotating while a snapshot or render is in flight.
 * setResult binds the views and customFilter, so it must run before activate.
 */
package cc.zenrirex.app.effects;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.adapter.ExposoreFilterAdapter;
import cc.zenrirex.app.async_tasks.DownloadImageAsyncTask;
import cc.zenrirex.app.control.EffectDataService;
import cc.zenrirex.app.control.FilterRsService;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.control.LocalDataService;
import cc.zenrirex.app.model.edit.ExposoreEffect;
import cc.zenrirex.app.model.edit.FilterEffect;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.EditImageView;
import cc.zenrirex.app.views.StartPointSeekBar;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.camera.UI.RecyclerTabLayout;
import cc.zenrirex.camera.filters.RSFilter.RS.RSCustomFilter;
import com.alexvasilkov.gestures.views.GestureImageView;
import cc.zenrirex.core.common.utils.ImageSizes;
import cc.zenrirex.gallery.ImageBuilder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * Listens for its own option views through onClick and for overlay decoding through the download
 * callbacks, which start with onDownloadStart and end in onImageLoaded or onImageLoadFailed.
 */
public class ExposoreEffectPanel extends AbstractImageContentPanel implements View.OnClickListener, DownloadImageAsyncTask.OnImageDownloadListener {

    public TextView chooseText;
    public TextView chooseImage;

    /**
     * Both are taken from the controller in setResult; customFilter holds the blend state (overlay
     * bitmap, both alphas, blend index, vignette) that RenderTask reads.
     */
    public FilterRsService filterService;
    public RSCustomFilter customFilter;

    /**
     * Latest snapshot of the crop overlay view; a tab change hands it to the filter again so the
     * new blend mode renders with the current overlay framing.
     */
    public Bitmap sourceBitmap;
    /**
     * Main image matrix captured in setResult and written back to the gesture state when the user
     * confirms leaving in the onShow dialog.
     */
    public Matrix originMatrix;

    public ImageView originImage;
    public ImageView newImage;

    public StartPointSeekBar seekBar;

    public TextView originProgressView;
    public TextView newProgressView;

    public View exposureSelect;
    public View originSelect;

    public TextView deleteImage;
    public TextView chooseOriginImage;
    public TextView overlayText;

    public View overlaySelect;
    public ImageView overlayImage;
    public RelativeLayout overlayLayout;

    /**
     * RGB_565 stores two bytes per pixel instead of four, halving the memory of the thumbnails and
     * the source preview that activate loads.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .build();

    /**
     * Full decoded overlay picture; it is recycled when replaced by a new load, when the user
     * deletes it, or in reset.
     */
    public Bitmap exposureBitmap;
    public RecyclerTabLayout effectTabLayout;
    public ExposoreFilterAdapter filterAdapter;
    public LocalDataService dataService;
    /**
     * True while the slider edits the overlay alpha (newProgress); false while it edits the
     * background alpha (originProgress).
     */
    public boolean exposing = false;
    /**
     * Set only after an overlay bitmap has loaded; gates the overlay tab, snapshots, rotation of
     * the overlay and onEnter.
     */
    public boolean hasImage = false;
    /**
     * Both percentages start at 100 and are replaced by the selected effect's stored values when a
     * tab is chosen.
     */
    public int originProgress = 100;
    public int newProgress = 100;
    public ExposoreEffect selectedEffect;
    public List<ExposoreEffect> effects;
    /**
     * Cleared by captureExposureSnapshot and RenderTask.onPreExecute and set again in
     * onPostExecute; canClose, onShow and onScroll do nothing while it is false.
     */
    public boolean touchEnabled = true;
    /**
     * Lets showOverlayOnce switch to the effect list only after the first overlay load.
     */
    public boolean firstExposure = true;
    /**
     * Last request code seen by onActivityResult, cancels included; onImageLoaded uses it to treat
     * a loaded bitmap as the overlay (5 or 300) or as a new main image (6).
     */
    public int requestCode = -1;
    public ImageView exposureShowImage;
    /**
     * Output of the most recent RenderTask; onEnter passes it on and refuses to finish when it is
     * missing or recycled.
     */
    public Bitmap resultBitmap;
    public Uri imageUri;
    /**
     * Only the newest download keeps this panel as its listener, see downloadImage.
     */
    public DownloadImageAsyncTask downloadTask;

    public ExposoreEffectPanel(IController controller, Tools tool) {
        super(controller, tool);
    }

    @Override
    public ViewGroup createOptions(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.panel_exposore, parent, false);
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.panel_content_image_exposore, parent, false);

    }

    @Override
    public void activate() {
        super.activate();
        // dataService is kept in a field because onEnter later clears its vignette flag; reset
        // sets it back to null.
        dataService = controller.getService(LocalDataService.class);
        EffectDataService service = controller.getService(EffectDataService.class);

        effects = service.getExposoreEffects();

        ImageLoader.getInstance().displayImage(dataService.getSourceImageUri().toString(), this.originImage, options);
        // If several effects are marked as selected, the last one wins; if none is, selectedEffect
        // keeps its earlier value.
        for (ExposoreEffect effect : effects) {
            if (effect.isSelect()) {
                selectedEffect = effect;
            }
        }
        chooseText.setVisibility(View.VISIBLE);
        chooseImage.setVisibility(View.GONE);
        deleteImage.setVisibility(View.GONE);
        resetViews();
        // Restores the vignette saved by the data service onto the filter; reset turns it off
        // again.
        if (dataService.isVignette()) {
            this.customFilter.setmVignetteOn(1.0f);
            this.customFilter.setVignette(dataService.getVignetteProgress());
        }
        filterAdapter = new ExposoreFilterAdapter(effects, controller.getBaseContext());
        this.effectTabLayout.setAdapter(filterAdapter);
        // Automatic selection is off, so a tab changes only through setCurrentItem, called from
        // the item click listener below.
        this.effectTabLayout.setAutoSelectionMode(false);
        filterAdapter.setOnItemClickLitener(new ExposoreFilterAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(int position) {
                effectTabLayout.setCurrentItem(position, true);
            }
        });
        // Posted so the refresh and the selection listener run after the tab layout has processed
        // the adapter just set.
        this.effectTabLayout.post(new Runnable() {
            @Override
            public void run() {
                filterAdapter.notifyDataSetChanged();
                effectTabLayout.setRecyclerSelectListener(new RecyclerTabLayout.RecyclerSelectListener() {
                    @Override
                    public void setCurrentItem(int position) {
                        // On a tab change the flags are cleared on every effect before the chosen
                        // one is marked, so the adapter highlights a single item.
                        deselectAllEffects();
                        selectedEffect = filterAdapter.getEffect(position);
                        selectedEffect.setSelect(true);
                        filterAdapter.notifyDataSetChanged();
                        overlayText.setText(selectedEffect.getTitle());
                        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                            customFilter.setDoubleExposureImage(sourceBitmap);
                        }
                        // Slider values are loaded from the chosen effect and pushed to the filter
                        // with the blend index before the render starts, so the render uses that
                        // effect's settings.
                        originProgress = selectedEffect.getOriginProggress();
                        newProgress = selectedEffect.getNewProggress();
                        applyAlphaToFilter();
                        customFilter.setDoubleBlendIndex(selectedEffect.getEffectId());
                        new RenderTask().execute();
                    }
                });
            }
        });
        overlayLayout.setOnClickListener(this);
        // The crop view takes the overlay view's gesture controller, so both share one transform
        // state.
        controller.getCropExporeImageView().setController(controller.getExporeImage().getController());
    }

    @Override
    public void onActivityResult(int reqCode, int resuCode, Intent intent) {
        super.onActivityResult(reqCode, resuCode, intent);
        // Stored before any branch so that onImageLoaded, which runs later from the download task,
        // knows which request produced the bitmap.
        requestCode = reqCode;
        // Code 5 is the overlay pick started by openCamera: only the first returned URI is used,
        // its thumbnail goes into newImage and the full bitmap is decoded by downloadImage.
        if (reqCode == 5 && resuCode == Activity.RESULT_OK) {
            List<Uri> imageUriList = ImageBuilder.obtainResult(intent);
            final String imagePath = imageUriList.get(0).toString();
            chooseText.setVisibility(View.GONE);
            chooseImage.setVisibility(View.VISIBLE);
            imageUri = imageUriList.get(0);
            ImageLoader.getInstance().displayImage(imagePath, newImage, options);
            downloadImage(imageUriList.get(0));
        } else if (reqCode == 5 && resuCode == Activity.RESULT_CANCELED) {
            if (intent != null && intent.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE") && intent.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")) {
                Intent cameraIntent = new Intent(controller.getBaseContext(), CameraActivity.class);
                controller.getBaseActivity().startActivityForResult(cameraIntent, 300);
            }

        } else if (reqCode == 300 && resuCode == Activity.RESULT_OK) {
            chooseText.setVisibility(View.GONE);
            chooseImage.setVisibility(View.VISIBLE);
            String uri = intent.getData().toString();
            ImageLoader.getInstance().displayImage(uri, newImage, options);
            downloadImage(intent.getData());

        } else if (reqCode == 300 && resuCode == Activity.RESULT_CANCELED) {
            openCamera();
        } else if (reqCode == 6 && resuCode == Activity.RESULT_OK) {
            List<Uri> imageUriList = ImageBuilder.obtainResult(intent);

            String imagePath = imageUriList.get(0).toString();
            ImageLoader.getInstance().displayImage(imagePath, ExposoreEffectPanel.this.originImage, options);
            downloadImage(imageUriList.get(0));
        }
    }

    @Override
    public boolean canClose() {
        // While a snapshot or render is running the panel closes without asking; otherwise onShow
        // shows the leave dialog, and the result is true in both cases.
        if (!touchEnabled) {
            return true;
        }
        onShow();
        return true;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, ImageSizes loadedImageSize) {
        // Ends the progress dialog opened by onDownloadStart.
        controller.dismissProgressDialog();
        if (this.requestCode == 5 || this.requestCode == 300) {
            // The old overlay is recycled unless the loader returned the same object, which would
            // otherwise recycle the bitmap about to be shown.
            if (exposureBitmap != null && exposureBitmap != bitmap && !exposureBitmap.isRecycled()) {
                exposureBitmap.recycle();
                exposureBitmap = null;
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                controller.getExporeImage().setVisibility(View.VISIBLE);
                controller.getExporeImage().setEnableTouch(true);
                hasImage = true;
                exposureBitmap = bitmap;
                // The stale overlay is detached from the filter; captureExposureSnapshot at the
                // end attaches a fresh snapshot and renders.
                customFilter.setDoubleExposureImage(null);
                customFilter.setDoubleExposureAlpha(newProgress);
                showOverlayOnce();
                setTouchMode(true);
                controller.getExporeImage().setImageBitmap(bitmap);
                controller.getCropExporeImageView().setImageBitmap(bitmap);
                captureExposureSnapshot();
            }
        } else if (this.requestCode == 6) {
            controller.getMainImage().setImageBitmap(bitmap);
            applyResultListener.onComplete(bitmap, true);
            captureMainSnapshot(true);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // No dialog while a render or snapshot is pending.
        if (!touchEnabled) {
            return;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(controller.getBaseContext());
        builder.setTitle(controller.getBaseActivity().getString(R.string.hint));
        builder.setMessage(controller.getBaseActivity().getString(R.string.exposore_back_hint));
        builder.setPositiveButton(controller.getBaseActivity().getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirming discards the exposure settings, puts back the matrix saved in
                        // setResult, then closes the tool.
                        controller.getService(EffectDataService.class).restExposore();
                        dialogInterface.dismiss();
                        if (originMatrix != null) {
                            controller.getMainImage().getController().getState().set(originMatrix);
                            controller.getMainImage().getController().updateState();
                        }
                        controller.closeToolbar();
                    }
                });
        builder.setNegativeButton(controller.getBaseActivity().getString(
                R.string.go_on_edit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onImageLoadFailed(String imageUri) {
        controller.dismissProgressDialog();
    }

    /**
     * Switches the option bar from the effect list to slider mode, showing the overlay value when
     * isMain is true and the background value otherwise; values are shown as whole numbers.
     */
    public final void updateExposureView(boolean isMain) {
        if (this.selectedEffect != null) {
            this.newProgressView.setText("" + (new Double(selectedEffect.getNewProggress()).intValue()));
            this.originProgressView.setText("" + (new Double(selectedEffect.getOriginProggress()).intValue()));
        }
        this.effectTabLayout.setVisibility(View.INVISIBLE);
        this.seekBar.setVisibility(View.VISIBLE);
        overlayImage.setSelected(false);
        overlaySelect.setVisibility(View.GONE);
        if (isMain) {
            seekBar.setProgress(selectedEffect.getNewProggress());
            exposureSelect.setVisibility(View.VISIBLE);
            originSelect.setVisibility(View.GONE);
            originProgressView.setVisibility(View.GONE);
            newProgressView.setVisibility(View.VISIBLE);
        } else {
            seekBar.setProgress(selectedEffect.getOriginProggress());
            exposureSelect.setVisibility(View.GONE);
            originSelect.setVisibility(View.VISIBLE);
            newProgressView.setVisibility(View.GONE);
            originProgressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverse of updateExposureView: hides the slider and both value labels and shows the effect
     * tabs with the overlay button marked.
     */
    public final void showOverlaySelect() {
        seekBar.setVisibility(View.GONE);
        originSelect.setVisibility(View.GONE);
        originProgressView.setVisibility(View.GONE);
        exposureSelect.setVisibility(View.GONE);
        newProgressView.setVisibility(View.GONE);
        overlayImage.setSelected(true);
        overlaySelect.setVisibility(View.VISIBLE);
        this.effectTabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Tapping the overlay thumbnail opens the picker when there is no overlay yet; otherwise
        // it enters overlay mode, where the slider drives newProgress.
        if (v.getId() == R.id.image_new) {
            if (!hasImage) {
                openCamera();
            } else {
                controller.getExporeImage().setEnableTouch(true);
                exposing = true;
                seekBar.setProgress(newProgress);
                updateExposureView(true);
                setTouchMode(true);
            }
        } else if (v.getId() == R.id.image_origin) {
            controller.getExporeImage().setEnableTouch(false);
            exposing = false;
            seekBar.setProgress(originProgress);
            setTouchMode(false);
            updateExposureView(false);
        } else if (v.getId() == R.id.choose_image) {
            openCamera();

        } else if (v.getId() == R.id.overlay_laytout) {
            if (!hasImage) {
                return;
            }
            showOverlaySelect();

        } else if (v.getId() == R.id.delete_image) {
            CustomDialog.Builder builder = new CustomDialog.Builder(controller.getBaseContext());
            builder.setTitle(controller.getBaseActivity().getString(R.string.delete_image));
            builder.setMessage(controller.getBaseActivity().getString(R.string.edit_delete_image_hint));
            builder.setPositiveButton(controller.getBaseActivity().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            builder.setNegativeButton(controller.getBaseActivity().getString(
                    R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Deleting clears the overlay from every view, recycles its bitmap and returns
                    // the slider to background mode.
                    hasImage = false;
                    imageUri = null;
                    exposureShowImage.setVisibility(View.GONE);
                    exposureShowImage.setImageResource(R.color.transparent);
                    controller.getExporeImage().setImageResource(R.color.transparent);
                    controller.getCropExporeImageView().setImageResource(R.color.transparent);
                    if (exposureBitmap != null && !exposureBitmap.isRecycled()) {
                        exposureBitmap.recycle();
                        exposureBitmap = null;
                    }
                    chooseImage.setVisibility(View.GONE);
                    deleteImage.setVisibility(View.GONE);
                    newImage.setImageResource(R.color.transparent);
                    chooseText.setVisibility(View.VISIBLE);
                    controller.getExporeImage().setEnableTouch(false);
                    exposing = false;
                    seekBar.setProgress(originProgress);
                    setTouchMode(false);
                }
            });
            builder.create().show();

        }
    }

    /**
     * Opens the picker with request code 5, which onActivityResult treats as the overlay pick.
     */
    public void openCamera() {
        UIhelper.intoCamare(controller.getBaseActivity(), false, true, 10240, 1, 5);

    }

    @Override
    public void setResult(Bitmap bitmap, Bundle parameters) {
        // Binds the option views and sets up the editing surface: drawing, stickers and movie
        // controls are hidden, gestures are disabled on both images, and the crop view follows the
        // overlay's state changes until reset removes it.
        super.setResult(bitmap, parameters);
        filterService = controller.getService(FilterRsService.class);
        customFilter = filterService.getCustomFilter();
        View options = getOptionView();
        originImage = (ImageView) options.findViewById(R.id.image_origin);
        chooseText = (TextView) options.findViewById(R.id.choose_text);
        exposureSelect = options.findViewById(R.id.expore_select);
        originSelect = options.findViewById(R.id.origin_select);
        chooseImage = (TextView) options.findViewById(R.id.choose_image);
        chooseOriginImage = (TextView) options.findViewById(R.id.choose_origin_image);
        deleteImage = (TextView) options.findViewById(R.id.delete_image);
        originProgressView = (TextView) options.findViewById(R.id.origin_progress);
        newProgressView = (TextView) options.findViewById(R.id.new_progress);
        overlayText = (TextView) options.findViewById(R.id.image_overlay_text);
        effectTabLayout = (RecyclerTabLayout) options.findViewById(R.id.recycler_ecpose_layout);
        overlayLayout = (RelativeLayout) options.findViewById(R.id.overlay_laytout);
        overlayImage = (ImageView) options.findViewById(R.id.image_overlay);
        overlaySelect = options.findViewById(R.id.overlay_select);
        newImage = (ImageView) options.findViewById(R.id.image_new);
        controller.getDrawingView().setVisibility(View.GONE);
        controller.getStickerHolderView().setVisibility(View.GONE);
        controller.getImageEditControls().setMovieControlVisibility(View.GONE);
        seekBar = (StartPointSeekBar) options.findViewById(R.id.seekbar);
        controller.getCropExporeImageView().setImageResource(R.color.transparent);
        controller.getMainImage().getController().getSettings().disableGestures();
        controller.getExporeImage().getController().getSettings().disableGestures();
        controller.getExporeImage().setImageResource(R.color.transparent);
        controller.getCropExporeImageView().setVisibility(View.VISIBLE);
        controller.getExporeImage().getController().addOnStateChangeListener(controller.getCropExporeImageView());

        originMatrix = controller.getMainImage().getImageMatrix();
        // Progress changes only update the filter values, the labels and the selected effect; a
        // new render starts in onTouchStart, when the next drag begins.
        seekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar seekbar, double progress) {
                if (exposing) {
                    newProgress = (int) progress;
                    customFilter.setDoubleExposureAlpha(newProgress);
                    newProgressView.setText("" + (new Double(progress).intValue()));
                    // Percent is scaled to the 0 to 1 range, for example 50 becomes 0.5.
                    controller.getExporeImage().setAlpha(newProgress / 100.0f);
                    if (selectedEffect != null)
                        selectedEffect.setNewProggress(newProgress);
                } else {
                    // In background mode the value goes to the filter's background alpha, and the
                    // overlay view's alpha is left alone.
                    originProgress = (int) progress;
                    originProgressView.setText("" + (new Double(progress).intValue()));
                    customFilter.setDoubleExposureAlphaBg(originProgress);
                    if (selectedEffect != null)
                        selectedEffect.setOriginProggress(originProgress);
                }
            }

            @Override
            public void onTouchStart() {
                // Values are pushed from the selected effect before the snapshot so the render
                // started by captureExposureSnapshot uses them.
                applyAlphaToFilter();
                captureExposureSnapshot();
            }
        });
        seekBar.setProgress(originProgress);
        this.exposureShowImage = (ImageView) this.getImageContentView().findViewById(R.id.expore_image_show);
        originImage.setOnClickListener(this);
        newImage.setOnClickListener(this);
        chooseImage.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        // Takes the first main snapshot into tempBitmap without rendering, since no overlay is
        // loaded yet.
        captureMainSnapshot(false);
        controller.getNavBarViewControls().setExporeSelect(controller.getCurrentTypeSize());
        // Touching the main image schedules a new snapshot and render after the current event;
        // releasing hides the rendered preview.
        controller.getMainImage().setOnEditImageViewTouchLister(new EditImageView.onEditImageViewTouchLister() {
            @Override
            public void onActionDown() {
                controller.getMainImage().post(new Runnable() {
                    @Override
                    public void run() {
                        captureMainSnapshot(true);
                    }
                });

            }

            @Override
            public void onActionUp() {
                exposureShowImage.setVisibility(View.GONE);
            }
        });
        if (hasImage) {
            controller.getExporeImage().setVisibility(View.VISIBLE);
        }
        controller.getImageEditControls().getImageEditMiddleBar().setVisibility(View.GONE);
        controller.getExporeImage().setAlpha(80);
        // Touching the overlay locks both views when an overlay exists and takes a new overlay
        // snapshot for rendering.
        controller.getExporeImage().setOnEditImageViewTouchLister(new EditImageView.onEditImageViewTouchLister() {
            @Override
            public void onActionDown() {
                if (hasImage) {
                    controller.getMainImage().setEnableTouch(false);
                    controller.getExporeImage().setEnableTouch(false);
                }
                captureExposureSnapshot();

            }

            @Override
            public void onActionUp() {
                exposureShowImage.setVisibility(View.GONE);
            }
        });

        // Re-choosing the main image asks first; confirming opens the picker with request code 6.
        chooseOriginImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog.Builder builder = new CustomDialog.Builder(controller.getBaseContext());
                builder.setTitle(controller.getBaseActivity().getString(R.string.re_choose_image_title));
                builder.setMessage(controller.getBaseActivity().getString(R.string.re_choose_image_tip));
                builder.setPositiveButton(controller.getBaseActivity().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.setNegativeButton(controller.getBaseActivity().getString(
                        R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        UIhelper.intoCamare(controller.getBaseActivity(), false, true, 10240, 1, 6);
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });

    }

    /**
     * Does nothing without an overlay. Otherwise it locks touch and posts the snapshot request so
     * it runs after pending view updates. Each non-null snapshot becomes sourceBitmap, is set on
     * the filter and starts a RenderTask, whose onPostExecute unlocks touch.
     */
    public final void captureExposureSnapshot() {
        if (!hasImage) {
            return;
        }
        touchEnabled = false;
        controller.getMainImage().setEnableTouch(false);
        controller.getExporeImage().setEnableTouch(false);
        controller.getExporeImage().post(new Runnable() {
            @Override
            public void run() {
                controller.getCropExporeImageView().requestSnapshot(new GestureImageView.OnSnapshotLoadedListener() {
                    @Override
                    public void onSnapshotLoaded(Bitmap bitmap) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            // The filter's image is cleared before the new snapshot is set, so the
                            // previous snapshot is detached first.
                            customFilter.setDoubleExposureImage(null);
                            sourceBitmap = bitmap;
                            customFilter.setDoubleExposureImage(bitmap);
                            new RenderTask().execute();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void deactivate() {
        super.deactivate();
    }

    /**
     * Replaces tempBitmap with a fresh snapshot of the main view; with startExpose true and an
     * overlay loaded it continues with an overlay snapshot and render, so RenderTask sees the new
     * main image.
     */
    public final void captureMainSnapshot(final boolean startExpose) {
        controller.getMainImage().getSnapshot(new GestureImageView.OnSnapshotLoadedListener() {
            @Override
            public void onSnapshotLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    // The old snapshot is recycled only when it is neither the controller's
                    // working bitmap nor its original, which the editor still uses.
                    if (tempBitmap != null && !tempBitmap.isRecycled() && !tempBitmap.equals(controller.getBitmap()) && !tempBitmap.equals(controller.getOriginalBitmap())) {
                        tempBitmap.recycle();
                        tempBitmap = null;
                    }
                    tempBitmap = bitmap;
                    if (startExpose && hasImage) {
                        captureExposureSnapshot();
                    }

                }
            }
        });
    }

    @Override
    public void reset() {
        controller.getMainImage().getController().getSettings().enableGestures();
        controller.getExporeImage().getController().getSettings().enableGestures();
        exposureShowImage.setImageResource(R.color.transparent);
        controller.getNavBarViewControls().clearExporeSelect(controller.getCurrentTypeSize());
        controller.getImageEditControls().getImageEditMiddleBar().setVisibility(View.VISIBLE);
        controller.getDrawingView().setVisibility(View.VISIBLE);
        controller.getStickerHolderView().setVisibility(View.VISIBLE);
        if (controller.getCurrentTypeSize() == ImageEditActivity.SIZE_TYPE_SMALL) {
            controller.getImageEditControls().setMovieControlVisibility(View.VISIBLE);
        }
        customFilter.setmVignetteOn(0.0f);
        controller.getCropExporeImageView().setImageResource(R.color.transparent);
        controller.getExporeImage().setImageResource(R.color.transparent);
        controller.getCropExporeImageView().setController(null);
        controller.getCropExporeImageView().setImageResource(R.color.transparent);
        controller.getCropExporeImageView().setVisibility(View.GONE);
        controller.getExporeImage().getController().removeOnStateChangeListener(controller.getCropExporeImageView());
        controller.getMainImage().getPositionAnimator().setDuration(250L);
        controller.getExporeImage().getPositionAnimator().setDuration(250L);
        customFilter.setDoubleExposureImage(null);
        controller.getExporeImage().setOnEditImageViewTouchLister(null);
        controller.getMainImage().setOnEditImageViewTouchLister(null);
        dataService = null;
        if (exposureBitmap != null && !exposureBitmap.isRecycled()) {
            exposureBitmap.recycle();
            exposureBitmap = null;
        }
        imageUri = null;
        // The pending download loses its listener so a late result no longer reaches this panel.
        if (downloadTask != null) {
            downloadTask.setOnLoadListener(null);
            downloadTask = null;
        }
        originMatrix = null;
        controller.getExporeImage().setVisibility(View.GONE);
        // The superclass reset runs last, after this panel's cleanup.
        super.reset();
    }

    public final void setTouchMode(boolean isExpose) {
        // Touch mode switching is not used by this panel.
    }

    /**
     * Initial state shown by activate: the tab list and slider are hidden and all selection marks
     * and value labels are gone, with the labels filled from the selected effect.
     */
    public final void resetViews() {
        if (this.selectedEffect != null) {
            this.newProgressView.setText("" + (new Double(selectedEffect.getNewProggress()).intValue()));
            this.originProgressView.setText("" + (new Double(selectedEffect.getOriginProggress()).intValue()));
        }
        this.effectTabLayout.setVisibility(View.INVISIBLE);
        this.seekBar.setVisibility(View.INVISIBLE);
        overlayImage.setSelected(false);
        overlaySelect.setVisibility(View.GONE);
        seekBar.setProgress(selectedEffect.getOriginProggress());
        exposureSelect.setVisibility(View.GONE);
        originSelect.setVisibility(View.GONE);
        newProgressView.setVisibility(View.GONE);
        originProgressView.setVisibility(View.GONE);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public void downloadImage(Uri imageUri) {
        // The previous task's listener is removed so only the newest download reaches
        // onImageLoaded.
        if (downloadTask != null) {
            downloadTask.setOnLoadListener(null);
            downloadTask = null;
        }
        downloadTask = new DownloadImageAsyncTask(imageUri, 0);
        downloadTask.setOnLoadListener(this);
        // THREAD_POOL_EXECUTOR lets the download run beside RenderTask, which execute() queues on
        // the shared serial executor.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, controller.getBaseContext());
    }

    /**
     * Shows the effect list after the first overlay load only; later loads keep the current option
     * mode.
     */
    public final void showOverlayOnce() {
        if (firstExposure) {
            firstExposure = false;
            showOverlaySelect();
        }
    }

    @Override
    public void onEnter() {
        // Commits only when an apply listener exists and an overlay is loaded. The vignette flag,
        // the filter's filters and the effect data are cleared before resultBitmap is checked. A
        // missing render shows an error and leaves the tool open, and no overlay shows a hint
        // instead.
        super.onEnter();
        if (applyResultListener != null && hasImage) {
            dataService.setVignette(false);
            EffectDataService service = controller.getService(EffectDataService.class);
            FilterRsService filterService = controller.getService(FilterRsService.class);
            filterService.getCustomFilter().clearFilters();
            service.reset();
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                applyResultListener.onComplete(resultBitmap, true);
            } else {
                ToastUtil.show(controller.getBaseContext(), controller.getBaseContext().getString(R.string.expore_fail));
                return;
            }
            controller.closeToolbar();

        } else {
            ToastUtil.show(controller.getBaseContext(), controller.getBaseContext().getString(R.string.expore_none_url));

        }
    }

    /**
     * Safe on a null or empty list; activate and the tab listener call it before marking a new
     * selection.
     */
    public final void deselectAllEffects() {
        if (effects != null && effects.size() > 0) {
            for (ExposoreEffect effect : effects) {
                effect.setSelect(false);
            }
        }
    }

    @Override
    public void onSelect(int position) {
        super.onSelect(position);
        controller.getMainImage().post(new Runnable() {
            @Override
            public void run() {
                exposureShowImage.setVisibility(View.GONE);
                captureMainSnapshot(true);
            }
        });

    }

    // Renders the double exposure of the current working bitmap in the background.
    public class RenderTask extends AsyncTask<FilterEffect, Void, Bitmap> {

        /**
         * Locks the editor and both views before the background work; onPostExecute undoes this.
         */
        public void onPreExecute() {
            controller.showProgressDialog();
            controller.stateDisable();
            controller.getMainImage().setEnableTouch(false);
            controller.getExporeImage().setEnableTouch(false);
            touchEnabled = false;
        }

        public Bitmap doInBackground(FilterEffect... effect) {
            // Foreground priority keeps the filter pass from running at the lower default priority
            // of background threads.
            Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
            // Filters the last main snapshot with the current filter state, or yields null when
            // there is none, which onPostExecute reports as an error.
            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                return filterService.filterImageByFilter(tempBitmap, customFilter);
            }
            return null;
        }

        public void onPostExecute(Bitmap result) {
            controller.dismissProgressDialog();
            controller.stateEnable();
            if (controller == null || controller.getBaseContext() == null) {
                return;
            }
            // Overlay gestures come back only in overlay mode; the main image is always unlocked.
            if (exposing) {
                controller.getExporeImage().setEnableTouch(true);
            }
            controller.getMainImage().setEnableTouch(true);
            touchEnabled = true;
            if (result != null && !result.isRecycled()) {
                // The previous result is recycled only when it is not tempBitmap or one of the
                // controller's bitmaps.
                if (resultBitmap != null && !resultBitmap.isRecycled() && resultBitmap != tempBitmap && resultBitmap != controller.getBitmap() && resultBitmap != controller.getOriginalBitmap()) {
                    resultBitmap.recycle();
                    resultBitmap = null;
                }
                resultBitmap = result;
                exposureShowImage.setImageBitmap(resultBitmap);
                exposureShowImage.setVisibility(View.VISIBLE);
                if (selectedEffect != null)
                    overlayText.setText(selectedEffect.getTitle());
            } else {
                ToastUtil.show(controller.getBaseContext(), controller.getBaseActivity().getString(R.string.exposore_erro));
            }

        }
    }

    /**
     * Copies the selected effect's two percentages into the filter as background and overlay
     * alpha; with no selection the filter keeps its current values.
     */
    public void applyAlphaToFilter() {
        if (selectedEffect != null) {
            customFilter.setDoubleExposureAlphaBg(selectedEffect.getOriginProggress());
            customFilter.setDoubleExposureAlpha(selectedEffect.getNewProggress());
        }
    }

    @Override
    public void onDownloadStart() {
        controller.showProgressDialog();
        controller.getExporeImage().setVisibility(View.GONE);
    }

    @Override
    public boolean onScroll(float angle) {
        if (!touchEnabled) {
            return true;
        }
        if (exposing) {
            if (exposureBitmap != null && !exposureBitmap.isRecycled()) {
                ExposoreEffectPanel.this.controller.getExporeImage().rotateImage(90);
                captureExposureSnapshot();
            }
        } else {
            ExposoreEffectPanel.this.controller.getMainImage().rotateImage(90);
            captureMainSnapshot(true);

        }

        return true;
    }
}
