/*
 * Describes one selectable card effect: a title, a CardType constant, an int image value and a
 * selection flag. The flag starts false unless the four-argument constructor sets it.
 */
package cc.zenrirex.app.model.edit;

public class CardEffect {
	/**
	 * Fixed set of card styles; adding or reordering constants changes their ordinal() values.
	 */
	public enum CardType{
		TEXT_CARD_BLACK,TEXT_CARD_WHITE,TEXT_BLACK,TEXT_WHITE,NONE,LIU01,LIU02,LIU03,LIU04,LIU05,LIU06,LIU07,LIU08,LIU09,LIU10,QING01,QING02,QING03,QING04,QING05,QING06,GUI01,GUI02,GUI03,GUI04,GUI05,GUI06,D01,SQUARE,TEST
	}
	private String title;
	private CardType type;
	/**
	 * Held as an int and returned exactly as given; nothing here checks it.
	 */
	private int image;
	private boolean isSelect = false;
	
	public boolean isSelect() {
		return isSelect;
	}
	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public int getImage() {
		return image;
	}
	public void setImage(int image) {
		this.image = image;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public CardType getType() {
		return type;
	}
	public void setType(CardType type) {
		this.type = type;
	}
	public CardEffect(String title, CardType type,int image) {
		super();
		this.title = title;
		this.type = type;
		this.image = image;
	}
	public CardEffect(String title, CardType type,int image,boolean isSelect) {
		super();
		this.title = title;
		this.type = type;
		this.image = image;
		this.isSelect = isSelect;
	}
	
	
	
}
