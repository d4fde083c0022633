/*
 * Renders bitmaps through one shared GPUImage, either with a filter the caller supplies or with a
 * vignette mask filter that this service keeps between calls. Both rendering methods lock the same
 * object, so the three steps of set filter, set image and read result run as one unit and cannot
 * interleave. A custom RenderScript-based filter is built once at construction and handed out to
 * callers. After dispose the GPUImage reference is null, so no other method may be called on this
 * instance.
 */
package cc.zenrirex.app.control;

import android.graphics.Bitmap;

import cc.zenrirex.camera.filters.RSFilter.RS.RSCustomFilter;
import cc.zenrirex.camera.filters.RSFilter.RS.RSVignette2MaskFilter;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import cc.zenrirex.core.common.utils.L;

public class FilterRsService extends BaseContextService {

	public GPUImage mGPUImage;
	private RSCustomFilter customFilter;
	/**
	 * Lock object shared by both rendering methods, because they reconfigure the same mGPUImage.
	 */
	private Object filterObject = new Object();

	/**
	 * Created lazily on the first vignette request and reused afterwards.
	 */
	private RSVignette2MaskFilter mVignette2MaskFilter;
	
	public FilterRsService(IController context) {
		super(context);
		mGPUImage = new GPUImage(context.getBaseContext());
		customFilter = new RSCustomFilter(context.getBaseContext());
	}
	public void deleteImage() {
		mGPUImage.deleteImage();
	}
	
	@Override
	public void dispose() {
		mGPUImage.deleteImage();
		mGPUImage = null;
	}
	
	public Bitmap filterImageByFilter(Bitmap bitmap, GPUImageFilter filter){
		L.log("RenderTask filterImageByFilter begin");
		Bitmap result = null;
		// Without the lock, another thread could change the filter or image between these calls
		// and return a bitmap rendered with the wrong settings.
		synchronized (filterObject) { //要保证同步
			mGPUImage.setFilter(filter);
			mGPUImage.setImage(bitmap);
			result = mGPUImage.getBitmapWithFilterApplied();
		}
		
		L.log("RenderTask filterImageByFilter end");
		return result;
	}
	
	public RSCustomFilter getCustomFilter(){
		return this.customFilter;
	}
	
	public Bitmap getVignetteMaskBySize(int width, int height,float alpha){
		L.log("RenderTask getVignetteMaskBySize begin");
		Bitmap result = null;
		synchronized (filterObject) {
			// The first call builds the mask filter at the requested size, and later calls resize
			// the existing one rather than allocate a new one.
			if(mVignette2MaskFilter == null){
				this.mVignette2MaskFilter = new RSVignette2MaskFilter(width,height);
			}else{
				mVignette2MaskFilter.resize(width, height);
			}
			mVignette2MaskFilter.setVignette(alpha);
			
			mGPUImage.setFilter(mVignette2MaskFilter);
			// The input image is the mask filter's own bitmap, so the result depends only on
			// width, height and alpha, and not on any photo.
			mGPUImage.setImage(mVignette2MaskFilter.getBitMap());
			result = mGPUImage.getBitmapWithFilterApplied();
		}
		
		L.log("RenderTask getVignetteMaskBySize end");
		return result;
	}
	
	
}
