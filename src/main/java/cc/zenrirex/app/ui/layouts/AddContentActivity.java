package cc.zenrirex.app.ui.layouts;

/**
 * The older publish screen: the location picker names it as the component of the result it returns,
 * and ui.camera's picture modes open it with the saved shot's path.
 */
public class AddContentActivity extends android.app.Activity {
    /** Where the next publish starts from, set by the picture modes (0: a shot of the camera). */
    public static int sourceType;
    public static int entryType;
}
