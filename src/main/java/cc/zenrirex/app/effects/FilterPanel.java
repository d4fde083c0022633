/*
 * Shows a horizontal list of filters and renders the editor's original bitmap through the chosen
 * one on an AsyncTask. A click on a new filter selects that item alone, sets customFilter to it at
 * a mix of progress/100 and starts a RenderTask; a click on the already selected non-normal filter
 * opens the progress bar instead. While a task runs, renderReady blocks clicks, closing and
 * onZoom's re-render, and pendingProgress keeps the latest slider value to render afterwards. Each
 * render is kept in tempBitmap until onFinish hands it to applyResultListener.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.FilterAdapter;
import cc.zenrirex.app.control.EffectDataService;
import cc.zenrirex.app.control.FilterRsService;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.control.LocalDataService;
import cc.zenrirex.app.model.edit.FilterEffect;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.camera.filters.RSFilter.RS.RSCustomFilter;
import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;

import java.util.List;

/***
 * 滤镜 编辑面板
 */
public class FilterPanel extends AbstractOptionPanel {

    public RecyclerView recyclerView;
    public FilterAdapter adapter;
    public FilterRsService filterService;
    public List<FilterEffect> effects;
    public LocalDataService localDataService;
    /**
     * One shared instance: the UI thread configures it and doInBackground reads it, which is why
     * renderReady gates every change to it.
     */
    public RSCustomFilter customFilter;
    /**
     * False from onPreExecute until onPostExecute; meanwhile clicks are ignored, canClose returns
     * false and onZoom only records pendingProgress.
     */
    public boolean renderReady = true;
    /**
     * Last clicked filter; onZoom and onFinish read it, so a filter must have been clicked before
     * either runs.
     */
    public FilterEffect selectedEffect;
    /**
     * Mix strength passed on as progress / 100f, so 75 becomes 0.75.
     */
    public int progress = 0;
    public int pendingProgress = 0;



    public FilterPanel(IController controller, Tools tools) {
        super(controller, tools);
    }

    @Override
    public ViewGroup createOptions(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.panel_filter, parent, false);
    }

    public void loadFilters() {
        effects = controller.getService(EffectDataService.class).getLocalFilters();
        adapter = new FilterAdapter(controller.getBaseContext(),effects);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void activate() {
        super.activate();

        filterService = controller.getService(FilterRsService.class);
        customFilter = filterService.getCustomFilter();
        localDataService = controller.getService(LocalDataService.class);
        loadFilters();
        adapter.setOnItemClickLitener(new FilterAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(FilterEffect item) {
                if (!renderReady) return;
                selectedEffect = item; //当前选中的滤镜
                // A selected filter of the normal type does not take this branch; it falls to the
                // else branch and is rendered again.
                if (selectedEffect.isSelect()  // 是否已经选中的滤镜
                        && item.getType() != RSFilterAPI.RSFilterType.RSFilterTypeNormal) { // 类型 不为原图
                    progress = item.getProgress();  // 调进度
                     controller.onEffectProgressClick(false, item.getTitle(), item.getProgress()); //回调进度条
                    localDataService.setFilterName(item.getTitle());
                } else { //没有选中进行新的 滤镜的加载
                    progress = item.getProgress();
                    clearAllSelections();
                    selectedEffect.setIsSelect(true);
                    adapter.notifyDataSetChanged();
                    // customFilter is set before the task starts because doInBackground reads it;
                    // passing true makes onPostExecute send the result straight to
                    // applyResultListener.
                    customFilter.setOuterFilterWithMix(RSFilterAPI.createFilter(controller.getBaseContext(), item.getType()), progress / 100f);
                    // 渲染渲染图片
                    new RenderTask(true).execute(item);
                }
            }
        });
    }



    public class RenderTask extends AsyncTask<FilterEffect, Void, Bitmap> {

        public boolean notifyResult;

        public RenderTask(boolean notifyResult) {
            this.notifyResult = notifyResult; // 通知渲染结果
        }

        @Override
        public void onPostExecute(Bitmap temp) {
            controller.stateEnable();
            controller.dismissProgressDialog();
            if(null==controller||controller.getBaseContext()==null) return;
            renderReady = true;
            // Null comes from doInBackground when the original bitmap is missing or recycled; the
            // main image then keeps its old bitmap.
            if (null==temp||temp.isRecycled()) {
                ToastUtil.show(controller.getBaseContext(),controller.getBaseActivity().getString(R.string.image_edit_erro));
            } else {
                controller.getMainImage().setImageBitmap(temp);
            }

            // Frees the previous render unless it is the new one or equals the controller's
            // current or original bitmap, so those are never recycled here.
            if (tempBitmap != null && !tempBitmap.isRecycled()&&temp!=tempBitmap) {//释放掉 上一个临时的bitmap
                if(!tempBitmap.equals(controller.getBitmap())&&!tempBitmap.equals(controller.getOriginalBitmap()))
                {
                    tempBitmap.recycle();
                    tempBitmap = null;
                }
            }
            tempBitmap=temp;
            filterService.deleteImage();
            // E.g. a slider render began at 40 and the slider reached 70 meanwhile: 70 differs
            // from 40, so onZoom(70) renders again.
            if (!notifyResult && pendingProgress != progress) onZoom(pendingProgress);
            if (notifyResult&&applyResultListener != null && temp != null) {//回调
                applyResultListener.onComplete(temp, false);
                bitmap=temp;
            }

        }

        @Override
        public void onPreExecute() {
            renderReady = false;
            controller.showProgressDialog();
            controller.stateDisable();
        }

        @Override
        public Bitmap doInBackground(FilterEffect... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
            if(controller.getOriginalBitmap()==null||controller.getOriginalBitmap().isRecycled()) return null;
            // Always filters the original, not the last render, so mixes do not stack: going from
            // 40 to 70 applies 0.7 once.
            return  filterService.filterImageByFilter(controller.getOriginalBitmap(), customFilter);
        }

    }

    @Override
    public boolean canClose() {
        if (!renderReady) return false;
        return super.canClose();
    }

    @Override
    public void onHide() {
        // Shows the controller's bitmap again and frees the temporary render, but only if that
        // bitmap is present and not recycled.
        super.onHide();
        if(controller.getBitmap()!=null&&!controller.getBitmap().isRecycled()){
            controller.getMainImage().setImageBitmap(controller.getBitmap());
            recycleTempBitmap();
        }
    }

    @Override
    public void onFinish() {
        // Saves the slider value on the selected item, which the next click on it reads back as
        // its progress.
        super.onFinish();
        /***
         * 完成
         */
        selectedEffect.setProgress(progress);
        selectedEffect.setIsSelect(true);
        if (applyResultListener != null) {
            if(tempBitmap!=null&&!tempBitmap.isRecycled()){
                applyResultListener.onComplete(tempBitmap, false);
                bitmap=tempBitmap;
                // Clearing the reference hands the bitmap over, so the next onPostExecute will not
                // recycle the delivered one.
                tempBitmap = null;
            }
        }
    }

    @Override
    public void setResult(Bitmap bitmap, Bundle result) {
        // Must run before activate: loadFilters sets the adapter on the recycler view found here.
        super.setResult(bitmap, result);
        recyclerView = (RecyclerView) getOptionView().findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayout = new LinearLayoutManager(controller.getBaseContext());
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayout);
    }

    @Override
    public void deactivate() {
        // Unhooks listener and adapter; adapter stays null until activate calls loadFilters again.
        adapter.setOnItemClickLitener(null);
        recyclerView.setAdapter(null);
        adapter=null;
        super.deactivate();
    }

    @Override
    public void reset() {
        effects = null;
        adapter = null;
        super.reset();
    }

    public final void clearAllSelections() {
        for(FilterEffect item : effects){
            if(item.isSelect()){
                item.setIsSelect(false);
            }
        }
    }

    @Override
    public void onZoom(double value) {
        super.onZoom(value);
        // Prevents reconfiguring customFilter while a background task is still reading it; the
        // last value is kept and rendered when that task ends.
        pendingProgress = (int) value;
        if (!renderReady) return;
        // The cast truncates, so 65.9 and then 65.2 both give 65 and the second starts no render.
        if(progress!=(int)value) {
            progress = (int) value;
            customFilter.setOuterFilterWithMix(RSFilterAPI.createFilter(controller.getBaseContext(), selectedEffect.getType()), progress / 100f);
            // Slider renders use the thread pool and pass false, so onPostExecute checks
            // pendingProgress instead of notifying applyResultListener.
            new RenderTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,selectedEffect);
        }
    }

}
