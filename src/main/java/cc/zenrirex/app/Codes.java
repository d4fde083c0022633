package cc.zenrirex.app;

/** The card kinds as the int "type" extra of the card like and comment broadcasts names them. */
public final class Codes {
    public static final int FOOTPRINT = 1;
    public static final int POST = 2;
}
