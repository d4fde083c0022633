/*
 * Three spine page kinds, each carrying a fixed integer code from one to three.
 */
package cc.zenrirex.app.ui.spine;

public enum  SpinePageTypeEnum {
    SPINE(1),
    WARDROBE(2),
    SHOP(3);

    SpinePageTypeEnum(int value){
        this.value = value;
    }
    public int value;

    public int getValue() {
        return value;
    }
}
