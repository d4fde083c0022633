/*
 * Placeholder screen shown while secondary dex files load. It shows a full-screen, untitled layout
 * with no transition animation, then runs the MultiDex installation and the app's post-dex
 * initialisation on a background thread. When that work ends, the activity finishes and the whole
 * process exits. Back presses are ignored, so the screen cannot be left before loading is done.
 */
package cc.zenrirex.app.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.multidex.MultiDex;
import android.view.Window;
import android.view.WindowManager;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;

/**
 * 加载dex的占位页面
 */
public class LoadResActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before any content is set on the window, so this
        // call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.null_anim,R.anim.null_anim);
        setContentView(R.layout.onloaddex);
        new LoadDexTask().execute();
    }

    class LoadDexTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                MultiDex.install(getApplication());
                ((MainApp)getApplication()).initAfterDexLoaded(getApplication());
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            finish();

            //启动完成后结束进程
            System.exit(0);
        }
    }

    @Override
    public void onBackPressed() {

    }
}
