// TEMP (discover): the smallest AddContentActivity the location picker needs (it starts it by Intent); issue 5 owns the real one.
package cc.zenrirex.app.ui.layouts;

public class AddContentActivity extends android.app.Activity {
}
