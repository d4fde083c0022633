/*
 * Shows a form prefilled from the launching Intent so the user can correct a place's name,
 * address, phone and details, and sends the edits as an error report. submitReport checks
 * connectivity, shows a progress modal and posts a ReportErrorRequest on the EventBus. The two
 * onEventMainThread handlers dismiss the modal, and success also closes the screen.
 */
package cc.zenrirex.app.ui.layouts;

import android.widget.EditText;
import android.widget.ImageView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.CardType;
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class ReportErrorInfoActivity extends EventActivity {
	private String resourceId;
	ImageView contentImage;
	EditText addressNameInput;
	EditText addressInput;
	EditText phoneInput;
	EditText detailsInput;

	@Override
	public int getLayout() {
		return R.layout.activity_error_info;
	}

	@Override
	public void initData() {
		// Absent extras yield null; resourceId is kept to identify the reported item in the
		// request.
		resourceId = getIntent().getStringExtra("resourceId");
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"),
				contentImage);
		addressNameInput.setText(getIntent().getStringExtra("addressName"));
		addressInput.setText(getIntent().getStringExtra("address"));
		phoneInput.setText(getIntent().getStringExtra("phone")); 
		detailsInput.setText(getIntent().getStringExtra("details")); 
	}

	void closeScreen() {
		SoftInputUtil.hideKeyBoard(this);
		finish();
	}

	void submitReport() {
		SoftInputUtil.hideKeyBoard(this);
		// Offline, only a toast is shown and nothing is posted, so no modal is left waiting for a
		// reply.
		if (!CommonUtil.checkNetState(this)) {
			ToastUtil.showNotNetwork(this);
		} else {
			ProgressModal.getInstance().show(getWindow(), R.string.sending);
			// The report is sent as kind "info" for the footprint card type; the two empty strings
			// fill fixed parameter slots of the request between the address and the phone.
			EventBus.getDefault().post(
					new UserManager.ReportErrorRequest(MainApp.getInstance().getLoginUser()
							.getUid()
							+ "", MainApp.getInstance().getLoginUser().getToken(),
							"info", CardType.FOOTPRINT.getType(), resourceId,
							addressNameInput.getText().toString(), addressInput
									.getText().toString(), "", "", phoneInput
									.getText().toString(), detailsInput
									.getText().toString()));
		}
	}

	/**
	 * Success shows the thanks, dismisses the progress modal and closes the screen.
	 */
	public void onEventMainThread(UserManager.ReportErrorResponse event) {
		ToastUtil.show(this, "非常感谢您的信息，我们尽快处理并回复.");
		ProgressModal.getInstance().dismiss();
		finish();
	}

	/**
	 * The error path reports the failure and keeps the screen open so the report can be sent again.
	 */
	public void onEventMainThread(UserManager.ReportErrorResponseError event) {
		ToastUtil.show(this, "提交失败，请稍后重试.");
		ProgressModal.getInstance().dismiss();
	}
}
