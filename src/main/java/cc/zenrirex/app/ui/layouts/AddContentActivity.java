package cc.zenrirex.app.ui.layouts;

/**
 * The older publish screen. The location picker in the build only names it as the component of the
 * result it returns; the camera screens that open it (and read its sourceType) are out of the build.
 */
public class AddContentActivity extends android.app.Activity {
    /** Where the next publish starts from, set by the picture modes (0: a shot of the camera). */
    public static int sourceType;
    public static int entryType;
}
