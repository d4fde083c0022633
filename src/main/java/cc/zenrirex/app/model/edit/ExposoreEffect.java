/*
 * Tracks one adjustable effect entry: a title, an int id, a selection flag and two progress values
 * that both start at 100. reset restores both progress values to 100.
 */
package cc.zenrirex.app.model.edit;

public class ExposoreEffect {
	private String title;
	/**
	 * originProggress and newProggress are independent of each other, and their setters accept any
	 * int without range checks.
	 */
	private int originProggress = 100;
	private int newProggress = 100;
	private int effectId ;
	/**
	 * Defaults to false because the constructor never sets it.
	 */
	private boolean isSelect ;
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public int getEffectId() {
		return effectId;
	}
	public void setEffectId(int effectId) {
		this.effectId = effectId;
	}
	public int getNewProggress() {
		return newProggress;
	}
	public int getOriginProggress() {
		return originProggress;
	}
	
	public void setNewProggress(int newProggress) {
		this.newProggress = newProggress;
	}
	public void setOriginProggress(int originProggress) {
		this.originProggress = originProggress;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public ExposoreEffect(String title,int effectId) {
		super();
		this.title = title;
		this.effectId = effectId;
	}
	/**
	 * Puts both progress values back to 100 but leaves title, effectId and isSelect unchanged.
	 */
	public void reset() {
		originProggress = 100;
		newProggress = 100;
	}
	
}
