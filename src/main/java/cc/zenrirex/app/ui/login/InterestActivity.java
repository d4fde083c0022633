/*
 * Handles a profile step and then a follow step. checkUserName validates the edited name and posts
 * a CheckUserNameRequest with the uid, token, name, gender string and current coordinates. A
 * status-0 response hides the profile form, shows the recommended users in a list and turns on
 * recommendMode. In that mode toggleSelectAll flips every item's checked flag, and submitFollows
 * posts the checked uids as a RegFollowRequest and finishes without waiting for a reply. The back
 * key is consumed without leaving the screen.
 */
package cc.zenrirex.app.ui.login;

import cc.zenrirex.app.manager.login.LoginManager;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.manager.home.vo.HomeHeaderRecommend;
import cc.zenrirex.app.manager.login.LoginManager.CheckUserNameRequest;
import cc.zenrirex.app.manager.login.LoginManager.CheckUserNameResponse;
import cc.zenrirex.app.manager.login.LoginManager.CheckUserNameResponseError;
import cc.zenrirex.app.manager.login.LoginManager.RegFollowRequest;
import cc.zenrirex.app.manager.login.vo.CheckUserName;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.TextLengthFilter;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

public class InterestActivity extends EventActivity {

	TextView titleView;
	TextView doneView;
	ListView listView;

	Button manButton;
	Button womanButton;
	Button unknownButton;
	Button nextButton;
	LinearLayout userInfoLayout;
	EditText nameEdit;
	TextView selectAllText;

	/**
	 * False while the profile form shows. A successful name check sets it, and refreshTitle then
	 * shows the done view and the recommendation title.
	 */
	boolean recommendMode = false;
	/**
	 * Changed only by toggleSelectAll, which uses it to pick the next state and label.
	 */
	boolean allSelected = false;

	Drawable selectedDrawable;
	Drawable normalDrawable;

	/**
	 * Stays null until a status-0 CheckUserNameResponse arrives. submitFollows iterates it
	 * directly.
	 */
	private List<HomeHeaderRecommend> recommendUsers;
	/**
	 * A null adapter is how toggleSelectAll tells that the list has not loaded yet.
	 */
	private InterestAdapter adapter;

	/**
	 * Gender code: 1 is male, 2 is female and 3 is unknown. It starts at 3.
	 */
	private int gender = 3;

	@Override public void initViews() {
		ViewPressEffectHelper.attach(nextButton);
		ViewPressEffectHelper.attach(doneView);
		ViewPressEffectHelper.attach(selectAllText);
		refreshTitle();
		// setCompoundDrawables draws a drawable only within its bounds, so each icon is sized to
		// its minimum width and height first.
		selectedDrawable = getResources().getDrawable(2130838876);
		selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
		normalDrawable = getResources().getDrawable(2130838875);
		normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());

		nameEdit.setText(MainApp.getInstance().getLoginUser().getUserName());
		nameEdit.setFilters(new InputFilter[]{new TextLengthFilter(24)});

		// A null name makes this throw. The exception is only logged.
		try {
			nameEdit.setSelection(MainApp.getInstance().getLoginUser().getUserName().length());
		} catch (Exception e) {e.printStackTrace();}


		// Because gender still holds its initial 3 here, only unknownButton is marked on first
		// show.
		switch (gender) {
			case 1:
				manButton.setCompoundDrawables(selectedDrawable, null, null, null);
				break;

			case 2:
				womanButton.setCompoundDrawables(selectedDrawable, null, null, null);
				break;

			case 3:
				unknownButton.setCompoundDrawables(selectedDrawable, null, null, null);
				break;

			default:
				unknownButton.setCompoundDrawables(selectedDrawable, null, null, null);
		}
	}

	@Override
	public int getLayout() {
		return 2130968651;
	}

	private void refreshTitle() {
		if (!recommendMode) {
			doneView.setVisibility(View.GONE);
			titleView.setText("个人资料");
		} else {
			doneView.setVisibility(View.VISIBLE);
			titleView.setText("推荐关注");
		}
	}

	/**
	 * Clears all three icons before marking the clicked one. An id outside the three cases leaves
	 * every icon unmarked and gender unchanged.
	 */
	void onGenderClick(View v) {
		manButton.setCompoundDrawables(normalDrawable, null, null, null);
		womanButton.setCompoundDrawables(normalDrawable, null, null, null);
		unknownButton.setCompoundDrawables(normalDrawable, null, null, null);

		switch (v.getId()) {
			case R.id.mBtnMan:
				manButton.setCompoundDrawables(selectedDrawable, null, null, null);
				gender = 1;
				break;

			case R.id.mBtnWoman:
				womanButton.setCompoundDrawables(selectedDrawable, null, null, null);
				gender = 2;
				break;

			case R.id.mBtnNotKnow:
				unknownButton.setCompoundDrawables(selectedDrawable, null, null, null);
				gender = 3;
				break;
		}
	}

	void checkUserName() {
		String name = nameEdit.getText().toString();
		if (RegexUtils.isUserNmaeRule(name)) {
			String genderStr = "unknown";
			// Maps the code to the string sent in the request. For example, 2 sends "female", and
			// any value other than 1 or 2 sends "unknown".
			switch (gender) {
				case 1:
					genderStr = "male";
					break;

				case 2:
					genderStr = "female";
					break;

				case 3:
					genderStr = "unknown";
					break;

				default:
					genderStr = "unknown";
					break;
			}
			SoftInputUtil.hideKeyBoard(this);
			ProgressModal.getInstance().show(getWindow(), 2131165322);
			// The coordinates become decimal strings through concatenation before they are posted.
			double latitude = LocationHelper.getLocation(this).getLatitude();
			double longitude = LocationHelper.getLocation(this).getLongitude();
			EventBus.getDefault().post(new LoginManager.CheckUserNameRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), name, genderStr, latitude + "", longitude + ""));
		} else {
			ToastUtil.show(this, "名称格式不正确.");
		}
	}

	void toggleSelectAll() {
		if (adapter != null) {
			// With three users and allSelected false, one call checks all three and switches the
			// label. A second call unchecks them. An empty list changes nothing.
			if (recommendUsers.size() > 0) {
				if (allSelected) {
					allSelected = false;
					selectAllText.setText("全选");
				} else {
					allSelected = true;
					selectAllText.setText("取消全选");
				}
				for (HomeHeaderRecommend recommend : recommendUsers) {
					recommend.setChecked(allSelected);
				}

				adapter.notifyDataSetChanged();
			}
		}
	}

	void submitFollows() {
		StringBuilder sb = new StringBuilder();
		// For example, if uids 5 and 9 are checked this builds "5,9,", which is trimmed to "5,9".
		// If none are checked, the request carries an empty string.
		for (HomeHeaderRecommend recommend : recommendUsers) {
			if (recommend.isChecked()) {
				sb.append(recommend.getUid()).append(",");
			}
		}

		// Drop the trailing comma
		String result = sb.toString();
		if (!RegexUtils.isEmpty(result)) {
			result = result.substring(0, result.length() - 1);
		}

		EventBus.getDefault().post(new LoginManager.RegFollowRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), result));
		// The screen closes right after posting, so any reply to RegFollowRequest is not handled
		// here.
		finish();
		overridePendingTransition(2131034112, 2131034113);
	}

	public void onEventMainThread(LoginManager.CheckUserNameResponse r) {
		if (r.getDataResponse().getStatus() == 0) {
			userInfoLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// The cast requires the response data to be a CheckUserName.
			recommendUsers = ((CheckUserName) r.getDataResponse().getData()).getRecommendUsers();
			adapter = new InterestAdapter(recommendUsers, this);
			listView.setAdapter(adapter);
			selectAllText.setVisibility(View.VISIBLE);
			recommendMode = true;
			refreshTitle();
		} else {
			ToastUtil.show(this, r.getDataResponse().getError());
		}
		// Runs on both outcomes, so the modal never stays up after a reply.
		ProgressModal.getInstance().dismiss();
		SoftInputUtil.hideKeyBoard(this);
	}

	public void onEventMainThread(LoginManager.CheckUserNameResponseError r) {
		// Shows the no-network toast for every error event, whatever the cause.
		ToastUtil.showNotNetwork(this);
		ProgressModal.getInstance().dismiss();
		SoftInputUtil.hideKeyBoard(this);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Consumed and ignored, so back does not close this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
