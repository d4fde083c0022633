/*
 * Shows the settings screen for one private chat with another user. It loads that user's profile
 * from the app's HTTP client and reads and writes the chat's pin, notification, blacklist and
 * history state through the RongIM SDK. The user id arrives in the arguments bundle and is read in
 * onCreate. Views are bound in onCreateView, and every listener and SDK query starts in
 * onActivityCreated. Each switch gets its listener only after its query returns, so setting the
 * starting checked state sends no write; a failed write flips the switch back with its listener
 * detached, then re-attached.
 */
package cc.zenrirex.app.fragments.im;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.im.NoteNameActivity;
import cc.zenrirex.app.activities.im.ReportImActivity;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.im.UserInfoResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.SettingItemSwitchView;
import cc.zenrirex.app.views.SettingItemView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Calendar;

public class PersonalSettingFragment extends RxCoreFragment {

    /**
     * Target id for every PRIVATE conversation call below; stays null when the fragment is created
     * without arguments.
     */
    public String uid;
    public RelativeLayout headLayout;
    public CircleImageView avatarView;
    public TextView userNameView;
    public MultiStateView stateView;
    public SettingItemSwitchView toTopSwitch;
    public RelativeLayout clearMsgLayout;
    public SettingItemSwitchView noticeSwitch;
    public SettingItemSwitchView blackListSwitch;
    /**
     * Null until getNetData succeeds, so the report and remark rows do nothing before the profile
     * has loaded.
     */
    public UserInfoResponse.SimpleEntity userInfo;

    public SettingItemView showNameItem;
    public SettingItemView reportItem;
    public UserHelper userHelper;

    public PersonalSettingFragment() {
        userHelper = UserHelper.getInstance();
    }

    /**
     * Stores the id under "uids", the same key onCreate reads back; the two strings must stay
     * identical or uid stays null.
     */
    public static PersonalSettingFragment newInstance(String uid) {
        PersonalSettingFragment fragment = new PersonalSettingFragment();
        Bundle args = new Bundle();
        args.putString("uids", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getString("uids");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_personal_setting, container, false);
        headLayout = (RelativeLayout) v.findViewById(R.id.head_lin);
        showNameItem = (SettingItemView) v.findViewById(R.id.showName);
        reportItem = (SettingItemView) v.findViewById(R.id.report);
        avatarView = (CircleImageView) v.findViewById(R.id.head_avatar);
        userNameView = (TextView) v.findViewById(R.id.userName);
        toTopSwitch = (SettingItemSwitchView) v.findViewById(R.id.sw_to_top);
        clearMsgLayout = (RelativeLayout) v.findViewById(R.id.clear_msg);
        noticeSwitch = (SettingItemSwitchView) v.findViewById(R.id.sw_notice);
        blackListSwitch = (SettingItemSwitchView) v.findViewById(R.id.black_list);
        stateView = (MultiStateView) v.findViewById(R.id.multiStateView);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Opens the user detail screen from uid alone, so this works even while the profile
        // request is still loading or has failed.
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIhelper.startUserDetailsAct(mContext, uid);
            }
        });

        reportItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Report is allowed only after the profile loaded, although only uid is passed on,
                // not anything from userInfo.
                if (userInfo != null) {
                    ReportImActivity.startReport(getActivity(), "1", uid, null);
                }
            }
        });

        // The loading state is shown before the request; getNetData later moves it to CONTENT or
        // ERROR.
        stateView.setViewState(MultiStateView.ViewState.LOADING);
        getNetData();

        // Tapping the error view retries the same request, resetting to LOADING first so the user
        // sees progress again.
        stateView.getView(MultiStateView.ViewState.ERROR)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stateView.setViewState(MultiStateView.ViewState.LOADING);
                    getNetData();
                }
            });

        // 回话置顶
        if (RongIM.getInstance() != null) {
            // When the SDK returns a null conversation, the switch keeps its layout default and
            // gets no listener, so pinning cannot be changed from here.
            RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, uid, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (conversation != null) {
                        toTopSwitch.setChecked(conversation.isTop());
                        toTopSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (!TextUtils.isEmpty(uid)) {
                                    // Passes a null callback, so a failed pin request leaves the
                                    // switch in its new position, unlike the notice and blacklist
                                    // switches.
                                    RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, uid, isChecked, null);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });

            // 回话通知
            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, uid, new RongIMClient.ResultCallback<Conversation
                .ConversationNotificationStatus>() {

                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    if (conversationNotificationStatus != null) {
                        // Checked means notifications are on: any status other than DO_NOT_DISTURB
                        // checks it, so NOTIFY gives a checked switch.
                        noticeSwitch.setChecked(!(conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB));

                        noticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                toggleSwitch(isChecked);
                            }
                        });
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }

        // 清除消息记录
        clearMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing is destructive, so it runs only from the positive button; the negative
                // button just dismisses.
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setMessage(getString(R.string.clear_msg_comfirm));
                builder.setTitle(getString(R.string.clear_msg_title));
                builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> confirmClear(dialog, which));
                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                builder.create().show();
            }

            // Dismisses the dialog before clearing, so the toast from clearChatHistory shows with
            // no dialog on top.
            private void confirmClear(DialogInterface dialog, int which) {
                dialog.dismiss();
                clearChatHistory();
            }
        });

        // 黑名单设置
        RongIM.getInstance().getBlacklistStatus(uid, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                // Checked only for IN_BLACK_LIST; any other status shows the switch unchecked.
                blackListSwitch.setChecked(blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST);
                blackListSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                    toggleBlacklist(buttonView, isChecked));
            }

            // A checked switch adds uid to the blacklist and an unchecked one removes it; success
            // leaves the switch as the user set it. For example, the user checks it,
            // addToBlacklist fails, and the switch is set back to unchecked.
            private void toggleBlacklist(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    RongIM.getInstance().addToBlacklist(uid, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // Detaching the listener first keeps setChecked from calling
                            // toggleBlacklist again, which would send the opposite request; a new
                            // lambda is attached afterwards.
                            blackListSwitch.setOnCheckedChangeListener(null);
                            blackListSwitch.setChecked(!blackListSwitch.isChecked());
                            blackListSwitch.setOnCheckedChangeListener((button, checked) ->
                                toggleBlacklist(button, checked));
                        }

                    });

                } else {
                    RongIM.getInstance().removeFromBlacklist(uid, new RongIMClient.OperationCallback() {

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // Same revert as the add path: flips the switch back to checked
                            // without sending another request, then restores the listener.
                            blackListSwitch.setOnCheckedChangeListener(null);
                            blackListSwitch.setChecked(!blackListSwitch.isChecked());
                            blackListSwitch.setOnCheckedChangeListener((button, checked) ->
                                toggleBlacklist(button, checked));
                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        // 设置备注
        showNameItem.setOnClickListener(v -> openNoteName(v));
    }

    /**
     * Request code 25 must match the check in onActivityResult. The current memo is passed so the
     * editor can start from it.
     */
    private void openNoteName(View v) {
        if (userInfo != null) {
            // 转入备注名修改
            NoteNameActivity.startForResult(this, userInfo.getUid(), userInfo.getMemo(), 25);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored, leaving the remark row unchanged.
        if (requestCode == 25 && resultCode == Activity.RESULT_OK) {
            // The row shows the returned memo even when userInfo is null, but only a loaded
            // profile updates the SDK cache below.
            showNameItem.setRightText(data.getStringExtra("memo"));

            if (userInfo != null) {
                userInfo.setMemo(data.getStringExtra("memo"));
                // Refreshes the name RongIM shows for this user: the memo when it is not blank,
                // otherwise the real user name. For example, a memo of only spaces falls back to
                // getUserName(). The avatar becomes a Uri only when it is non-null.
                if (!StrUtils.isBlank(userInfo.getMemo())) {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(uid, userInfo.getMemo(), (userInfo.getAvatar() != null) ? Uri
                        .parse((userInfo.getAvatar())) : null));
                } else {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(uid, userInfo.getUserName(), (userInfo.getAvatar() != null) ? Uri
                        .parse((userInfo.getAvatar())) : null));
                }
            }
        }
    }

    private void getNetData() {
        // On success the response's simple entity replaces userInfo and showUserInfo fills the
        // header; on error the state view switches to ERROR, whose click handler set up in
        // onActivityCreated retries.
        bind(httpClient.simple_userinfo(uid), new ActionRespone<UserInfoResponse>() {
            @Override
            public void onNext(UserInfoResponse userInfoResponse) {
                stateView.setViewState(MultiStateView.ViewState.CONTENT);
                userInfo = userInfoResponse.getSimple();
                showUserInfo();
            }

            @Override
            public void onError(Errors errors) {
                stateView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }

    /**
     * Needs a non-null userInfo; it is called only from the success path of getNetData, after
     * userInfo is assigned.
     */
    public final void showUserInfo() {
        ImageLoader.getInstance().displayImage(userInfo.getAvatar(), avatarView, ImageLoadTool.optionsAvatar);
        userNameView.setText(userInfo.getUserName());
        showNameItem.setRightText(userInfo.getMemo());
    }

    /**
     * A checked switch maps to NOTIFY and an unchecked one to DO_NOT_DISTURB. When uid is empty or
     * RongIM is not set up, nothing is sent and the switch keeps its new position.
     */
    public void toggleSwitch(boolean isChecked) {
        // 免打扰设置
        Conversation.ConversationNotificationStatus status = isChecked ? Conversation.ConversationNotificationStatus.NOTIFY
            : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;

        if (!TextUtils.isEmpty(uid) && RongIM.getInstance() != null) {
            RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, uid,
                status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    // Reverts the switch without a listener attached, so the revert does not call
                    // toggleSwitch and send the opposite status; then the listener is restored.
                    noticeSwitch.setOnCheckedChangeListener(null);
                    noticeSwitch.setChecked(!noticeSwitch.isChecked());
                    noticeSwitch.setOnCheckedChangeListener((button, checked) -> toggleSwitch(checked));
                }
            });
        }
    }

    /**
     * Clears this chat's messages up to the current time taken from Calendar. Does nothing when
     * RongIM.getInstance() is null.
     */
    public void clearChatHistory() {

        if (RongIM.getInstance() != null) {
            RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.PRIVATE,
                uid, Calendar.getInstance().getTimeInMillis(), true,
                new RongIMClient.OperationCallback() {

                    @Override
                    public void onSuccess() {
                        // Both the success and failure outcomes report through a short toast on
                        // getActivity(), while the fragment is still added.
                        if (isAdded())
                            Toast.makeText(getActivity(), getString(R.string.rc_setting_clear_msg_success), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (isAdded())
                            Toast.makeText(getActivity(), getString(R.string.rc_setting_clear_msg_fail), Toast.LENGTH_SHORT).show();
                    }
                });

            // Runs right after the clean request is issued, without waiting for its callback, and
            // passes a null callback, so its own outcome is not reported.
            RongIMClient.getInstance().clearTextMessageDraft(Conversation.ConversationType.PRIVATE, uid, null);
        }
    }
}
