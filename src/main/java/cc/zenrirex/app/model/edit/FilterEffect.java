/*
 * Describes one filter choice: a title, an RSFilterType, a default strength, an int url value, a
 * color string, a new marker and two selection flags. A stored progress of 0 means the strength
 * has not been adjusted, so getProgress falls back to the default until a nonzero value is set.
 */
package cc.zenrirex.app.model.edit;

import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;

public class FilterEffect {
	private int url;
	private String title;
	private RSFilterAPI.RSFilterType type;
	private int defaultProgress;
	private int progress = 0;
	private int degree;
	private boolean isSelect = false;
	private String color;
	private boolean isNew;
	/**
	 * Separate from isSelect; each flag changes only through its own setter.
	 */
	private boolean themeSelect = false;

	public FilterEffect(String title,RSFilterAPI.RSFilterType type,int defaultProgress,int url,String color,boolean isNew) {
		super();
		this.type = type;
		this.defaultProgress = defaultProgress;
		this.title = title;
		this.url = url;
		this.color = color;
		this.isNew = isNew;
	}

	public String getColor() {
		return color;
	}
	/**
	 * Example: with defaultProgress 80, a fresh object returns 80, and after setProgress(35) it
	 * returns 35. After setProgress(0) or reset() it returns 80 again, so a real strength of 0
	 * cannot be kept.
	 */
	public int getProgress() {
		if (progress == 0) {
			return defaultProgress;
		}
		return progress;
	}
	public String getTitle() {
		return title;
	}
	public RSFilterAPI.RSFilterType getType() {
		return type;
	}
	
	public int getUrl() {
		return url;
	}
	public boolean isNew() {
		return isNew;
	}
	public boolean isSelect() {
		return isSelect;
	}
	
	public boolean isThemeSelect() {
		return themeSelect;
	}
	public void reset(){
		progress = 0;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
	
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setThemeSelect(boolean themeSelect) {
		this.themeSelect = themeSelect;
	}

	public void setUrl(int url) {
		this.url = url;
	}

	
	
	
}
