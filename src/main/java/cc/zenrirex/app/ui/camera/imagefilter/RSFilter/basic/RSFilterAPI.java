/*
 * Applies one of a fixed list of GPUImage filters to a bitmap, with the filter picked by its
 * position in RSFilterType. createFilter turns that position into a filter object, and applyFilter
 * sets that filter and the image on a GPUImage and reads back the filtered bitmap. filterAsync
 * wraps the same work in a new instance that serves as an AsyncTaskImp job: its loadBitmap calls
 * applyFilter with the stored input, and prepare and showResult forward to the listener.
 * getInstance keeps one shared instance until release clears it.
 */
package cc.zenrirex.app.ui.camera.imagefilter.RSFilter.basic;

import android.content.Context;
import android.graphics.Bitmap;

import cc.zenrirex.camera.filters.RSFilter.RS.RSAppleinstantFilter;
import cc.zenrirex.camera.filters.RSFilter.RS.RSAppletransferFilter;
import cc.zenrirex.camera.filters.RSFilter.RS.RSBianHaiLanTian;
import cc.zenrirex.camera.filters.RSFilter.RS.RSChunGuangZhaXie;
import cc.zenrirex.camera.filters.RSFilter.RS.RSFilterF0;
import cc.zenrirex.camera.filters.RSFilter.RS.RSGunGunHongChen;
import cc.zenrirex.camera.filters.RSFilter.RS.RSHong;
import cc.zenrirex.camera.filters.RSFilter.RS.RSHuaYangNianHua;
import cc.zenrirex.camera.filters.RSFilter.RS.RSLaoDianying;
import cc.zenrirex.camera.filters.RSFilter.RS.RSLomo;
import cc.zenrirex.camera.filters.RSFilter.RS.RSShengXiaGuangNian;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RSFilterAPI implements AsyncTaskImp {

    /**
     * Declaration order is the filter index used everywhere: getFilterName, createFilter and
     * getFilterCount all go by ordinal, so reordering or inserting constants changes what an
     * existing index selects. Each constant carries the display name returned by getName.
     */
    public static enum RSFilterType {
        RSFilterTypeNormal("原图"),
        RSFilterTypeDianying("电影胶片"),
        RSFilterTypeMalutianshi("马路天使"),
        RSFilterTypeXinLingBuShou("心灵捕手"),
        RSFilterTypeHong("红气球"),
        RSFilterTypeLomo2("燃情岁月"),
        RSFilterTypeQiuTianTongHua("秋天童话"),
        RSFilterTypeDongJingAiQing("东京爱情"),
        RSFilterTypeTianMiMi("甜蜜蜜"),
        RSFilterTypeXingJiChuanYue("星际穿越"),
        RSFilterTypeBiHaiLanTian("碧海蓝天"),
        RSFilterTypeChunGuangZhaXie("春光乍泄"),
        RSFilterTypeShengXiaGuangNian("盛夏光年"),
        RSFilterTypeGunGunHongChen("滚滚红尘"),
        RSFilterTypeHuaYangNianHua("花样年华"),
        RSFilterTypeLomo("经典LOMO"),
        RSFilterTypeLaoDianying("老电影"),
        RSFilterTypeAppletransfer("流金岁月"),
        RSFilterTypeAppleinstant("明信片"),
        ;
        private RSFilterType(String name) {
            displayName = name;
        }
        public String getName() {
            return displayName;
        }

        private String displayName;
    }

    public interface OnFilterListener {
        void onFilterStart();
        void onFilterFinish(Bitmap newBitmap);
    }

    /**
     * Created on the first getInstance call with the Context given there, and kept until release
     * sets it back to null.
     */
    private static RSFilterAPI instance;
    /**
     * Each synchronous applyFilter call reuses this object and replaces its filter and image every
     * time.
     */
    public GPUImage gpuImage;
    private Context context;
    private Bitmap bitmap;
    /**
     * inputBitmap, filterIndex and listener are filled in only on the job instances built by
     * filterAsync.
     */
    private Bitmap inputBitmap;
    private int filterIndex;
    private OnFilterListener listener;

    public RSFilterAPI(Context cxt){
        context = cxt;
        gpuImage = new GPUImage(cxt);
    }

    /**
     * Later calls return the same object and ignore their Context argument until release resets
     * the instance.
     */
    public static RSFilterAPI getInstance(Context cxt) {
        if (instance == null) {
            instance = new RSFilterAPI(cxt);
        }
        return instance;
    }

    // Maps a filter index (ordinal of RSFilterType) to its GPU filter; preset filters take a drawable lookup table
    private GPUImageFilter createFilter(Context context, int index){
        GPUImageFilter filter = null;
        // An index outside 0 to getFilterCount() minus one throws ArrayIndexOutOfBoundsException
        // here. For example, index 0 yields RSFilterTypeNormal and a plain GPUImageFilter that
        // passes the image through unchanged, while index 3 yields RSFilterTypeXinLingBuShou and
        // an RSFilterF0 built with its own resource id.
        RSFilterType type = RSFilterType.values()[index];
        switch (type){
            case RSFilterTypeNormal:{
                filter = new GPUImageFilter();
                break;
            }
            case RSFilterTypeDianying:{
                filter = new RSFilterF0(context, 2130839488);
                break;
            }
            case RSFilterTypeLaoDianying:{
                filter = new RSLaoDianying(context);
                break;
            }
            case RSFilterTypeMalutianshi:{
                filter = new RSFilterF0(context, 2130839486);
                break;
            }
            case RSFilterTypeHuaYangNianHua:{
                filter = new RSHuaYangNianHua(context);
                break;
            }
            case RSFilterTypeHong:{
                filter = new RSHong(context);
                break;
            }
            case RSFilterTypeLomo:{
                filter = new RSLomo(context);
                break;
            }
            case RSFilterTypeLomo2:{
                filter = new RSFilterF0(context, 2130839487);
                break;
            }
            case RSFilterTypeGunGunHongChen:{
                filter = new RSGunGunHongChen(context);
                break;
            }
            case RSFilterTypeQiuTianTongHua:{
                filter = new RSFilterF0(context, 2130839485);
                break;
            }
            case RSFilterTypeDongJingAiQing:{
                filter = new RSFilterF0(context, 2130839492);
                break;
            }
            case RSFilterTypeTianMiMi:{
                filter = new RSFilterF0(context, 2130839490);
                break;
            }
            case RSFilterTypeBiHaiLanTian:{
                filter = new RSBianHaiLanTian(context);
                break;
            }
            case RSFilterTypeXingJiChuanYue:{
                filter = new RSFilterF0(context, 2130839491);
                break;
            }
            case RSFilterTypeChunGuangZhaXie:{
                filter = new RSChunGuangZhaXie(context);
                break;
            }
            case RSFilterTypeShengXiaGuangNian:{
                filter = new RSShengXiaGuangNian(context);
                break;
            }
            case RSFilterTypeXinLingBuShou:{
                filter = new RSFilterF0(context, 2130839489);
                break;
            }
            case RSFilterTypeAppletransfer:{
                filter = new RSAppletransferFilter(context);
                break;
            }
            case RSFilterTypeAppleinstant:{
                filter = new RSAppleinstantFilter(context);
                break;
            }
            // Every constant has its own case, so this branch is reached only if a constant is
            // added without one.
            default:{
                filter = new GPUImageFilter();
                break;
            }

        }
        return filter;
    }

    public static String getFilterName(int index){
        RSFilterType type = RSFilterType.values()[index];
        return type.getName();
    }

    /**
     * Returns 19 with the constants above, so valid indices run from 0 to 18.
     */
    public static int getFilterCount(){
        return RSFilterType.values().length;
    }

    /**
     * The filter is set before the image, and the result is then rendered with both. A new filter
     * object is created on every call.
     */
    public Bitmap applyFilter(Bitmap bitmap, int index){
        gpuImage.setFilter(createFilter(context, index));
        gpuImage.setImage(bitmap);
        return gpuImage.getBitmapWithFilterApplied();
    }

    /**
     * Same as filterAsync: filters off the UI thread and reports to the listener.
     */
    public void applyFilter(Bitmap bitmap, int index, OnFilterListener ls){
        filterAsync(bitmap, index, ls);
    }

    @Override
    public Bitmap loadBitmap(String ... objs) {
        // Runs on whichever thread calls it. The strings passed in are ignored, and only the
        // fields set by filterAsync decide the input and filter.
        return applyFilter(inputBitmap, filterIndex);
    }

    @Override
    public void prepare(){
        // With no listener set, the start and finish notices are dropped without error.
        if(listener != null)
            listener.onFilterStart();
    }

    @Override
    public void showResult(Bitmap bitmap){
        if(listener != null)
            listener.onFilterFinish(bitmap);
    }

    /**
     * Input, index and listener are stored in fields because loadBitmap, prepare and showResult
     * take no such parameters. Each call stores them in its own instance with its own GPUImage.
     */
    public synchronized void filterAsync(Bitmap bitmap, int filterIndex, OnFilterListener ls){
        RSFilterAPI job = new RSFilterAPI(context);
        job.listener = ls;
        job.inputBitmap = bitmap;
        job.filterIndex = filterIndex;
        // Allows at most one thread. Because each call submits a single task, the two-slot queue
        // built next never fills for these submissions.
        final int runningTaskCount = 1;

        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(runningTaskCount + 1);
        ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, runningTaskCount, 10L, TimeUnit.SECONDS, workQueue);

        AsyncTaskBg task = new AsyncTaskBg(job);
        task.executeOnExecutor(mExecutor, new String[0]);
        // shutdown lets the task already submitted run to completion but refuses new ones. The
        // executor's thread therefore ends once this job is done, and each call's executor is used
        // only once.
        mExecutor.shutdown();

    }

    public void recycleBitmap(){
        // The field is set to null after recycling so that a repeated call does not recycle the
        // same bitmap twice.
        if(bitmap != null){
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Drops the image held by the GPUImage and the shared instance, so the next getInstance
     * starts afresh with its own Context.
     */
    public void release(){
        recycleBitmap();
        gpuImage.deleteImage();
        // Only the static reference is cleared; any caller still holding this object keeps it and
        // its GPUImage.
        instance = null;
    }
}
