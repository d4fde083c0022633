package cc.zenrirex.app.control.video;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.control.video.template.Filter;
import cc.zenrirex.app.control.video.template.FilterGroup;
import cc.zenrirex.camera.filters.BasePercentProcessor;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import cc.zenrirex.video.BaseFunctionForAVLibrary;

import java.nio.ByteBuffer;

/**
 * Helpers for the filters of video themes: their lookup tables and their strength.
 */
public class VideoFilterUtil {

    /**
     * The drawable holding the lookup table of the filter index, named video_lut_&lt;index&gt;;
     * -1 when the app has none.
     */
    public static int getLutFilterByParam(int index) {
        MainApp app = MainApp.getInstance();
        int id = app.getResources().getIdentifier("video_lut_" + index, "drawable", app.getPackageName());
        return id == 0 ? -1 : id;
    }

    /**
     * Runs the filter's lookup table over the RGBA frame in the buffer, sized as the group's
     * frame. A filter without a table leaves the frame as it is.
     */
    public static void getFilterByFilterParam(Filter filter, FilterGroup filterGroup, ByteBuffer byteBuffer) {
        if (filter.getLutRByte() == null || byteBuffer == null) {
            return;
        }
        BaseFunctionForAVLibrary.LutFilterRgb(byteBuffer.array(), filterGroup.getdWidth(), filterGroup.getdHeight(), 4,
                filter.getLutRByte().array(), filter.getLutGByte().array(), filter.getLutBByte().array());
    }

    /**
     * Sets a filter's strength from a percentage (0..100).
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int percentage) {
            if (filter instanceof BasePercentProcessor) {
                ((BasePercentProcessor) filter).applyPercent(percentage / 100f);
            } else if (filter instanceof GPUImageBrightnessFilter) {
                // 0..100 to -1..1, 50 leaving the brightness unchanged.
                ((GPUImageBrightnessFilter) filter).setBrightness(percentage / 50f - 1f);
            }
        }
    }
}
