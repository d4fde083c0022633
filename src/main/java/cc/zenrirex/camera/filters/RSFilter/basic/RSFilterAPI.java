/*
 * Maps filter choices to newly built GPUImage filters. createFilter switches on an RSFilterType
 * and does one of three things: builds a single filter, sets parameters on an RSCustomFilter, or
 * chains four filters in a GPUImageFilterGroup. That chain is highlight reduction 25, shadow
 * reduction 25, an RSFilterF0 built from a drawable, then contrast 12. createFilterByIndex and
 * getFilterType turn an integer into a type by enum position, so the order of RSFilterType's
 * constants decides which filter each index yields; getFilterCount gives the bound.
 * createSmartFilter does the same for the smaller RSFilterSmartType set, and any type without a
 * case gets a plain GPUImageFilter that draws its input unchanged.
 */
package cc.zenrirex.camera.filters.RSFilter.basic;

import android.content.Context;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.camera.imagefilter.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRHighLightReduceFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRShadowReduceFilter;
import cc.zenrirex.camera.filters.RSFilter.RS.RSAppleinstantFilter;
import cc.zenrirex.camera.filters.RSFilter.RS.RSAppletransferFilter;
import cc.zenrirex.camera.filters.RSFilter.RS.RSBianHaiLanTian;
import cc.zenrirex.camera.filters.RSFilter.RS.RSChunGuangZhaXie;
import cc.zenrirex.camera.filters.RSFilter.RS.RSCustomFilter;
import cc.zenrirex.camera.filters.RSFilter.RS.RSDramatic;
import cc.zenrirex.camera.filters.RSFilter.RS.RSFilterF0;
import cc.zenrirex.camera.filters.RSFilter.RS.RSGunGunHongChen;
import cc.zenrirex.camera.filters.RSFilter.RS.RSHong;
import cc.zenrirex.camera.filters.RSFilter.RS.RSHuaYangNianHua;
import cc.zenrirex.camera.filters.RSFilter.RS.RSLandscape2Filter;
import cc.zenrirex.camera.filters.RSFilter.RS.RSLaoDianying;
import cc.zenrirex.camera.filters.RSFilter.RS.RSLomo;
import cc.zenrirex.camera.filters.RSFilter.RS.RSMalutianshi;
import cc.zenrirex.camera.filters.RSFilter.RS.RSShengXiaGuangNian;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a context and a GPUImage built from it. The factory methods are static and take their own
 * context, so they need no instance.
 */
public class RSFilterAPI {
    public Context context;
    public GPUImage gpuImage;

    public RSFilterAPI(Context context) {
        this.context = context;
        this.gpuImage = new GPUImage(context);
    }

    /**
     * Returns a new RSCustomFilter on every call, so callers never share one; the caller sets its
     * parameters.
     */
    public RSCustomFilter getCustomFilter(){
        return new RSCustomFilter(context);
    };


    /**
     * Create a filter with type
     *
     * @param type filter type
     * @return filter
     */
    public static GPUImageFilter createFilter(Context context, RSFilterType type) {
        // Each call builds new filter objects, so results never share state, and a null type
        // throws NullPointerException when the switch reads it. The eleven constants from
        // RSFilterTemp to RSFilterHighLight have no case and reach default.
        switch (type) {
            case RSFilterTypeNormal:
                return new GPUImageFilter();

            // One RSCustomFilter with brightness 2, saturation -100 and contrast 95; the meaning
            // of these ranges is defined in RSCustomFilter.
            case RSFilterTypeHighKey: {
                RSCustomFilter groupFlter = new RSCustomFilter(context);
                groupFlter.setBrightness(2.0f);
                groupFlter.setSaturation(-100.0f);
                groupFlter.setContrast(95.0f);
                return groupFlter;
            }

            // Single-stage cases either pass a drawable resource to RSFilterF0 or build a
            // dedicated filter class from the context alone.
            case RSFilterTypeTongHua:
                return new RSFilterF0(context, R.drawable.tonghua512);

            case RSFilterTypeDianying:
                return new RSFilterF0(context, R.drawable.v004g3);

            case RSFilterTypeLaoDianying:
                return new RSLaoDianying(context);

            case RSFilterTypeMalutianshi:
                return new RSMalutianshi(context);

            case RSFilterTypeHuaYangNianHua:
                return new RSHuaYangNianHua(context);

            case RSFilterTypeHong:
                return new RSHong(context);

            case RSFilterTypeLomo:
                return new RSLomo(context);

            case RSFilterTypeLomo2:
                return new RSFilterF0(context, R.drawable.v003f2);

            case RSFilterTypeGunGunHongChen:
                return new RSGunGunHongChen(context);

            case RSFilterTypeQiuTianTongHua:
                return new RSFilterF0(context, R.drawable.v001c1);

            case RSFilterTypeDongJingAiQing:
                return new RSFilterF0(context, R.drawable.v008t1);

            case RSFilterTypeTianMiMi:
                return new RSFilterF0(context, R.drawable.v006m5);

            case RSFilterTypeBiHaiLanTian:
                return new RSBianHaiLanTian(context);

            case RSFilterTypeXingJiChuanYue:
                return new RSFilterF0(context, R.drawable.v007p5);

            case RSFilterTypeChunGuangZhaXie:
                return new RSChunGuangZhaXie(context);

            case RSFilterTypeShengXiaGuangNian:
                return new RSShengXiaGuangNian(context);

            case RSFilterTypeAppletransfer:
                return new RSAppletransferFilter(context);

            case RSFilterTypeAppleinstant:
                return new RSAppleinstantFilter(context);

            // GPUImageFilterGroup runs its filters in list order, so highlights and shadows are
            // reduced before the drawable-based stage, and the contrast filter works on that
            // stage's output. PicNic, Gray, HotPot, MiYang, Ansheng and Baoshi repeat this
            // four-stage recipe and differ only in the drawable.
            case RSFilterTypeIsland: {
                List<GPUImageFilter> filters = new ArrayList<>();
                filters.add(new LRHighLightReduceFilter(25.0f));
                filters.add(new LRShadowReduceFilter(25.0f));
                filters.add(new RSFilterF0(context,R.drawable.g1));
                filters.add(new LRContrastFilter(12.0f));
                return new GPUImageFilterGroup(filters);
            }

            case RSFilterTypePicNic: {
                List<GPUImageFilter> filters = new ArrayList<>();
                filters.add(new LRHighLightReduceFilter(25.0f));
                filters.add(new LRShadowReduceFilter(25.0f));
                filters.add(new RSFilterF0(context,R.drawable.g3));
                filters.add(new LRContrastFilter(12.0f));
                return new GPUImageFilterGroup(filters);
            }
            // RSDramatic is built without a context, unlike most cases here.
            case RSFilterTypeMurder:
                return new RSDramatic();

            case RSFilterTypeGray: {
                List<GPUImageFilter> filters = new ArrayList<>();
                filters.add(new LRHighLightReduceFilter(25.0f));
                filters.add(new LRShadowReduceFilter(25.0f));
                filters.add(new RSFilterF0(context,R.drawable.gray1));
                filters.add(new LRContrastFilter(12.0f));
                return new GPUImageFilterGroup(filters);
            }

            case RSFilterTypeXinLingBuShou:
                return new RSFilterF0(context,R.drawable.v005m3);

            // GPUImage's crosshatch effect with its default settings.
            case RSFilterHatch:
                return new GPUImageCrosshatchFilter();

            case RSFilterTypeQingShu:
                return new RSFilterF0(context,R.drawable.muji);

            case RSFilterJuly:
                return new RSFilterF0(context,R.drawable.filter_nuomi);

            case RSFilterTypeHotPot: {
                List<GPUImageFilter> filters = new ArrayList<>();
                filters.add(new LRHighLightReduceFilter(25.0f));
                filters.add(new LRShadowReduceFilter(25.0f));
                filters.add(new RSFilterF0(context,R.drawable.huoguo));
                filters.add(new LRContrastFilter(12.0f));
                return new GPUImageFilterGroup(filters);
            }
            case RSFilterTypeMiYang: {
                List<GPUImageFilter> filters = new ArrayList<>();
                filters.add(new LRHighLightReduceFilter(25.0f));
                filters.add(new LRShadowReduceFilter(25.0f));
                filters.add(new RSFilterF0(context,R.drawable.filter_miyang));
                filters.add(new LRContrastFilter(12.0f));
                return new GPUImageFilterGroup(filters);
            }

            case RSFilterAnsheng: {
                List<GPUImageFilter> filters = new ArrayList<>();
                filters.add(new LRHighLightReduceFilter(25.0f));
                filters.add(new LRShadowReduceFilter(25.0f));
                filters.add(new RSFilterF0(context,R.drawable.filter_ansheng));
                filters.add(new LRContrastFilter(12.0f));
                return new GPUImageFilterGroup(filters);
            }

            case RSFilterBaoshi: {
                List<GPUImageFilter> filters = new ArrayList<>();
                filters.add(new LRHighLightReduceFilter(25.0f));
                filters.add(new LRShadowReduceFilter(25.0f));
                filters.add(new RSFilterF0(context,R.drawable.filter_luxiang));
                filters.add(new LRContrastFilter(12.0f));
                return new GPUImageFilterGroup(filters);
            }
            // Reached by RSFilterTemp through RSFilterHighLight and returns a pass-through filter.
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * Example: index 0 gives RSFilterTypeNormal and a plain GPUImageFilter, and index 3 gives
     * RSFilterTypeQingShu and an RSFilterF0 built with R.drawable.muji.
     */
    public static GPUImageFilter createFilterByIndex(Context context, int index) {
        return createFilter(context, getFilterType(index));
    }

    public static RSFilterType getFilterType(int index) {
        // The index is the constant's ordinal. values() returns a new array on each call, and an
        // index below 0 or at least getFilterCount() throws ArrayIndexOutOfBoundsException.
        return RSFilterType.values()[index];
    }

    /**
     * Only Portrait, Food and Landscape have cases. RSFilterSmartTypeStart and RSFilterTypeAll get
     * a plain GPUImageFilter, and a null type throws NullPointerException.
     */
    public static GPUImageFilter createSmartFilter(Context context, RSFilterSmartType type) {
        switch (type) {
            case RSFilterSmartTypePortrait:
                return new RSFilterF0(context,R.drawable.zhinengrenxiang512);

            case RSFilterSmartTypeFood:
                return new RSFilterF0(context,R.drawable.meishimorning512);

            case RSFilterSmartTypeLandscape:
                return new RSLandscape2Filter();
            default:
                return new GPUImageFilter();
        }
    }


    /**
     * Declaration order is the index contract for getFilterType and createFilterByIndex, so
     * inserting or moving a constant shifts every later index. Each constant carries a display
     * label that getName returns.
     */
    public enum RSFilterType {

        RSFilterTypeNormal("原图"),
        RSFilterTypeMiYang("密阳"),
        RSFilterTypeHotPot("火锅英雄"),
        RSFilterTypeQingShu("情书"),
        RSFilterTypeMurder("杀人回忆"),
        RSFilterTypeGray("摩登时代"),
        RSFilterTypeIsland("禁闭岛"),
        RSFilterTypeXingJiChuanYue("星际穿越"),
        RSFilterTypePicNic("梦旅人"),
        RSFilterTypeTongHua("童话镇"),
        RSFilterTypeDianying("电影胶片"),
        RSFilterTypeXinLingBuShou("心灵捕手"),
        RSFilterTypeMalutianshi("马路天使"),
        RSFilterTypeHong("红气球"),
        RSFilterTypeLomo2("燃情岁月"),
        RSFilterTypeQiuTianTongHua("秋天童话"),
        RSFilterTypeHuaYangNianHua("花样年华"),
        RSFilterTypeLomo("经典LOMO"),
        RSFilterTypeDongJingAiQing("东京爱情"),
        RSFilterTypeBiHaiLanTian("碧海蓝天"),
        RSFilterTypeTianMiMi("甜蜜蜜"),
        RSFilterTypeShengXiaGuangNian("盛夏光年"),
        RSFilterTypeGunGunHongChen("滚滚红尘"),
        RSFilterTypeChunGuangZhaXie("春光乍泄"),
        RSFilterTypeLaoDianying("老电影"),
        RSFilterTypeHighKey("罗马假日"),
        RSFilterJuly("七月"),
        RSFilterHatch("漫画风"),
        RSFilterAnsheng("安生"),
        RSFilterBaoshi("宝石"),
        RSFilterTypeAppletransfer("流金岁月"),
        RSFilterTypeAppleinstant("明信片"),
        /**
         * From here to the end, the constants have no case in createFilter, so each one gets a
         * plain pass-through filter.
         */
        RSFilterTemp("色温"),
        RSFilterBrightness("亮度"),
        RSFilterContrast("对比度"),
        RSFilterTint("色调"),
        RSFilterTilt("移轴"),
        RSFilterSharpness("锐化"),
        RSFilterVigntte("暗角"),
        RSFilterSaturation("饱和度"),
        RSFilterNoise("颗粒"),
        RSFilterShadowReduce("阴影"),
        RSFilterHighLight("高光减淡"),
        ;

        public String label;   // 滤镜名字
        RSFilterType(String label){
            this.label = label;
        }
        public String getName(){
            return this.label;
        }
    }

    /**
     * createSmartFilter has cases for only the middle three constants; the first and last fall to
     * its default.
     */
    public enum RSFilterSmartType {
        RSFilterSmartTypeStart("原图"),
        RSFilterSmartTypePortrait("人像"),
        RSFilterSmartTypeFood("美食"),
        RSFilterSmartTypeLandscape("风景"),
        RSFilterTypeAll("total");

        public String label;   // 滤镜名字
        RSFilterSmartType(String label){
            this.label = label;
        }
        public String getName(){
            return this.label;
        }
    }


    /**
     * Returns 43, the number of RSFilterType constants, which is one more than the largest index
     * getFilterType accepts. The count includes the eleven adjustment constants that createFilter
     * maps to a plain filter.
     */
    public static int getFilterCount(){
        return RSFilterType.values().length;
    }

}
