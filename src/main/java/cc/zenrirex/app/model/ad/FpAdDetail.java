/*
 * Describes one ad creative within a position: ids, title, cover image and link URLs, click and
 * impression tracker strings, and size. Every field is kept as a String and exposed through plain
 * accessors.
 */
package cc.zenrirex.app.model.ad;

public class FpAdDetail {
	private String adId;
	private String clktracker;
	private String coverImgUrl;
	/**
	 * Height and width are Strings, so a caller that needs numbers must parse them and handle null
	 * or non-numeric text itself.
	 */
	private String height;
	private String imptracker;
	private String linkurl;
	/**
	 * Position id and number repeat what AdItem holds at the position level; nothing here keeps
	 * the two in step.
	 */
	private String postitionId;
	private String postitionNo;
	private String title;
	private String width;
	public String getAdId() {
		return adId;
	}
	public String getClktracker() {
		return clktracker;
	}
	public String getCoverImgUrl() {
		return coverImgUrl;
	}
	public String getHeight() {
		return height;
	}
	public String getImptracker() {
		return imptracker;
	}
	public String getLinkurl() {
		return linkurl;
	}
	public String getPostitionId() {
		return postitionId;
	}
	public String getPostitionNo() {
		return postitionNo;
	}
	public String getTitle() {
		return title;
	}
	public String getWidth() {
		return width;
	}
	public void setAdId(String adId) {
		this.adId = adId;
	}
	public void setClktracker(String clktracker) {
		this.clktracker = clktracker;
	}
	public void setCoverImgUrl(String coverImgUrl) {
		this.coverImgUrl = coverImgUrl;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setImptracker(String imptracker) {
		this.imptracker = imptracker;
	}
	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
	public void setPostitionId(String postitionId) {
		this.postitionId = postitionId;
	}
	public void setPostitionNo(String postitionNo) {
		this.postitionNo = postitionNo;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setWidth(String width) {
		this.width = width;
	}
}
