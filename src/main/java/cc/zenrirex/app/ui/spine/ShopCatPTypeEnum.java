/*
 * Maps the three shop category types to the integers 0, 1 and 2, which getValue returns.
 */
package cc.zenrirex.app.ui.spine;

public enum ShopCatPTypeEnum {
	
	DIAMOND(0),
	ACTIVITY(1),
	TASK(2);
	
	private int value;
	
	ShopCatPTypeEnum(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
}
