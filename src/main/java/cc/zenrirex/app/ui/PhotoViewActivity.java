// TEMP (edit): stands in for cc.zenrirex.app.ui.PhotoViewActivity (an intent target); the real file returns when this commit is dropped.
package cc.zenrirex.app.ui;

import android.app.Activity;

public class PhotoViewActivity extends Activity {
}
