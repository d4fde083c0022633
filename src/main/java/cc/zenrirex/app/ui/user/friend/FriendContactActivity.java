/*
 * Shows the logged-in user's contacts as friends and people to invite. Without a bound telephone
 * number a bind prompt appears, and a RESULT_OK return from the bind screen starts the load.
 * ContactsReader fills Constant.contactList on a single background thread and signals a Handler to
 * show the loading text and post a UserContactRequest. The matching response then either fills a
 * FriendConstactAdapter or shows the empty layout.
 */
package cc.zenrirex.app.ui.user.friend;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.enim.RxDataProvider;
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.manager.user.vo.UserContact;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.ui.user.UserTelephoneBindActivity;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FriendContactActivity extends EventActivity implements Handler.Callback,
		AdapterView.OnItemClickListener {
	TextView title;
	ImageView noneImage;
	RelativeLayout noneLayout;
	CustomListView listView;
	TextView loadingText;
	RelativeLayout bindLayout;
	ImageView bindImage;
	TextView bindText;
	Button bindButton;

	Handler handler;
	/**
	 * ContactsReader sends the literals 1 and 2, so these codes must keep those values.
	 */
	private final int showLoadingMessage = 1;
	private final int requestContactsMessage = 2;
	private ExecutorService executor;
	private FriendConstactAdapter adapter;
	private UserContact userContact;
	private boolean inviteListOnly;

	@Override
	public void setupView() {
		if (RegexUtils.isEmpty(MainApp.getInstance().getLoginUser().getTelephone())) {
			this.bindLayout.setVisibility(View.VISIBLE);
			this.bindButton.setText("立即绑定手机");
			this.bindText.setText("您还没有绑定手机号码哟~");
			this.bindImage.setImageResource(R.drawable.user_contact_unbind);
		} else {

			this.bindLayout.setVisibility(View.GONE);
			getCotacts();
		}

		this.title.setText("通讯录好友");
		this.noneImage.setImageResource(R.drawable.user_contact_none);

		this.listView.setCanRefresh(false);
		this.listView.setCanLoadMore(false);
		this.listView.setOnItemClickListener(this);

		// The flag is only used later, when the request and the adapter are built.
		this.inviteListOnly = this.getIntent().getBooleanExtra("inviteListOnly",
				false);
	}

	/**
	 * getCotacts:(得到字典中联系人的信息). <br/>
	 */
	private void getCotacts() {
		// The handler must exist before the task starts because ContactsReader sends through it;
		// it runs handleMessage on this thread's looper, not on the executor thread.
		handler = new Handler(this);
		executor = Executors.newSingleThreadExecutor();
		executor.execute(new ContactsReader(this));
	}

	void openBindTelephone() {
		this.startActivityForResult(new Intent(this,
				UserTelephoneBindActivity.class), 0);
	}

	void goBack() {
		this.finish();
	}

	@Override
	public int getLayout() {
		return R.layout.activity_friends;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case showLoadingMessage:
			loadingText.setVisibility(View.VISIBLE);
			break;
		// Posts the request with the list that ContactsReader stored in Constant.contactList.
		case requestContactsMessage:
			EventBus.getDefault().post(
					new UserManager.UserContactRequest(""
							+ MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(),
							Constant.contactList, this.inviteListOnly));
			break;
		default:
			break;
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked; any RESULT_OK hides the prompt and starts loading.
		if (resultCode == RESULT_OK) {
			this.bindLayout.setVisibility(View.GONE);
			getCotacts();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The executor is null if loading never started, as when no telephone is bound;
		// shutdownNow interrupts a read still running.
		if (this.executor != null) {
			this.executor.shutdownNow();
		}

		handler = null;
	}

	public void onEventMainThread(UserManager.UserContactResponse response) {
		if (response.getDataResponse().getStatus() == 0) {
			// With status 0, the empty layout appears only when both lists are null or empty; one
			// non-empty list is enough to build the adapter.
			if (response.getDataResponse().getData().getInviteList() == null
					|| response.getDataResponse().getData().getInviteList()
							.size() <= 0) {
				if (response.getDataResponse().getData().getUsers() == null
						|| response.getDataResponse().getData()
								.getUsers().size() <= 0) {
					//invite list == none, user list == none, show none
					this.noneLayout.setVisibility(View.VISIBLE);
					this.loadingText.setVisibility(View.GONE);
					return;
				}
			}
			
			//found user at least, refresh UI
			this.userContact = response.getDataResponse().getData();
			this.adapter = new FriendConstactAdapter(this.inviteListOnly, this,
					this.userContact);
			this.listView.setAdapter(this.adapter);
		} else {
			ToastUtil.show(this, response.getDataResponse().getError());
		}
		this.loadingText.setVisibility(View.GONE);
	}

	public void onEventMainThread(UserManager.UserContactResponseError error) {
		this.loadingText.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Shifts the position down by one, so list position 1 opens the first user.
		position--;
		// Only rows below the user count open a profile; invite rows, and every row in invite-only
		// mode, do nothing here.
		if (!this.inviteListOnly && this.userContact.getUsers() != null
				&& position < this.userContact.getUsers().size()) {
			Intent intent = new Intent(this, UserDetailsActivity.class);
			intent.putExtra("targetUid", this.userContact.getUsers()
					.get(position).getUid());
			this.startActivity(intent);
		}
	}

	static class ContactsReader
	  implements Runnable
	{
	  final FriendContactActivity activity;

	  ContactsReader(FriendContactActivity activity)
	  {
	    this.activity = activity;
	  }

	  @Override
	  public void run()
	  {
	    // Any exception ends the task with nothing reported, so message 2 is never sent, no
	    // request is posted and the loading text stays visible.
	    try
	    {
	      this.activity.handler.sendEmptyMessage(1);

	      Constant.contactList = RxDataProvider.getContactsJson(this.activity);
	      this.activity.handler.sendEmptyMessage(2);

	      return;
	    }
	    catch (Exception exception)
	    {
	    }
	  }
	}
}
