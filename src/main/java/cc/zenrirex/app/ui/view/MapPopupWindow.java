/*
 * Shows a full-width popup that offers three map apps and a cancel row, and reports the chosen app
 * through OnMapSelectListener. At construction it checks each app's package with PackageManager,
 * remembers the result, and appends a not-installed suffix to the label of each missing app. A tap
 * on an installed app calls the matching listener method and dismisses the popup. A tap on a
 * missing app does nothing.
 */
package cc.zenrirex.app.ui.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class MapPopupWindow extends PopupWindow implements View.OnClickListener {

	private OnMapSelectListener listener;
	private boolean gaodeInstalled = true;
	private boolean baiduInstalled = true;
	private boolean googleInstalled = true;


	public MapPopupWindow(Context context, OnMapSelectListener listener) {
		super(context);
		this.listener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.view_map_select_layout, null);
		TextView cancel = (TextView) view.findViewById(R.id.txt_cancel);
		TextView baidu = (TextView) view.findViewById(R.id.txt_baidu);
		TextView gaode = (TextView) view.findViewById(R.id.txt_gaode);
		TextView google = (TextView) view.findViewById(R.id.txt_google);

		cancel.setOnClickListener(this);
		baidu.setOnClickListener(this);
		gaode.setOnClickListener(this);
		google.setOnClickListener(this);

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background, together with focus and outside touch, lets a tap outside the
		// popup or the back key dismiss it.
		setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);

		this.setAnimationStyle(R.style.PopupAnimation);

		googleInstalled = isPackageInstalled(context, "com.google.android.apps.maps");
		if (!googleInstalled) {
			google.setText(google.getText() + "(未安装)");
		}
		gaodeInstalled = isPackageInstalled(context, "com.autonavi.minimap");
		if (!gaodeInstalled) {
			gaode.setText(gaode.getText() + "(未安装)");
		}
		baiduInstalled = isPackageInstalled(context, "com.baidu.BaiduMap");
		if (!baiduInstalled) {
			baidu.setText(baidu.getText() + "(未安装)");
		}
	}

	/**
	 * getPackageInfo with flags 0 throws NameNotFoundException when the package is absent, and
	 * that case maps to false. Any returned info means the app is installed.
	 */
	private boolean isPackageInstalled(Context context, String packagename) {
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_cancel:
				this.dismiss();
				break;
			case R.id.txt_baidu:
				// When the app is missing, the row ignores the tap and the popup stays open, so
				// cancel or an outside tap has to close it.
				if(baiduInstalled){
					listener.onBaiduSelected();
					this.dismiss();
				}
				break;
			case R.id.txt_gaode:
				if(gaodeInstalled){
					listener.onGaodeSelected();
					this.dismiss();
				}
				break;
			case R.id.txt_google:
				if(googleInstalled){
					listener.onGoogleSelected();
					this.dismiss();
				}
				break;
		}
	}

	public interface OnMapSelectListener {
		void onBaiduSelected();

		void onGaodeSelected();

		void onGoogleSelected();
	}
}
