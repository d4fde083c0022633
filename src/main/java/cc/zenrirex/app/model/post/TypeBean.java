/*
 * Holds the selection that picked a type: an int key, two target ids (one text, one int), a tag
 * id, and optionally a sticker or a camera theme. Each accessor reads or writes one field directly
 * with no checks, so objects left unset stay null and ints left unset stay 0.
 */
package cc.zenrirex.app.model.post;

import cc.zenrirex.app.model.CameraTheme;
import cc.zenrirex.app.model.StickerEntity;

public class TypeBean {
	private int typekey;
	private String targetId;
	private int targetId2;
	private String tagId;
	private StickerEntity sticker;
	
	public CameraTheme getCamera() {
		return camera;
	}
	public void setCamera(CameraTheme camera) {
		this.camera = camera;
	}
	private CameraTheme camera;
	private String video;
	public StickerEntity getSticker() {
		return sticker;
	}
	public void setSticker(StickerEntity sticker) {
		this.sticker = sticker;
	}
	
	public String getTagId() {
		return tagId;
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	public int getTargetId2() {
		return targetId2;
	}
	public void setTargetId2(int targetId2) {
		this.targetId2 = targetId2;
	}
	
	public String getTargetId() {
		return targetId;
	}
	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
	public int getTypekey() {
		return typekey;
	}
	public void setTypekey(int typekey) {
		this.typekey = typekey;
	}
}
