/*
 * Either shows a two-option picker or goes straight to the camera, depending on the activityType
 * extra, and reports the user's choice to the caller through setResult. start launches it for
 * result with both type extras and no transition animation, and finish also skips the closing
 * animation. Types "1" and "3" label the two rows and map them to action codes 1/2 and 4/3. Types
 * "0" and "2" open the camera and close at once. Any other value leaves the default layout.
 * Tapping the background closes the screen without a result.
 */
package cc.zenrirex.app.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.UIhelper;

public class ChooseActivity extends Activity {
	public LinearLayout addAlbumLayout,chooseAlbumLayout;
	public RelativeLayout relLayout;
	public ImageView topImage, bottomImage;
	public TextView topText, bottomText;
	public String activityType, activitySubtype;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android 8.0 and 8.1 (API 26 and 27) get no fixed orientation; every other version is
		// locked to portrait.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT<= Build.VERSION_CODES.O_MR1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//禁止横向
		}
		setContentView(R.layout.activity_choose);
		
		// activityType must be present, because switching on a null String in initViews throws
		// NullPointerException.
		activityType = getIntent().getStringExtra("activityType");
		activitySubtype = getIntent().getStringExtra("activitySubtype");
		
		initViews();
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0 for both animations makes the screen vanish without a transition.
		this.overridePendingTransition(0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result coming back, whatever its request or result code, closes this screen.
		finish();
	}

	public final void initViews() {
		addAlbumLayout = (LinearLayout) findViewById(R.id.add_album);
		chooseAlbumLayout = (LinearLayout) findViewById(R.id.choose_album);

		topImage = (ImageView) findViewById(R.id.top_img);
		bottomImage = (ImageView) findViewById(R.id.bottom_img);
		topText = (TextView) findViewById(R.id.top_text);
		bottomText = (TextView) findViewById(R.id.bottom_text);
		topImage.setImageResource(R.drawable.add);
		relLayout = (RelativeLayout) findViewById(R.id.rel);
		relLayout.setOnClickListener(view -> onCloseClick(view));
		
		switch (activityType) {
		case "0": {
			// Types "0" and "2" differ only in the last argument passed to intoCamare.
			UIhelper.intoCamare(this, false, true, 10240, 1, 4);
			finish();
			break;
		}
		case "1": {
			topText.setText(R.string.new_album);
			bottomImage.setImageResource(R.drawable.o);
			bottomText.setText(R.string.have_album);

			// For type "1", the top row reports action 1 and the bottom row reports action 2.
			addAlbumLayout.setOnClickListener(view -> onNewAlbumClick(view));
			chooseAlbumLayout.setOnClickListener(view -> onChooseAlbumClick(view));
			break;
		}
		case "2": {
			UIhelper.intoCamare(this, false, true, 10240, 1, 5);
			finish();
			break;
		}
		case "3": {
			topText.setText(R.string.image);
			bottomText.setText(R.string.video);
			topImage.setImageResource(R.drawable.img);
			bottomImage.setImageResource(R.drawable.video);

			// For type "3", the image row reports action 4 and the video row reports action 3.
			addAlbumLayout.setOnClickListener(view -> onImageClick(view));
			chooseAlbumLayout.setOnClickListener(view -> onVideoClick(view));
			break;
		}
		default:
			break;
		}
	}


	
	// 点击关闭按钮
	private void onCloseClick(View view) {
		finish();
	}

	
	// 点击添加相册按钮
	private void onNewAlbumClick(View view) {
		Intent intent = new Intent();
		// The caller reads the "action" extra to tell which option was chosen.
		intent.putExtra("action", 1);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	
	// 点击选择相册按钮
	private void onChooseAlbumClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("action", 2);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void onImageClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("action", 4);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void onVideoClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("action", 3);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public static void start(Activity activity, String activityType,
			String activitySubtype, int requestCode) {
		Intent intent = new Intent(activity, ChooseActivity.class);
		intent.putExtra("activitySubtype", activitySubtype);
		intent.putExtra("activityType", activityType);
		// The requestCode comes back to the caller's onActivityResult together with the chosen
		// action.
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(0, 0);
	}
}
