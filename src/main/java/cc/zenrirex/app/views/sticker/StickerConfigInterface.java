/*
 * Defines the settings that sticker code reads from any sticker config: placement ids, rotation
 * angle, visibility, stacking, theme and spine flags, and the action type. getType distinguishes
 * image configs from text ones.
 */
package cc.zenrirex.app.views.sticker;

public interface StickerConfigInterface {
	public enum STICKER_ACTION_TYPE {
		ALL, HV, FIXED
	}

	/**
	 * ImageStickerConfig always reports IMAGE.
	 */
	public enum STICKER_TYPE {
		IMAGE, TEXT
	}
	public float getAngle();
	public int getDrawableId();
	public boolean isHide();
	public boolean isBringToFront();
	public boolean isMovie();
	public boolean isSpineSticker();
	public STICKER_ACTION_TYPE getActionType();
	public int getPositionId();
	public int getPositionFirst();
	public int getPositionSecond();
	public long getThemeId();
	public String getName();
	public int getSpineStickerPosition();
	public void setThemeId(long themeId);
	public void setHide(boolean hide);
	public void setBringToFront(boolean bringToFront);
	public void setSpineSticker(boolean isSpine);
	public void setSpineStickerPosition(int postion);
	public long getStickerId();
	public STICKER_TYPE getType();
}
