/*
 * Drives an image adjustment panel: a horizontal list of adjustment effects whose selected entry
 * routes slider values into one shared RSCustomFilter. Each non-vignette change re-renders the
 * original bitmap through FilterRsService on a RenderTask, shows the result on the main image and
 * keeps it as tempBitmap until onFinish or a reset hands it to applyResultListener. Vignette
 * changes instead build a mask bitmap on a VignetteTask, show it on the vignette image view and
 * record its state in LocalDataService. The tilt effect also takes a blur centre and radius from a
 * finger overlay. Both tasks clear the ready flag while running, which makes canClose refuse.
 * setResult must run before activate, because activate installs the adapter on the RecyclerView
 * that setResult looks up.
 */
package cc.zenrirex.app.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.EffectDataService;
import cc.zenrirex.app.control.FilterRsService;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.control.LocalDataService;
import cc.zenrirex.app.model.AdjustEffect;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.FingerTransparentView;
import cc.zenrirex.app.views.effect.AjustStatusBarView;
import cc.zenrirex.camera.filters.RSFilter.RS.RSCustomFilter;
import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;

import java.util.List;

public class AdjustEffectPanel extends AbstractImageContentPanel implements FingerTransparentView.OnFingerChangingStatusListener {

    public RecyclerView recyclerView;
    public List<AdjustEffect> effects;
    public AdjustAdapter adapter;
    public Animation fadeAnimation;
    /**
     * Current slider value as an int: set by onZoom and by a single tap in the list, committed to
     * the effect by onFinish, and passed as the mask strength to each VignetteTask.
     */
    public int progress = 0;
    /**
     * Whether the vignette should stay on; loaded from LocalDataService in activate, updated in
     * onFinish, and read by onHide to choose between hiding the vignette and rebuilding its mask.
     */
    public boolean vignetteEnabled = false;
    public FilterRsService filterService;
    public RSCustomFilter customFilter;
    public AdjustEffect currentEffect;
    /**
     * Set only by resetEffect, so that the next RenderTask to finish passes its bitmap straight to
     * applyResultListener, as onFinish would, instead of leaving it as an uncommitted preview.
     */
    public boolean renderPending = false;
    public LocalDataService localDataService;
    public FingerTransparentView fingerView;
    /**
     * False from either task's onPreExecute until its onPostExecute; canClose returns false in
     * that window.
     */
    public boolean ready = true;

    public AdjustEffectPanel(IController controller, Tools tools) {
        super(controller, tools);
    }

    @Override
    public ViewGroup createOptions(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.panel_adjust, parent, false);
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.panel_content_image_text, parent, false);
    }

    /**
     * Wires the list, the filter and the finger overlay. customFilter is fetched once here, and
     * every later setter call in this panel changes that same object, which RenderTask then
     * applies.
     */
    @Override
    public void setResult(Bitmap bitmap, Bundle outState) {
        super.setResult(bitmap, outState);
        recyclerView = (RecyclerView) getOptionView().findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(controller.getBaseContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);

        filterService = controller.getService(FilterRsService.class);
        customFilter = filterService.getCustomFilter();
        fingerView = (FingerTransparentView) getImageContentView().findViewById(R.id.finger);
        fingerView.setOnFingerChangingStatusListener(this);
    }

    /**
     * Runs on each activation: reloads the stored vignette flag and builds a new adapter over the
     * effect list, so the panel's effects field and the adapter share one list object.
     */
    @Override
    public void activate() {
        super.activate();

        localDataService = controller.getService(LocalDataService.class);
        if (localDataService.isVignette()) {
            controller.getVignetteImageView().setVisibility(View.VISIBLE);
            vignetteEnabled = true;
        } else {
            vignetteEnabled = false;
        }

        EffectDataService s = controller.getService(EffectDataService.class);
        effects = s.getAdjustEffects();
        adapter = new AdjustAdapter(controller.getBaseContext(), effects);
        recyclerView.setAdapter(adapter);

        // A 200 ms fade from transparent to opaque whose only work, when it ends, is to refresh
        // the whole list.
        fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(200);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Pushes currentEffect's committed value (getProcess, not the live progress field) into the
     * filter setter that matches its type, for example a brightness effect holding 30 leads to
     * setBrightness(30). currentEffect must be non-null. A type that none of the branches lists
     * changes nothing.
     */
    public final void applyProgress() {
        if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterSaturation) {
            customFilter.setSaturation(currentEffect.getProcess());
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterTint) {
            customFilter.setTint(currentEffect.getProcess());
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterBrightness) {
            customFilter.setBrightness(currentEffect.getProcess());
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterContrast) {
            customFilter.setContrast(currentEffect.getProcess());
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterSharpness) {
            customFilter.setSharpness(currentEffect.getProcess());
        }

        if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterSharpness) {
            customFilter.setSharpness(currentEffect.getProcess());
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterTilt) {
            customFilter.setRadialBlurAmount(currentEffect.getProcess());
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterTemp) {
            customFilter.setTemperature(currentEffect.getProcess());
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterNoise) {
            customFilter.setNoise(currentEffect.getProcess());
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterShadowReduce) {
            customFilter.setShadowReduceCount(currentEffect.getProcess());
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterHighLight) {
            customFilter.setHighLightCount(currentEffect.getProcess());
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterNoise) {
            customFilter.setNoise(currentEffect.getProcess());
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterShadowReduce) {
            customFilter.setShadowReduceCount(currentEffect.getProcess());
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterHighLight) {
            customFilter.setHighLightCount(currentEffect.getProcess());
        }

        // For the vignette the value is stored first and then read back, so the filter receives
        // whatever LocalDataService holds.
        if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterVigntte) {
            localDataService.setVignetteProgress(currentEffect.getProcess());
            customFilter.setVignette(localDataService.getVignetteProgress());
        }
    }

    /**
     * Maps the point in place: it is copied into a two-element array, passed through
     * matrix.mapPoints and copied back. With a matrix that scales by 2, the point (50, 25) becomes
     * (100, 50).
     */
    public void mapPointByMatrix(PointF p, Matrix matrix) {
        float[] values = new float[2];
        values[0] = p.x;
        values[1] = p.y;

        matrix.mapPoints(values);
        p.x = values[0];
        p.y = values[1];
    }

    /**
     * Restores sticker interaction and hides the tilt overlay before the base reset runs.
     */
    @Override
    public void reset() {
        controller.getStickerHolderView().setStickersEnabled(true);
        fingerView.setVisibility(View.GONE);
        super.reset();
    }

    /**
     * Reverts the filter to the effect's committed value, so slider moves that onFinish did not
     * commit are dropped. Then either updates the vignette or puts the controller's bitmap back on
     * the main image.
     */
    @Override
    public void onHide() {
        super.onHide();

        controller.getStickerHolderView().setStickersEnabled(true);
        if (currentEffect != null) applyProgress();

        if (currentEffect != null && currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterVigntte) {
            if (!vignetteEnabled) {
                localDataService.setVignette(false);
                controller.getVignetteImageView().setVisibility(View.GONE);
            } else {
                // posting the task runs it from the main image's message queue, so the width and
                // height it reads are taken when that runnable runs, not at this call.
                controller.startVignetteTask();
                controller.getMainImage().post(new Runnable() {

                    @Override
                    public void run() {
                        new VignetteTask().execute(controller.getMainImage().getWidth(), controller.getMainImage().getHeight(), progress);
                    }
                });
            }
        } else {

            // Non-vignette effects show the controller's bitmap again; the preview is recycled
            // only when that bitmap exists and is still usable.
            if (controller.getBitmap() != null && !controller.getBitmap().isRecycled()) {
                controller.getMainImage().setImageBitmap(controller.getBitmap());
                recycleTempBitmap();
            }
        }
        fingerView.setVisibility(View.GONE);
    }

    /**
     * The zoom value is the slider position, truncated toward zero by intValue, so 42.7 becomes 42
     * and -3.9 becomes -3. currentEffect must already be set by a tap in the list. The value goes
     * straight into the filter without touching the effect's stored process, so it stays a preview
     * until onFinish.
     */
    @Override
    public void onZoom(double zoom) {
        super.onZoom(zoom);

        progress = new Double(zoom).intValue();
        if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterSaturation) {
            customFilter.setSaturation(progress);
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterTint) {
            customFilter.setTint(progress);
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterBrightness) {
            customFilter.setBrightness(progress);
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterContrast) {
            customFilter.setContrast(progress);
        }

        if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterSharpness) {
            customFilter.setSharpness(progress);
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterTemp) {
            customFilter.setTemperature(progress);
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterSharpness) {
            customFilter.setSharpness(progress);
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterTilt) {
            customFilter.setRadialBlurAmount(progress);
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterNoise) {
            customFilter.setNoise(progress);
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterShadowReduce) {
            customFilter.setShadowReduceCount(progress);
        } else if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterHighLight) {
            customFilter.setHighLightCount(progress);
        }
        // A vignette change only rebuilds the mask overlay. The full image is not re-rendered.
        if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterVigntte) {
            customFilter.setVignette(progress);
            localDataService.setVignetteProgress(progress);
            controller.getMainImage().post(new Runnable() {

                @Override
                public void run() {
                    new VignetteTask().execute(controller.getMainImage().getWidth(), controller.getMainImage().getHeight(), progress);
                }
            });
        } else {
            // Runs on AsyncTask's serial executor, so slider renders run one after another and
            // finish in the order they were started.
            new RenderTask().execute();
        }
    }

    @Override
    public boolean canClose() {
        // While a render or vignette task is in flight, closing is refused. The finger
        // view is not hidden and the base check is skipped.
        if (!ready) return false;
        fingerView.setVisibility(View.GONE);
        return super.canClose();
    }

    /**
     * Commits the live slider value to the current effect, turns off the overlay and sticker lock,
     * and then publishes the latest rendered preview. currentEffect must be non-null.
     */
    @Override
    public void onFinish() {
        super.onFinish();

        currentEffect.setProcess(progress);
        if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterVigntte) {
            localDataService.setVignetteProgress(progress);
        }

        fingerView.setVisibility(View.GONE);
        controller.getStickerHolderView().setStickersEnabled(true);
        if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterVigntte) {
            // A vignette committed at 0 counts as switched off: the stored flag is cleared and the
            // overlay hidden. For example, with progress 0, vignetteEnabled becomes false and
            // onHide later keeps it hidden.
            if (currentEffect.getProcess() == 0) {
                localDataService.setVignette(false);
                controller.getVignetteImageView().setVisibility(View.GONE);
            }
            vignetteEnabled = currentEffect.getProcess() != 0;

            if (localDataService.isVignette()) {
                customFilter.setVignette(progress);
                localDataService.setVignetteProgress(progress);
            }
        }
        adapter.notifyDataSetChanged();

        // Clearing tempBitmap after handing it over keeps RenderTask's recycle step and
        // recycleTempBitmap from recycling a bitmap that is now the panel's result.
        if (applyResultListener != null && tempBitmap != null && !tempBitmap.isRecycled()) {
            applyResultListener.onComplete(tempBitmap, false);
            this.bitmap = tempBitmap;
            tempBitmap = null;
        }
    }

    /**
     * Handles a double tap: sets the effect's filter parameter and stored process back to 0. A
     * vignette is switched off at once without rendering. Any other type re-renders with
     * renderPending set, so the reset image is committed as soon as the render finishes. The list
     * is refreshed so the row shows 0.
     */
    public final void resetEffect(AdjustEffect effect) {
        if (effect.getType() == RSFilterAPI.RSFilterType.RSFilterSaturation) {
            customFilter.setSaturation(0f);
            effect.setProcess(0);
        } else if (effect.getType() == RSFilterAPI.RSFilterType.RSFilterTint) {
            customFilter.setTint(0f);
            effect.setProcess(0);
        } else if (effect.getType() == RSFilterAPI.RSFilterType.RSFilterBrightness) {
            customFilter.setBrightness(0f);
            effect.setProcess(0);
        } else if (effect.getType() == RSFilterAPI.RSFilterType.RSFilterContrast) {
            customFilter.setContrast(0f);
            effect.setProcess(0);
        }

        if (effect.getType() == RSFilterAPI.RSFilterType.RSFilterSharpness) {
            customFilter.setSharpness(0f);
            effect.setProcess(0);
        } else if (effect.getType() == RSFilterAPI.RSFilterType.RSFilterTemp) {
            customFilter.setTemperature(0f);
            effect.setProcess(0);
        } else if (effect.getType() == RSFilterAPI.RSFilterType.RSFilterSharpness) {
            customFilter.setSharpness(0f);
            effect.setProcess(0);
        } else if (effect.getType() == RSFilterAPI.RSFilterType.RSFilterTilt) {
            customFilter.setRadialBlurAmount(0.f);
            effect.setProcess(0);
        } else if (effect.getType() == RSFilterAPI.RSFilterType.RSFilterNoise) {
            customFilter.setNoise(0.f);
            effect.setProcess(0);
        } else if (effect.getType() == RSFilterAPI.RSFilterType.RSFilterShadowReduce) {
            customFilter.setShadowReduceCount(0.f);
            effect.setProcess(0);
        } else if (effect.getType() == RSFilterAPI.RSFilterType.RSFilterHighLight) {
            customFilter.setHighLightCount(0.f);
            effect.setProcess(0);
        }

        if (effect.getType() == RSFilterAPI.RSFilterType.RSFilterVigntte) {
            effect.setProcess(0);
            customFilter.setVignette(0);
            localDataService.setVignetteProgress(0);
            localDataService.setVignette(false);
            controller.getVignetteImageView().setVisibility(View.GONE);
        } else {
            renderPending = true;
            new RenderTask().execute();
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the vignette mask off the UI thread. The parameters are, in order, width, height and
     * strength, matching each call site. If filterService is null the result is null, and that
     * null is still set on the vignette view.
     */
    public class VignetteTask extends AsyncTask<Integer, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Integer... params) {
            if (filterService == null) {
                return null;
            }
            return filterService.getVignetteMaskBySize(params[0], params[1], params[2]);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // State and ready are restored before the early return, so the panel can close even
            // when the controller has no context.
            controller.stateEnable();
            ready = true;
            if (controller == null || controller.getBaseContext() == null) {
                return;
            }

            // The first mask to arrive switches the stored vignette flag on and shows the overlay.
            if (!localDataService.isVignette()) {
                localDataService.setVignette(true);
                controller.getVignetteImageView().setVisibility(View.VISIBLE);
            }
            controller.getVignetteImageView().setImageBitmap(result);
        }

        @Override
        public void onPreExecute() {
            controller.stateDisable();
            ready = false;
        }
    }

    /**
     * Turns the finger gesture into radial blur parameters and re-renders. It works on a copy of
     * the image matrix and treats (point.right, point.bottom) as the blur centre in view
     * coordinates. It needs a drawable on the main image with a non-zero intrinsic size.
     */
    @Override
    public void onFingerChanged(RectF point, float r, Rect fingerRect) {
        Matrix mat = controller.getMainImage().getImageMatrix();
        Matrix matrix = new Matrix();
        matrix.set(mat);

        Drawable d = controller.getMainImage().getDrawable();
        float h = d.getIntrinsicHeight();
        float w = d.getIntrinsicWidth();

        String debugString = String.format("point:%f,%f,%f,%f, rect window: %d, %d, %d, %d, image:%f,%f", point.left, point.top, point.right, point.bottom, fingerRect.left, fingerRect.top, fingerRect.right, fingerRect.bottom, w, h);
        Log.i("kkgesture", debugString);

        float[] values = new float[9];
        matrix.getValues(values);
        debugString = String.format("matvalues:%f, %f, %f, %f, %f, %f, %f, %f, %f", values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], values[8]);
        Log.i("kkgesture", debugString);

        PointF newpt = new PointF(point.right, point.bottom);

        // zoom level of the displayed image
        float s = (float) (Math.sqrt(values[0] * values[0] + values[3] * values[3]));
        PointF oldpt = new PointF(newpt.x, newpt.y);
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        // view coordinates -> normalized image coordinates
        mapPointByMatrix(newpt, inverse);

        // Dividing by the drawable's intrinsic size turns image pixels into fractions. For
        // example, x = 500 on a 1000-pixel-wide image becomes 0.5.
        newpt.x /= w;
        newpt.y /= h;

        debugString = String.format("oldpt:%f, %f, newpt:%f, %f, zoomLevel%f, r:%f", oldpt.x, oldpt.y, newpt.x, newpt.y, s, r);
        Log.i("kkgesture", debugString);

        // the filter's y axis points upwards
        newpt.y = 1 - newpt.y;

        // Converts the radius from view pixels to a fraction of the shorter image side at scale 1.
        // For example, r = 150, min(w, h) = 1000 and s = 1.5 give 0.1, and the filter receives 10.
        r = r / Math.min(w, h) / s;

        customFilter.setRadialBlurR(r * 100);
        customFilter.setRadialBlurCenter(newpt);
        // The region of interest shrinks as the view zooms in: at s = 2 it is 0.5 by 0.5 of the
        // image.
        customFilter.setRadialBlurSizeRegionOfInterest(new PointF(1.0f / s, 1.0f / s));
        new RenderTask().execute();

    }

    /**
     * Applies the full current filter state to the controller's original bitmap each time, so
     * results never stack on earlier renders. If the original is missing or recycled the result is
     * null, and the displayed image is left unchanged.
     */
    public class RenderTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Void... params) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
            if (controller.getOriginalBitmap() != null && !controller.getOriginalBitmap().isRecycled()) {
                return filterService.filterImageByFilter(controller.getOriginalBitmap(), customFilter);
            }
            return null;
        }

        @Override
        public void onPostExecute(Bitmap result) {

            if (controller == null) {
                return;
            }

            // Only the tilt effect shows a progress dialog during rendering; onPreExecute opened
            // it and this call closes it.
            if (currentEffect != null && currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterTilt) {
                controller.dismissProgressDialog();
            }
            controller.stateEnable();
            ready = true;
            if (controller == null || controller.getBaseContext() == null) {
                return;
            }

            if (result != null && !result.isRecycled()) {
                controller.getMainImage().setImageBitmap(result);
            }

            // drop the previous preview unless it is still in use elsewhere
            if (tempBitmap != null && tempBitmap != result && !tempBitmap.isRecycled()) {
                if (!tempBitmap.equals(controller.getBitmap()) && !tempBitmap.equals(controller.getOriginalBitmap())) {
                    tempBitmap.recycle();
                    tempBitmap = null;
                }
            }
            // The new result, even a null one, becomes the preview that onFinish or a pending
            // reset will publish.
            tempBitmap = result;

            if (renderPending) {
                renderPending = false;
                if (applyResultListener != null && tempBitmap != null && !tempBitmap.isRecycled()) {
                    applyResultListener.onComplete(tempBitmap, false);
                    bitmap = tempBitmap;
                    tempBitmap = null;
                }
            }

            // Called after every completed render, whether or not a bitmap was produced.
            filterService.deleteImage();
        }

        @Override
        public void onPreExecute() {
            ready = false;
            if (currentEffect != null && currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterTilt) {
                controller.showProgressDialog();
            }
            controller.stateDisable();
        }
    }

    /**
     * Shows one row per adjustment effect. The selected row swaps its icon and status bar for the
     * numeric value. A tap on a row selects its effect and a double tap resets it.
     */
    public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.ViewHolder> {
        public LayoutInflater inflater;
        public List<AdjustEffect> effects;
        public Context context;

        public AdjustAdapter(Context context, List<AdjustEffect> dataList) {
            inflater = LayoutInflater.from(context);
            this.effects = dataList;
            this.context = context;

        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            super.onViewRecycled(holder);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            final AdjustEffect effect = effects.get(position);
            holder.icon.setImageResource(effect.getImage());
            holder.titleText.setText(effect.getTitle());
            // String concatenation turns the stored value into its decimal text, for example 25
            // becomes "25".
            holder.progressText.setText(effect.getProcess() + "");
            holder.statusBar.setMiddle(effect.isMiddle());
            if (effect.isSelect()) {
                holder.icon.setVisibility(View.GONE);
                holder.statusBar.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.VISIBLE);
                holder.statusBar.setProgress(effect.getProcess());
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.progressText.setVisibility(View.GONE);
                holder.statusBar.setVisibility(View.VISIBLE);
                holder.statusBar.setProgress(effect.getProcess());
            }

            // The listener is replaced on every bind, so it always acts on the effect bound at
            // this position.
            holder.rootLayout.setOnDoubleClickListener(new DoubleClickRelativeLayout.OnDoubleTapLister() {

                @Override
                public void onSingleTap() {
                    // currentEffect and progress must be set before selectEffect, which reads
                    // both. The controller then receives the centred flag, title and starting
                    // value for its slider.
                    currentEffect = effect;
                    progress = currentEffect.getFilterProgress();

                    selectEffect(effect);

                    controller.onEffectProgressClick(effect.isMiddle(), currentEffect.getTitle(), currentEffect.getFilterProgress());
                }

                @Override
                public void onDoubleTap() {
                    resetEffect(effect);
                }
            });
        }

        /**
         * Locks stickers while an effect is active. Tilt shows the finger overlay at its starting
         * position, sets the blur amount, and asks the overlay for a delayed callback, which
         * reaches onFingerChanged and starts a render. Vignette rebuilds its mask from the current
         * progress.
         */
        public final void selectEffect(AdjustEffect effect) {
            controller.getStickerHolderView().setStickersEnabled(false);

            if (effect.getType() == RSFilterAPI.RSFilterType.RSFilterTilt) {
                fingerView.setVisibility(View.VISIBLE);
                fingerView.initFingerPosition();

                customFilter.setRadialBlurAmount(progress);

                fingerView.notifyListenerDelayed();
            } else {
                fingerView.setVisibility(View.GONE);
            }
            if (effect.getType() == RSFilterAPI.RSFilterType.RSFilterVigntte) {
                customFilter.setVignette(progress);
                localDataService.setVignetteProgress(progress);
                controller.getMainImage().post(new Runnable() {

                    @Override
                    public void run() {
                        new VignetteTask().execute(controller.getMainImage().getWidth(), controller.getMainImage().getHeight(), progress);
                    }
                });


            }

            if (!effect.isMiddle()) {
                if (currentEffect.getType() == RSFilterAPI.RSFilterType.RSFilterTilt) {
                    customFilter.setRadialBlurAmount(progress);
                }
            }
        }

        @Override
        public int getItemCount() {
            return effects.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = inflater.inflate(R.layout.list_adjust, parent, false);
            return new ViewHolder(convertView);
        }

        /**
         * Looks up the row's views once per holder so that binding does no view searches.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView titleText;
            public TextView progressText;
            public DoubleClickRelativeLayout rootLayout;
            public AjustStatusBarView statusBar;

            public ViewHolder(View convertView) {
                super(convertView);
                icon = (ImageView) convertView.findViewById(R.id.adjust);
                progressText = (TextView) convertView.findViewById(R.id.adjust_progress);
                titleText = (TextView) convertView.findViewById(R.id.adjust_text);
                rootLayout = (DoubleClickRelativeLayout) convertView.findViewById(R.id.adjust_root);
                statusBar = (AjustStatusBarView) convertView.findViewById(R.id.status_bar);
            }
        }
    }

}
