package cc.zenrirex.app.activities;

import android.app.Activity;

/** TEMP: only as a class the shell starts. */
public class SplashRecomendActivity extends Activity {
}
