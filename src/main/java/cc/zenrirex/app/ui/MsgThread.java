/*
 * Polls the server once for the logged-in user's message counters, using per-type message cursors
 * kept in preferences. On a response it overwrites most counts in MsgCountHelper and adds the new
 * list size to the notice count. It then posts a UserMsgCountResponse on the EventBus. Next it
 * advances and saves the cursors from the returned list and writes each returned message into the
 * local notice cache. Nothing is sent when no user is logged in.
 */
package cc.zenrirex.app.ui;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.db.dao.impl.MsgNoticeCacheDaoImpl;
import cc.zenrirex.app.db.model.MsgNoticeCache;
import cc.zenrirex.app.enim.MessagePoint;
import cc.zenrirex.app.helper.MsgCountHelper;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.user.vo.UserMsgCount;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.message.MsgCount;
import cc.zenrirex.app.model.message.MsgResponse;
import cc.zenrirex.app.model.message.UserMsgCountRequest;
import cc.zenrirex.app.model.message.UserMsgCountResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;

import java.sql.SQLException;

import org.greenrobot.eventbus.EventBus;

public class MsgThread extends Thread {

    @Override
    public void run() {
        if (UserHelper.getInstance().isLoggedIn()) {
            // The cursors saved after the previous successful response go out as request
            // parameters. Only the follow, IM, notice, all and timestamp values are updated below;
            // maxPostId and maxVpId are sent but never changed here.
            UserMsgCountRequest userNoticeMsgIds = PreferencesHelper.getUserMsgCountRequest(MainApp.getInstance());
            HttpClient.getInstance().msg_counter(UserHelper.getInstance().getUid(), userNoticeMsgIds.getFollowMsgId(), userNoticeMsgIds.getImMsgId(), userNoticeMsgIds.getNoticeMsgId(), userNoticeMsgIds.getAllMsgId(), userNoticeMsgIds.getLastTimestamp(), userNoticeMsgIds.getMaxPostId(), userNoticeMsgIds.getMaxVpId()).subscribe(new ActionRespone<MsgResponse>() {

                // Errors are ignored. Because nothing is saved, the next run sends the same
                // cursors again.
                @Override
                public void onError(Errors errors) {
                }

                @Override
                public void onNext(MsgResponse msgResponse) {
                    if (msgResponse != null) {
                        UserMsgCount count = msgResponse.getCount();
                        MsgCount msgCount = MsgCountHelper.getInstance().getMsgCount();
                        // The at, like, comment and post counts are replaced by the server values,
                        // not added to them.
                        msgCount.setNewAtCount(count.getAt());
                        msgCount.setNewLikeCount(count.getLike());
                        msgCount.setNewCommentCount(count.getComment());
                        boolean launchChanged = false;
                        // launchChanged records whether the launch value changed, so subscribers to the event
                        // can react only on a change.
                        if (count.getLaunch() != msgCount.getLaunch()) {
                            msgCount.setLaunch(count.getLaunch());
                            launchChanged = true;
                        }
                        msgCount.setNewPostCount(count.getPost());
                        // The notice count builds up across polls. For example, a stored 3 plus a
                        // list of 2 gives 5, and a null list adds 0.
                        msgCount.setNewNoticeCount(msgCount.getNewNoticeCount() + (msgResponse.getList() == null ? 0 : msgResponse.getList().size()));
                        // The helper is updated before the event is posted, so subscribers that
                        // read MsgCountHelper see the new values.
                        MsgCountHelper.getInstance().setMsgCount(msgCount);
                        DataResponse<UserMsgCount> dataResponse = new DataResponse<>();
                        dataResponse.setData(count);
                        EventBus.getDefault().post(new UserMsgCountResponse(dataResponse, launchChanged));
                        // Preferences are read again so that each cursor starts from its stored
                        // value and changes only if a matching item appears in the list.
                        UserMsgCountRequest userNoticeMsgIds = PreferencesHelper.getUserMsgCountRequest(MainApp.getInstance());
                        String followMsgId = userNoticeMsgIds.getFollowMsgId();
                        String imMsgId = userNoticeMsgIds.getImMsgId();
                        String noticeMsgId = userNoticeMsgIds.getNoticeMsgId();
                        String allMsgId = userNoticeMsgIds.getAllMsgId();
                        String lastTimestamp = userNoticeMsgIds.getLastTimestamp();
                        if (msgResponse.getList() != null) {
                            for (int i = 0; i < msgResponse.getList().size(); i++) {
                                // The timestamp cursor comes from the final list element. For
                                // example, with 3 items, item index 2's updateTime is turned into
                                // a string.
                                if (i == msgResponse.getList().size() - 1) {
                                    lastTimestamp = msgResponse.getList().get(i).getUpdateTime() + "";
                                }
                                // An item moves only the cursor for its own message point. When
                                // several items share a type, later ones overwrite earlier ones,
                                // so each cursor ends at the last match in list order.
                                if (msgResponse.getList().get(i).getMessagePoint().equals(MessagePoint.FOLLOWER.getType()) && !msgResponse.getList().get(i).getMessagePoint().trim().equals("")) {
                                    followMsgId = msgResponse.getList().get(i).getMsgId();
                                }
                                if (msgResponse.getList().get(i).getMessagePoint().equals(MessagePoint.IM.getType()) && !msgResponse.getList().get(i).getMessagePoint().trim().equals("")) {
                                    imMsgId = msgResponse.getList().get(i).getMsgId();
                                }
                                if (msgResponse.getList().get(i).getMessagePoint().equals(MessagePoint.NOTICE.getType()) && !msgResponse.getList().get(i).getMessagePoint().trim().equals("")) {
                                    noticeMsgId = msgResponse.getList().get(i).getMsgId();
                                }
                                if (msgResponse.getList().get(i).getMessagePoint().equals(MessagePoint.NOTICE_ALL.getType()) && !msgResponse.getList().get(i).getMessagePoint().trim().equals("")) {
                                    allMsgId = msgResponse.getList().get(i).getMsgId();
                                }
                            }
                            // Cursors are saved only when the list is non-null, so a response
                            // without a list leaves the stored request unchanged.
                            userNoticeMsgIds.setLastTimestamp(lastTimestamp);
                            userNoticeMsgIds.setAllMsgId(allMsgId);
                            userNoticeMsgIds.setNoticeMsgId(noticeMsgId);
                            userNoticeMsgIds.setImMsgId(imMsgId);
                            userNoticeMsgIds.setFollowMsgId(followMsgId);
                            PreferencesHelper.saveUserMsgCountRequest(MainApp.getInstance(), userNoticeMsgIds);
                            if (msgResponse.getList().size() != 0) {
                                for (int i = 0; i < msgResponse.getList().size(); i++) {
                                    try {
                                        MsgNoticeCache msgNoticeCache = new MsgNoticeCache(msgResponse.getList().get(i));
                                        msgNoticeCache.setUid(UserHelper.getInstance().getUid());
                                        // Reward flag: a NOTICE or NOTICE_ALL message whose
                                        // targetName is exactly "app2_notice" gets false. Every
                                        // other message, including those with a null targetName,
                                        // gets true.
                                        if (msgNoticeCache.getMessagePoint().equals(MessagePoint.NOTICE.getType()) || msgNoticeCache.getMessagePoint().equals(MessagePoint.NOTICE_ALL.getType())) {
                                            if (msgNoticeCache.getTargetName() == null || !msgNoticeCache.getTargetName().equals("app2_notice")) {
                                                msgNoticeCache.setReceiveReward(true);
                                            } else {
                                                msgNoticeCache.setReceiveReward(false);
                                            }
                                        } else {
                                            msgNoticeCache.setReceiveReward(true);
                                        }
                                        MsgNoticeCacheDaoImpl.getInstance().add(msgNoticeCache);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
