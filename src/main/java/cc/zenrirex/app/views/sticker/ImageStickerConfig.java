/*
 * Holds the settings of one image sticker and exposes them through StickerConfigInterface. The
 * sticker is backed either by a drawable resource or by a file path. The constructor used decides
 * which: the resource one marks the sticker editable, while the path one sets drawableId to 0 and
 * editable to false. Most fields are public, so callers can write them directly or through the
 * setters, and both routes change the same state.
 */
package cc.zenrirex.app.views.sticker;

public class ImageStickerConfig implements StickerConfigInterface {
	public int positionFirst;
	public int positionSecond;
	public long themeId;
	public String name,path;
	public final int drawableId;
	public float angle;
	public long stickerId;
	public boolean movie;
	/**
	 * Fixed at false; no constructor or setter changes it.
	 */
	public final boolean locked = false;
	public int layer = 0;
	public int index = 0;
	public boolean hide;
	public boolean editable = false;
	public boolean spineSticker;
	/**
	 * Both constructors set these to -1, and they keep that value until a setter assigns them.
	 */
	public int positionId,spineStickerPosition;
	/**
	 * Defaults to ALL; getActionType and getStickerActionType both return this field.
	 */
	public STICKER_ACTION_TYPE actionType= STICKER_ACTION_TYPE.ALL;
	public boolean bringToFront = true;
	public ImageStickerConfig(String name,int drawableId,long stickerId) {
		this.positionId=-1;
		this.name = name;
		this.drawableId = drawableId;
		this.editable = true;
		this.stickerId = stickerId;
		this.spineStickerPosition=-1;
	}
	public ImageStickerConfig(String name, String path,long stickerId) {
		this.positionId=-1;
		this.name = name;
		// 0 is never a valid Android resource id, so it tells this path-backed sticker apart from
		// a drawable-backed one.
		this.drawableId = 0;
		this.path = path;
		this.editable = false;
		this.stickerId = stickerId;
		this.spineStickerPosition=-1;
	}
	@Override
	public boolean isHide() {
		return hide;
	}
	@Override
	public boolean isBringToFront() {
		return bringToFront;
	}
	@Override
	public boolean isMovie() {
		return movie;
	}
	public void setMovie(boolean movie) {
		this.movie = movie;
	}
	@Override
	public boolean isSpineSticker() {
		return spineSticker;
	}
	@Override
	public int getPositionId() {
		return positionId;
	}
	@Override
	public long getThemeId() {
		return themeId;
	}
	@Override
	public int getSpineStickerPosition() {
		return spineStickerPosition;
	}
	@Override
	public STICKER_ACTION_TYPE getActionType() {
		return actionType;
	}
	@Override
	public float getAngle() {
		return angle;
	}
	/**
	 * Returns the same field as getActionType.
	 */
	public STICKER_ACTION_TYPE getStickerActionType() {
		return actionType;
	}
	@Override
	public String getName() {
		return name;
	}
	public String getPath() {
		return path;
	}
	@Override
	public STICKER_TYPE getType() {
		return STICKER_TYPE.IMAGE;
	}
	public void setAngle(float angle) {
		this.angle = angle;
	}
	@Override
	public void setHide(boolean hide) {
		this.hide = hide;
	}
	@Override
	public void setBringToFront(boolean bringToFront){
		this.bringToFront = bringToFront;
	}
	@Override
	public void setSpineSticker(boolean spineSticker) {
		this.spineSticker = spineSticker;
	}
	@Override
	public void setThemeId(long themeId) {
		this.themeId = themeId;
	}
	public void setPositionId(int positionId) {
		this.positionId = positionId;
	}
	public void setPath(String path) {
		this.path = path;
	}
	@Override
	public void setSpineStickerPosition(int spineStickerPosition) {
		this.spineStickerPosition = spineStickerPosition;
	}
	public void setStickerActionType(STICKER_ACTION_TYPE type)
	{
		this.actionType = type;
	}
	@Override
	public int getDrawableId() {
		return drawableId;
	}
	public void setPositionFirst(int positionFirst) {
		this.positionFirst = positionFirst;
	}
	@Override
	public int getPositionFirst() {
		return positionFirst;
	}
	public void setPositionSecond(int positionSecond) {
		this.positionSecond = positionSecond;
	}
	@Override
	public int getPositionSecond() {
		return positionSecond;
	}
	@Override
	public long getStickerId() {
		return stickerId;
	}

}
