package cc.zenrirex.app.ui;

import android.app.Activity;

// TEMP (im): the class the IM screens start (the shell's TabActivity).
public class TabActivity extends Activity {
}
