package cc.zenrirex.app.enim;

/**
 * A single mutable process-wide int starting at 0. Any class can read or write it with no
 * synchronization.
 */
public class Constant {
    public static int state = 0;
}
