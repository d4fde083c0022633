/*
 * Groups child Filter objects into one layer and holds the layer's geometry, alpha, rotation and a
 * progress fraction. The geometry is a matrix, a draw matrix, target width and height, and screen
 * size; the progress is the frame index over the duration. Children are appended or inserted at a
 * position, and each is given applyFilterParam as it is added. setFrameRate, applyEffect and close
 * fan out to every child. applyEffect(ByteBuffer) passes the group itself and the buffer to each
 * child in order, then returns that same buffer.
 */
package cc.zenrirex.app.control.video.template;

import android.graphics.Matrix;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterGroup extends Filter {


    private List<Filter> filters = null;
    private List<GPUImageFilter> filterGroup = null;

    private Matrix mMatrix;


    /**
     * 255 by default, the fully opaque value in the 0 to 255 alpha scale.
     */
    private int alpha = 255;

    private int roation = 0;

    private ByteBuffer byteBuffer;


    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public void setByteBuffer(ByteBuffer byteBuffer) {
        this.byteBuffer = byteBuffer;
    }

    public int getRoation() {
        return roation;
    }

    public void setRoation(int roation) {
        this.roation = roation;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public FilterGroup() {

        super( true);
        filters = new ArrayList<>();
    }

    public void setMatrix(Matrix matrix) {
        this.mMatrix = matrix;
    }

    /**
     * An unset matrix yields a new identity matrix each call, and it is not stored, so changes
     * made to it are not kept.
     */
    public Matrix getMatrix() {

        if (mMatrix == null)

        {
            return new Matrix();
        }

        return mMatrix;

    }

    private float processPersent=0;

    public float getProcessPersent() {
        return processPersent;
    }

    public void setProcessPersent(float processPersent) {
        this.processPersent = processPersent;
    }

    @Override
    public void setFrameIndex(long frameIndex) {
        super.setFrameIndex(frameIndex);
        // For example, frame 45 of a 90-frame duration gives 0.5; the float cast avoids integer
        // truncation.
        this.processPersent=frameIndex/ (float)getDuration();
    }

    private int screenWidth =0;

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    private int screenHeight =0;

    private int dWidth = 0;
    private int dHeight = 0;


    /**
     * FilterEffect fills this from the width and height of the bitmap being filtered.
     */
    public void setRect(int dWidth , int dHeight) {
        
        this.setdWidth(dWidth);
        this.setdHeight(dHeight);
    }

    private Matrix mDrawMatrix = null;

    /**
     * Falls back to the layout matrix, or to identity, when no separate draw matrix has been set.
     */
    public Matrix getDrawMatrix() {

        if (mDrawMatrix == null)
            return getMatrix();
        else
            return mDrawMatrix;
    }

    public void setDrawMatrix(Matrix mDrawMatrix) {
        this.mDrawMatrix = mDrawMatrix;
    }


    public int getdWidth() {
        return dWidth;
    }

    public void setdWidth(int dWidth) {
        this.dWidth = dWidth;
    }

    public int getdHeight() {
        return dHeight;
    }

    public void setdHeight(int dHeight) {
        this.dHeight = dHeight;
    }
    
    @Override
    public void setFrameRate(int frameRate) {
        super.setFrameRate(frameRate);

        for (Filter filter : filters) {
            filter.setFrameRate(frameRate);
        }

    }

    public void addFilter(Filter filter) {

        // A negative position means append at the end.
        addFilter(filter, -1);
    }

    public void clear() {

        filters.clear();
    }

    public void addFilter(Filter filter, int position) {

        // A non-negative position must not exceed the current child count, or ArrayList.add throws
        // IndexOutOfBoundsException.
        if (position < 0)
            filters.add(filter);
        else
            filters.add(position, filter);



        // Created empty on first insertion; this method adds nothing to it.
        if (filterGroup == null)
            filterGroup = new ArrayList<>();

        filter.applyFilterParam();

    }


    public void applyEffect() {


        List<Filter> blocks = new ArrayList<>();

        for (Filter filter : filters) {


            blocks.add(filter);
            // The duration is set before applyDynamicParam so each child computes its parameters
            // against the group's current duration.
            filter.setDuration(getDuration());

            filter.applyDynamicParam();

        }



    }

    public int getFilterSize() {

        // Guards against a null list, returning 0.
        if (filters == null)

            return 0;
        else
            return filters.size();
    }

    @Override
    public void close() {


        Iterator<Filter> its = filters.iterator();

        while (its.hasNext()) {

            its.next().close();
        }

    }

    public ByteBuffer applyEffect(ByteBuffer byteBuffer) {


        List<Filter> blocks = new ArrayList<>();

        Iterator<Filter> its = filters.iterator();

        while (its.hasNext()) {

            Filter filter = its.next();

            blocks.add(filter);
            // Children run in insertion order, and each can read the group's geometry and alpha
            // through the reference passed in.
            filter.applyDynamicParam(this, byteBuffer);
        }

        return byteBuffer;
    }



    public List<Filter> getFilters() {
        return filters;
    }

    public List<GPUImageFilter> getFilterGroup() {
        return filterGroup;
    }

}
