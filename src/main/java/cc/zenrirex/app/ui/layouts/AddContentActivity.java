package cc.zenrirex.app.ui.layouts;

/**
 * The older publish screen. The location picker in the build only names it as the component of the
 * result it returns; the camera screens that open it (and read its sourceType) are out of the build.
 */
public class AddContentActivity extends android.app.Activity {
}
