package cc.zenrirex.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.model.im.GroupDto;
import cc.zenrirex.app.model.im.ReportHandlerNtf;
import cc.zenrirex.app.model.im.UserInfoResponse;
import cc.zenrirex.app.model.message.ImMsgCountResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.PhotoViewActivity;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.MyExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.PublicServiceMultiRichContentMessage;
import io.rong.message.PublicServiceRichContentMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One object serves as every listener and provider handed to the RongIM SDK. role caches the last
 * IM status string and steers onReceived and onSent.
 */
public final class RongCloudEvent implements RongIMClient.OnReceiveMessageListener, RongIM.OnSendMessageListener,
        RongIM.ConversationBehaviorListener,
        RongIMClient.ConnectionStatusListener,
        RongIM.LocationProvider, RongIM.ConversationListBehaviorListener, Handler.Callback, RongIM.UserInfoProvider, RongIM.GroupInfoProvider {

    public static final String TAG = RongCloudEvent.class.getSimpleName();
    public static RongCloudEvent instance;
    public Handler handler;
    public String role;

    /**
     * registerProviders runs first, so SDK callbacks may reach this object before handler and role
     * are set. The context argument is not used; role comes from stored preferences.
     */
    public RongCloudEvent(Context context) {
        //初始化 Event 的时候把用户信息和群组信息的提供者注册给 融云SDK
        registerProviders();
        handler = new Handler(this);
        role = PreferencesHelper.getImStatus(MainApp.getInstance());
    }

    public static RongCloudEvent getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the instance. Later calls keep it and ignore their context.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (RongCloudEvent.class) {
                if (instance == null) {
                    instance = new RongCloudEvent(context);
                }
            }
        }
    }

    /**
     * 更新Discussion名称。
     *
     * @param discussionId 需要更改名称的 Discussion Id。
     */
    private void setDiscussionName(String discussionId) {
        if (RongIM.getInstance() != null) {
            RongIMClient.getInstance().getDiscussion(discussionId, new RongIMClient.ResultCallback<Discussion>() {
                @Override
                public void onSuccess(Discussion discussion) {
                    RongIM.getInstance().refreshDiscussionCache(discussion);
                    Log.i(TAG, "------discussion.getName---" + discussion.getName());

                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            });
        }
    }

    /**
     * Replaces the first DefaultExtensionModule found with a MyExtensionModule. If the module list
     * is null or holds no default module, nothing is added or removed.
     */
    public void registerListeners() {
        RongIM.setOnReceiveMessageListener(this);
        RongIM.setConnectionStatusListener(this);
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }

    public final void registerProviders() {
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setConversationBehaviorListener(this);//设置会话界面操作的监听器。
        RongIM.setLocationProvider(this); //设置地理位置提供者
        RongIM.setConversationListBehaviorListener(this);
        RongIM.getInstance().setSendMessageListener(this);
    }

    //更新群组信息
    public Group group;

    /**
     * A cache hit returns at once. On a miss the request runs asynchronously and this returns the
     * shared group field as it stands, which may be null or belong to an earlier groupId. The
     * fetched group reaches the SDK later through refreshGroupInfoCache.
     */
    public final Group loadGroupInfo(final String groupId) {
        if (RongContext.getInstance().getGroupInfoFromCache(groupId) != null) {
            group = RongContext.getInstance().getGroupInfoFromCache(groupId);
        } else {
            HttpClient.getInstance().get_group_message(groupId).subscribe(new ActionRespone<GroupDto>() {
                @Override
                public void onNext(GroupDto groupDto) {
                    StringBuilder builder = new StringBuilder();
                    // A group with no name is shown as its members' user names joined by commas.
                    // For example, members x, y and z give "x,y,z". No comma follows the last
                    // name, and a group with no members gets an empty name.
                    if (groupDto.getName() == null || groupDto.getName().equals("")) {
                        for (int i = 0; i < groupDto.getMembers().size(); i++) {
                            builder.append(groupDto.getMembers().get(i).getUserName());
                            if (i != groupDto.getMembers().size() - 1) {
                                builder.append(",");
                            }
                        }
                    } else {
                        builder.append(groupDto.getName());
                    }
                    group = new Group(String.valueOf(groupDto.getId()), builder.toString(), Uri.parse(groupDto.getHeadPath()));
                    RongIM.getInstance().refreshGroupInfoCache(group);
                }

                @Override
                public void onError(Errors e) {
                }
            });
            }
        return group;
    }

    @Override
    public Group getGroupInfo(final String groupId) {
        return loadGroupInfo(groupId);
    }
    //根据不同的 userId 去提供不同的 UserInfo
    public UserInfo userInfo;

    /**
     * Same pattern as loadGroupInfo: on a miss this returns the shared userInfo field as it
     * stands, not the user being fetched.
     */
    public final UserInfo loadUserInfo(final String userId) {
        if (RongContext.getInstance().getUserInfoFromCache(userId) != null) {
            userInfo = RongContext.getInstance().getUserInfoFromCache(userId);
        }else {
            HttpClient.getInstance().simple_userinfo(userId).subscribe(new ActionRespone<UserInfoResponse>() {
                @Override
                public void onNext(UserInfoResponse userInfoResponse) {
                    // Without a simple record nothing is cached, and userInfo keeps its previous
                    // value.
                    if (userInfoResponse.getSimple() != null) {
                        // A non-empty memo takes precedence over the user name as the display
                        // name.
                        if (userInfoResponse.getSimple().getMemo() != null && !userInfoResponse.getSimple().getMemo().equals("")){
                            userInfo = new UserInfo(userInfoResponse.getSimple().getUid(), userInfoResponse.getSimple().getMemo(),
                                    Uri.parse(userInfoResponse.getSimple().getAvatar()));
                        }else {
                            userInfo = new UserInfo(userInfoResponse.getSimple().getUid(), userInfoResponse.getSimple().getUserName(),
                                    Uri.parse(userInfoResponse.getSimple().getAvatar()));
                        }
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                }

                @Override
                public void onError(Errors e) {
                }
            });
        }
        return userInfo;
    }

    @Override
    public UserInfo getUserInfo(final String userId) {
        return loadUserInfo(userId);
    }
    @Override
    public void onChanged(ConnectionStatusListener.ConnectionStatus connectionStatus) {
        Log.d(TAG, "onChanged:" + connectionStatus);
        if(connectionStatus.getMessage().equals(ConnectionStatusListener.ConnectionStatus.UNCONNECTED.getMessage())){

        }
    }

    @Override
    public void onStartLocation(Context context, LocationCallback callback) {

    }

    /**
     * A ReportHandlerNtf replaces role with its content. Values "7", "8" and "9" change role only
     * in memory. Every other value is also stored in preferences, so the next construction reads
     * it back.
     */
    @Override
    public boolean onReceived(Message message, int i) {
        MessageContent content = message.getContent();
        if (content instanceof ReportHandlerNtf) {
            ReportHandlerNtf reportHandlerNtf = (ReportHandlerNtf) content;
            role = reportHandlerNtf.getContent();

            if (!role.equals("7") && !role.equals("9") && ! role.equals("8")){
                PreferencesHelper.setImStatus(MainApp.getInstance(), role);
            }
            // On "9", a local information notice is inserted into this message's group
            // conversation and attributed to its sender.
            if (reportHandlerNtf.getContent().equals("9")){
                InformationNotificationMessage informationNotificationMessage =
                        InformationNotificationMessage.obtain("该群已解散");

                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.GROUP, message.getTargetId(), message.getSenderUserId(),
                        message.getReceivedStatus(), informationNotificationMessage, null);
            }
        }
        // This check runs on every received message, not only on a ReportHandlerNtf. While role is
        // "5", any incoming message disconnects the client.
        if (role.equals("5")){
            RongIM.getInstance().disconnect();
        }

        if (content instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) content;
            Log.d(TAG, "onReceived-TextMessage:" + textMessage.getContent());
        } else if (content instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) content;
            Log.d(TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (content instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) content;
            Log.d(TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (content instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) content;
            Log.d(TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());
        } else if(content instanceof InformationNotificationMessage) { //小灰条提示消息
            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) content;
            Log.e(TAG, "onReceived-informationNotificationMessage:" + informationNotificationMessage.getMessage());

        }else if (content instanceof DiscussionNotificationMessage) {//讨论组通知消息
            DiscussionNotificationMessage discussionNotificationMessage = (DiscussionNotificationMessage) content;
            Log.d(TAG, "onReceived-discussionNotificationMessage:getExtra;" + discussionNotificationMessage.getOperator());
            // Refetches the discussion so the SDK cache shows its current name.
            setDiscussionName(message.getTargetId());//重新设置 Discussion  name

        } else { //其他消息
            Log.d(TAG, "onReceived-其他消息，自己来判断处理");
        }

        // The unread count posted on EventBus as ImMsgCountResponse is that of all conversations.
        RongIMClient.getInstance().getTotalUnreadCount(
                new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer unreadCount) {
                        EventBus.getDefault().post(new ImMsgCountResponse(unreadCount));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });

        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        MessageContent content = conversation.getMessageContent();
        Log.e(TAG, "--------onConversationClick-------");
        if (content instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) content;
            if (textMessage.getExtra()!=null){
            }
        } else if (content instanceof ContactNotificationMessage) {
            Log.e(TAG, "---onConversationClick--ContactNotificationMessage-");
            return true;
        }
        if (conversation.getConversationType().equals(Conversation.ConversationType.PRIVATE)){
            switch (role){
                case "1":

                    break;
                case "2":

                    break;
                case "3":

                    break;
                case "4":

                    break;
                case "5":

                    break;
                case "6":

                    break;
                case "7":

                    break;
                case "8":

                    break;
                case "9":

                    break;
                default:

            }
        }
        if (conversation.getConversationType().equals(Conversation.ConversationType.GROUP)){
            switch (role){
                case "1":


                    break;
                case "2":

                    break;
                case "3":

                    break;
                case "4":

                    break;
                case "5":

                    break;
                case "6":

                    break;
                case "7":

                    break;
                case "8":

                    break;
                case "9":

                    break;
                default:

            }
        }
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }


    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        Log.e(TAG,"----onMessageClick");
        // Location message clicks do nothing here and return false.
        if (message.getContent() instanceof LocationMessage) {
        } else if (message.getContent() instanceof RichContentMessage) {
            Log.d("Begavior",  "extra:" + ((RichContentMessage) message.getContent()).getExtra() +"");
            Log.e(TAG, "----RichContentMessage-------");
        } else {
            if(message.getContent() instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) message.getContent();
                Intent intent = new Intent(context, PhotoViewActivity.class);

                // Prefers the local copy of the image and uses the remote URI only when no local
                // URI exists.
                intent.putExtra("url", String.valueOf(imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri()));
                context.startActivity(intent);
                // Image clicks return true after the viewer opens. All other message clicks return
                // false.
                return  true;
            } else if (message.getContent() instanceof PublicServiceMultiRichContentMessage) {
                Log.e(TAG, "----PublicServiceMultiRichContentMessage-------");
            } else if(message.getContent() instanceof PublicServiceRichContentMessage) {
                Log.e(TAG, "----PublicServiceRichContentMessage-------");
            }
        }
        Log.d("Begavior", message.getObjectName() + ":" + message.getMessageId());
        return false;
    }


    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        Log.e(TAG,"----onMessageLongClick");
        return false;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo info) {
        if (info != null) {
            // Opens the profile with the user's id and name. A null info opens nothing, and false
            // is returned either way.
            context.startActivity(new Intent(context, UserActivity.class)
                    .putExtra("uid", info.getUserId())
                    .putExtra("targetUName", info.getName()));
        }
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        Log.e(TAG,"----onUserPortraitLongClick");
        return true;
    }

    @Override
    public Message onSend(Message message) {
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            Log.e("qinxiao", "--onSend:" + textMessage.getContent() + ", extra=" + message.getExtra());
        }
        return message;
    }

    /**
     * 在消息发送完成时会执行这里的代码块。
     *
     * @param message           已发送的消息实体。
     * @param sentMessageErrorCode 错误码， 参考 *{@link RongIM.SentMessageErrorCode}
     */
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        Log.e("qinxiao", "onSent:" + message.getObjectName() + ", extra=" + message.getExtra());
        // A failed send rejected by the blacklist returns true at once, before any role check. The
        // other failure codes fall through to the role checks.
        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {
                //不在聊天室
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {
                //不在讨论组
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
                //不在群组
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
                //你在他的黑名单中
                return true;
            }
        }
        // In private conversations, roles "1", "3" and "5" return true and skip the content
        // logging below. Other roles fall through.
        if (message.getConversationType().equals(Conversation.ConversationType.PRIVATE)){
            switch (role){
                case "1":
                    return true;
                case "2":

                    break;
                case "3":
                    return true;
                case "4":

                    break;
                case "5":
                    return true;
                case "6":

                    break;
                case "7":

                    break;
                case "8":

                    break;
                case "9":

                    break;
                default:

            }
        }
        // In group conversations, roles "5", "7" and "9" return true. The rest fall through to the
        // content logging.
        if (message.getConversationType().equals(Conversation.ConversationType.GROUP)){
            switch (role){
                case "1":

                    break;
                case "2":

                    break;
                case "3":

                    break;
                case "4":

                    break;
                case "5":

                    return true;
                case "6":

                    break;
                case "7":

                    return true;
                case "8":

                    break;
                case "9":

                    return true;
                default:
            }
        }
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            Log.e(TAG, "onSent-TextMessage:" + textMessage.getContent());

        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            Log.d(TAG, "onSent-其他消息，自己来判断处理");
        }
        return false;
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        return false;
    }

}
