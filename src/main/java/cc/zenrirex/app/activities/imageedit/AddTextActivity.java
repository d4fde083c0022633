/*
 * Opens a full-screen text editor pre-filled with the caller's text, for use with
 * startActivityForResult. When the editor view reports a click, the text is returned with
 * RESULT_OK. A tap on the surrounding content area cancels. Both start and finish turn off the
 * transition animation, so the screen appears and leaves without motion.
 */
package cc.zenrirex.app.activities.imageedit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.views.EditInterTextControlView;

public class AddTextActivity extends RxCoreActivity implements EditInterTextControlView.OnInterTextClickListener{
	
	public EditInterTextControlView interTextControl;
    public View contentView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //适配8.0自定义方向问题
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
		setContentView(R.layout.activity_add_text);
        interTextControl = (EditInterTextControlView) findViewById(R.id.bottom_inter_text);
        contentView = findViewById(R.id.v_content);
		interTextControl.setInterTextHint(getString(R.string.double_click_modify));		
		interTextControl.showInterText(getIntent().getStringExtra("text"),1);
		interTextControl.focusEditText();
		interTextControl.setOnInterTextClickListener(this);
		contentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap outside the editor returns RESULT_CANCELED with no data.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	@Override
	public void onInterTextClick(String text,int locIndx) {
		Intent intent = new Intent();
		intent.putExtra("text", text);
		setResult(RESULT_OK, intent);			
		finish();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard on pause, so it does not stay up after a result or cancel.
		SoftInputUtil.hideKeyBoard((Activity)mContext);
	}

	public static void start(Activity activity, String text, int requestCode) {
		Intent intent = new Intent(activity,AddTextActivity.class);
		intent.putExtra("text",text);
		activity.startActivityForResult(intent,requestCode);
		// Called after startActivityForResult so the opening happens without animation.
		activity.overridePendingTransition(0, 0);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Must follow super.finish() to suppress the exit animation for every finish path.
		overridePendingTransition(0, 0);
	}
}
