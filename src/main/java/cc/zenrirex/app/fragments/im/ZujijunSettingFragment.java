package cc.zenrirex.app.fragments.im;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.im.UserInfoResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.SettingItemSwitchView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Calendar;

/**
 * Settings for a private Rong conversation with the user in uids: pin to top, notifications and
 * clearing history.
 */
public class ZujijunSettingFragment extends RxCoreFragment {
    public SettingItemSwitchView topSwitch;
    public RelativeLayout clearMsgView;
    public SettingItemSwitchView noticeSwitch;
    public MultiStateView stateView;
    public UserInfoResponse.SimpleEntity simpleEntity;

    /**
     * Taken from the "uids" argument. It is null when the fragment was created without arguments.
     */
    public String uids;


    public ZujijunSettingFragment() {
    }


    public static ZujijunSettingFragment newInstance(String uids) {
        ZujijunSettingFragment fragment = new ZujijunSettingFragment();
        Bundle args = new Bundle();
        args.putString("uids", uids);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uids = getArguments().getString("uids");
        }
    }


    public UserHelper userHelper = UserHelper.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_zujijun_setting, container, false);
        topSwitch = (SettingItemSwitchView) fragmentView.findViewById(R.id.sw_to_top);
        clearMsgView = (RelativeLayout) fragmentView.findViewById(R.id.clear_msg);
        noticeSwitch = (SettingItemSwitchView) fragmentView.findViewById(R.id.sw_notice);
        stateView = (MultiStateView) fragmentView.findViewById(R.id.multiStateView);
        return fragmentView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the simple user profile and switches the state view to CONTENT on success or ERROR on
     * failure.
     */
    private void getNetData() {
        bind(httpClient.simple_userinfo(uids), new ActionRespone<UserInfoResponse>() {
            @Override
            public void onNext(UserInfoResponse userinfoResponse) {
                stateView.setViewState(MultiStateView.ViewState.CONTENT);
                simpleEntity = userinfoResponse.getSimple();
                onDataLoaded();
            }

            @Override
            public void onError(Errors pError) {
                stateView.setViewState(MultiStateView.ViewState.ERROR);

            }
        });
    }

    public final void onDataLoaded() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        stateView.setViewState(MultiStateView.ViewState.LOADING);
        getNetData();
        // Tapping the error view resets to LOADING and repeats the same request.
        stateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateView.setViewState(MultiStateView.ViewState.LOADING);
                getNetData();
            }
        });


        // Both switch states come from the local conversation. Without a RongIM instance the
        // switches keep their layout defaults and get no listener.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, uids, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {

                    // With no conversation yet, the switch gets no listener and toggling it sends
                    // nothing.
                    if (conversation != null) {
                        // The state is set before the listener is attached, so this initial value
                        // is not sent back through setConversationToTop.
                        topSwitch.setChecked(conversation.isTop() ? true : false);
                        topSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // With empty uids the pin change is not sent, and the switch keeps
                                // the position the user gave it.
                                if (!TextUtils.isEmpty(uids)) {
                                    RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, uids, isChecked, null);
                                }
                            }
                        });
                    }

                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });

            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, uids, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                    if (conversationNotificationStatus != null) {
                        // Checked means notifications are on, and only DO_NOT_DISTURB shows as
                        // unchecked. The listener is attached afterwards so this initial value is
                        // not sent back.
                        noticeSwitch.setChecked(conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB ? false : true);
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


        clearMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(mContext);
                dialogBuilder.setMessage(getString(R.string.clear_msg_comfirm));
                dialogBuilder.setTitle(getString(R.string.clear_msg_title));
                // History is cleared only through the positive button; the negative one just
                // closes the dialog.
                dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        clearChatHistory();
                    }
                });
                dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialogBuilder.create().show();
            }
        });

    }


    //清理聊天记录
    public void clearChatHistory() {
        if (RongIM.getInstance() != null) {
            // Removes messages with a timestamp up to the current time. Each outcome is reported
            // by a toast while the fragment is still added.
            RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.PRIVATE, uids, Calendar.getInstance().getTimeInMillis(), true, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    if (isAdded())
                        Toast.makeText(getActivity(), getString(R.string.rc_setting_clear_msg_success), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    if (isAdded())
                        Toast.makeText(getActivity(), getString(R.string.rc_setting_clear_msg_fail), Toast.LENGTH_SHORT).show();
                }
            });

            // The text draft is cleared right away, without waiting for the history result.
            RongIM.getInstance().clearTextMessageDraft(Conversation.ConversationType.PRIVATE, uids, null);
        }
    }

    public void toggleSwitch(boolean checked) {
        // Checked maps to NOTIFY and unchecked to DO_NOT_DISTURB.
        Conversation.ConversationNotificationStatus notificationStatus = checked
                ? Conversation.ConversationNotificationStatus.NOTIFY
                : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;

        // With empty uids nothing is sent, and the switch stays where the user put it.
        if (!TextUtils.isEmpty(uids)) {
            if (RongIM.getInstance() != null && RongIMClient.getInstance() != null) {
                RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, uids, notificationStatus, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                    }


                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // On failure the switch is flipped back to match the status that was not
                        // changed.
                        noticeSwitch.setOnCheckedChangeListener(null);
                        noticeSwitch.setChecked(!noticeSwitch.isChecked());
                        noticeSwitch.setOnCheckedChangeListener((button, isChecked) -> toggleSwitch(isChecked));

                    }
                });
            }
        }
    }
}
