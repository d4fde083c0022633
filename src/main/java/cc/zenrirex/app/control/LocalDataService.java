/*
 * Holds the editing session's shared state so that other code can set and read it. This covers a
 * private copy of the launching intent, the source image's path, URI, size and EXIF data, the
 * output target and format, and the flags and values for text, movie caption, card and vignette
 * edits. The class computes nothing from these values; it only stores them. The source,
 * destination, format and EXIF accessors are synchronized on the instance, while the other
 * accessors are not. dispose releases nothing.
 */
package cc.zenrirex.app.control;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import cc.zenrirex.app.model.edit.CardWriter;

/**
 * 本地上下文信息.
 */
public class LocalDataService extends BaseContextService {

	/** 
	 * 过滤器名称
	 */
	private String filterName;
	
	private String hvText;
	/** 原始拍摄的bitmap source path*/
	private String sourceImagePath;
	/** 原始拍摄的bitmap exif信息. */
	private Bundle exifBundle = new Bundle();
	/** 即时预览开关的原始状态 */
	private Boolean mEnableFastPreview;
	/** 图片来源的uri. */
	private Uri sourceImageUri;
	/** 电影文字的中文. */
	private String moiveCn;
	/** 电影文字的英文. */
	private String moiveEn;
	/** 保存的目标输出文件uri. */
	private Uri destImageUri;
	/** 图片保存的格式. */
	private Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
	/** 原始图片的大小. */
	private int[] sourceImageSize = new int[2];
	
	/** 子文字的字体大小. */
	private double subTextSize = 0;
	

	/**
	 * By default the movie cover is off and the movie text is on.
	 */
	private boolean isMoiveCover = false;
	private boolean isMoiveText = true;
	
	
	private boolean isVignette = false;
	private int vignetteProgress;
	
	//正在操作的文字卡片模板
	private CardWriter cardWriter;
	private boolean isContainsCard = false;
	
	private boolean textColorWhite = true;
	
	private boolean textCardColorWhite = false;
	
	//判断是否有hv文字在上面
	private boolean isHaveHvText = false;

	/**
	 * A private copy of the launching intent, so removing or reading extras here never changes the
	 * activity's own intent.
	 */
	private Intent mOriginalIntent;
	
	/**
	 * 构造函数.
	 * @param context controller上下文.
	 */
	public LocalDataService(IController context) {
		super(context);
		mOriginalIntent = new Intent();
		// Replaces the empty intent created on the line above with a copy of the activity's
		// intent; the copy's extras are a separate Bundle.
		setOriginalIntent(context.getBaseActivity().getIntent());
	}

	@Override
	public void dispose() {
		
	}
	
	public CardWriter getCardWriter() {
		return cardWriter;
	}
	
	public final synchronized Uri getDestImageUri() {
		return destImageUri;
	}
	
	public String getFilterName() {
		return filterName;
	}
	public String getHvText() {
		return hvText;
	}

	/**
	 * Returns false when the intent carries no extras at all.
	 */
	public boolean getIntentContainsKey(String key) {
		Bundle bundle = mOriginalIntent.getExtras();
		if (null != bundle) {
			return bundle.containsKey(key);
		}
		return false;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getIntentValue(String key, T defaultValue) {
		Bundle bundle = mOriginalIntent.getExtras();
		if (bundle != null && bundle.containsKey(key)) {
			try {
				Object o = bundle.get(key);
				if (o != null) {
					defaultValue = (T) o;
				}
			} catch (ClassCastException e) {
				return defaultValue;
			}
		}
		return defaultValue;
	}
	
	public String getMoiveCn() {
		return moiveCn;
	}
	
	public String getMoiveEn() {
		return moiveEn;
	}
	
	/**
	 * Returns the stored Bundle itself, not a copy, so a caller's changes to it change this
	 * service's state.
	 */
	public final synchronized Bundle getOriginalExifBundle() {
		return exifBundle;
	}
	/**
	 * May return null when the intent has no extras.
	 */
	public Bundle getOriginalExtras() {
		return mOriginalIntent.getExtras();
	}
	
	public Intent getOriginalIntent() {
		return mOriginalIntent;
	}
	
	public final synchronized Bitmap.CompressFormat getOutputFormat() {
		return outputFormat;
	}
	
	public final synchronized String getSourceImagePath() {
		return sourceImagePath;
	}
	
	/**
	 * Copies both stored entries into the caller's array, which must have at least two slots.
	 */
	public void getSourceImageSize(int[] size) {
		size[0] = sourceImageSize[0];
		size[1] = sourceImageSize[1];
	}
	
	public final synchronized Uri getSourceImageUri() {
		return sourceImageUri;
	}
	
	public double getSubTextSize() {
		return subTextSize;
	}
	public int getVignetteProgress() {
		return vignetteProgress;
	}

	
	public boolean isContainsCard() {
		return isContainsCard;
	}
	
	public boolean isHaveHvText() {
		return isHaveHvText;
	}
	
	public boolean isMoiveCover() {
		return isMoiveCover;
	}
	
	public boolean isMoiveText() {
		return isMoiveText;
	}
	
	public boolean isTextCardColorWhite() {
		return textCardColorWhite;
	}
	
	public boolean isTextColorWhite() {
		return textColorWhite;
	}
	
	public boolean isVignette() {
		return isVignette;
	}
	/**
	 * Affects only the private copy of the intent.
	 */
	public void remove(String key){
		mOriginalIntent.removeExtra(key);
	}
	public void setCardWriter(CardWriter cardWriter) {
		this.cardWriter = cardWriter;
	}
	
	public void setContainsCard(boolean isContainsCard) {
		this.isContainsCard = isContainsCard;
	}
	
	public final synchronized void setDestImageUri(Uri destImageUri) {
		this.destImageUri = destImageUri;
	}
	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}
	
	public void setHaveHvText(boolean isHaveHvText) {
		this.isHaveHvText = isHaveHvText;
	}
	
	public void setHvText(String hvText) {
		this.hvText = hvText;
	}
	
	public void setIsMoiveCover(boolean isMoiveCover) {
		this.isMoiveCover = isMoiveCover;
	}
	
	public void setMoiveCn(String moiveCn) {
		this.moiveCn = moiveCn;
	}
	
	public void setMoiveEn(String moiveEn) {
		this.moiveEn = moiveEn;
	}
	
	
	
	public void setMoiveText(boolean isMoiveText) {
		this.isMoiveText = isMoiveText;
	}
	/**
	 * The old keys are cleared first, so keys missing from b do not survive. The same Bundle
	 * object is kept, so references obtained earlier from getOriginalExifBundle see the new
	 * contents.
	 */
	public final synchronized void setOriginalExifBundle(Bundle b) {
		this.exifBundle.clear();
		this.exifBundle.putAll(b);
	}
	public void setOriginalIntent(Intent intent) {
		// Takes a copy, so later changes to the passed intent do not reach this service.
		mOriginalIntent = new Intent(intent);
	}
	
	public final synchronized void setOutputFormat(
			Bitmap.CompressFormat outputFormat) {
		this.outputFormat = outputFormat;
	}
	
	public final synchronized void setSourceImagePath(String path) {
		this.sourceImagePath = path;
	}
	
	/**
	 * Copies the values rather than keeping the array, so the caller may reuse its array.
	 */
	public void setSourceImageSize(int[] size) {
		sourceImageSize[0] = size[0];
		sourceImageSize[1] = size[1];
	}
	
	public final synchronized void setSourceImageUri(Uri uri) {
		this.sourceImageUri = uri;
	}
	public void setSubTextSize(double subTextSize) {
		this.subTextSize = subTextSize;
	}

	public void setTextCardColorWhite(boolean textCardColorWhite) {
		this.textCardColorWhite = textCardColorWhite;
	}

	public void setTextColorWhite(boolean textColorWhite) {
		this.textColorWhite = textColorWhite;
	}
	

	
	
	public void setVignette(boolean isVignette) {
		this.isVignette = isVignette;
	}
	
	public void setVignetteProgress(int vignetteProgress) {
		this.vignetteProgress = vignetteProgress;
	}

}
