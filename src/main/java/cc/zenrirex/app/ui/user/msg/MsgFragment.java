/*
 * Shows the signed-in user's messages (comments, replies, likes, follows and at-mentions) in a
 * pull-to-refresh list that pages by offset. initViews fills the list from the local cache entry
 * "msg_mine" for the current uid and posts a MyMsgRequest on the EventBus. The response arrives in
 * onEventMainThread. On a refresh it first empties the list and rewrites the cache, then it
 * appends the page and advances messageOffset. The loading and refreshing flags link the request
 * methods to the response handlers. Every host-activity call casts getActivity() to MsgActivity.
 */
package cc.zenrirex.app.ui.user.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cc.zenrirex.app.helper.MsgCountHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.message.MsgCount;
import cc.zenrirex.app.R;
import cc.zenrirex.app.db.dao.impl.LocationCacheDaoImpl;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.manager.user.vo.Message;
import cc.zenrirex.app.manager.user.vo.Msg;
import cc.zenrirex.app.db.model.LocationCache;
import cc.zenrirex.app.ui.base.EventFragment;
import cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsActivity;
import cc.zenrirex.app.ui.layouts.card.CardUserDetailsActivity;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends EventFragment implements
		AdapterView.OnItemClickListener, MsgAdapter$OnClickItemListener,
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {

	/**
	 * Neither view is assigned in this class; initViews dereferences both, so they must be set
	 * before it runs.
	 */
	PullToRefreshListView listView;
	RelativeLayout rlHide;

	private MsgAdapter adapter;
	/**
	 * Number of messages appended since the last refresh, sent as the next request's offset; it
	 * changes only when a response arrives.
	 */
	private int messageOffset;
	/**
	 * True from posting a request until a response or error event arrives; onLastItemVisible
	 * checks it to avoid asking for the same offset twice.
	 */
	private boolean loading;
	private View footerView;
	/**
	 * Tells the next successful response to empty the list and rewrite the cache before appending.
	 */
	private boolean refreshing;

	/**
	 * The same list instance is handed to MsgAdapter, so changing it and then calling
	 * notifyDataSetChanged updates the rows.
	 */
	private List<Msg> messages;

	@Override
	protected int getLayout() {
		return R.layout.fragment_msg_list;
	}

	@Override
	public void initViews() {

		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.getRefreshableView().setCacheColorHint(
				getResources().getColor(R.color.transparent));
		((ListView) listView.getRefreshableView()).setSelector(new BitmapDrawable());
		listView.setOnItemClickListener(this);
		rlHide.setVisibility(View.GONE);
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.list_bottom, null);
		((ListView)listView.getRefreshableView()).addFooterView(footerView);

		// The adapter creation, the cache read and the first request happen only while messages is
		// still null; a recreated list view gets the kept adapter.
		if (messages == null) {
			messages = new ArrayList<Msg>();
            try {
                // show cached messages until the server answers
                LocationCache locationCache = LocationCacheDaoImpl.getInstance().find("msg_mine", Integer.parseInt(UserHelper.getInstance().getUid()));
                if (locationCache != null) {
                    Message message = JSON.parseObject(locationCache.getData(), Message.class);
                    if (message != null) {
                        this.messages.addAll(message.getMessages());
                        // The progress bar goes up only when a request can reach the server; the
                        // refresh branch of the response handler takes it down again.
                        if (CommonUtil.isNetworkAvailable((Context) getActivity())) ((MsgActivity)getActivity()).setProgressBarVisiable(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter = new MsgAdapter(getActivity(), messages);
			adapter.setOnClickItemListener(this);

			// Set so that the first server page replaces the cached rows instead of being appended
			// after them.
			refreshing = true;
			loadMessages();
		}
		listView.setAdapter(adapter);
	}

	/**
	 * Without a network it only shows a toast and still posts the request. Example: after two full
	 * pages the offset sent is "60".
	 */
	private void loadMessages() {
		if(!CommonUtil.isNetworkAvailable((Context) getActivity())){
			ToastUtil.showNotNetwork(getActivity());
		}
		loading = true;
		EventBus.getDefault().post(
				new UserManager.MyMsgRequest(UserHelper.getInstance().getUid(),
                        UserHelper.getInstance().getUser().getToken(), ""+messageOffset));
	}

	@Override
	public void onLastItemVisible() {
		// messageOffset moves only on a response, so a second request posted now would fetch the
		// same page again.
		if (!loading) {
			loadMessages();
		}
	}

	/**
	 * Status 0 is success. Any other status shows the server error and leaves the list as it was.
	 * Both paths clear loading and stop the pull animation.
	 */
	public void onEventMainThread(UserManager.MyMsgResponse response) {
		if (response.getDataResponse().getStatus() == 0) {
            if (refreshing) {
                footerView.setVisibility(View.VISIBLE);
                if (messages != null) {
                    messages.clear();
                    adapter.notifyDataSetChanged();
                }
                try {
                    // Only refresh responses are written, so the cache holds the first page as it
                    // was last fetched.
                    LocationCache locationCache = LocationCacheDaoImpl.getInstance().find("msg_mine", Integer.parseInt(UserHelper.getInstance().getUid()));
                    if (locationCache != null) {
                        locationCache.setData(JSON.toJSONString(response.getDataResponse().getData()));
                        LocationCacheDaoImpl.getInstance().update(locationCache);
                    } else {
                        LocationCacheDaoImpl.getInstance().create(new LocationCache("msg_mine", JSON.toJSONString(response.getDataResponse().getData()), Long.parseLong(UserHelper.getInstance().getUid())));
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                ((MsgActivity)getActivity()).setProgressBarVisiable(View.GONE);
            }
            messages.addAll(response.getDataResponse().getData().getMessages());
            // Example: a 30-item page takes the offset from 0 to 30 and keeps the footer; a
            // following 12-item page takes it to 42 and hides the footer.
            messageOffset += response.getDataResponse().getData().getMessages().size();
            adapter.notifyDataSetChanged();
            // a page holds 30 messages; a shorter one is the last
            if(response.getDataResponse().getData().getMessages().size()<30)
                footerView.setVisibility(View.GONE);
            // Seeing the list clears the new comment, like and at counters kept by MsgCountHelper.
            MsgCount count = MsgCountHelper.getInstance().getMsgCount();
            count.setNewCommentCount(0);
            count.setNewLikeCount(0);
            count.setNewAtCount(0);
            MsgCountHelper.getInstance().setMsgCount(count);
            // A refresh then ends refresh mode.
            if(refreshing){
                refreshing = false;
            }
		} else {
			ToastUtil.show(getActivity(), response.getDataResponse().getError());
		}

		loading = false;
		listView.onRefreshComplete();
	}

	public void onEventMainThread(UserManager.MyMsgResponseError responseError) {
		ToastUtil.show(getActivity(), R.string.error_obtain_data);
		loading = false;
		listView.onRefreshComplete();
	}

	/**
	 * Taps on the header or the footer fall outside the list and are ignored; position 1 maps to
	 * messages index 0. Types other than the four checked do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the pull-to-refresh header
		if(position-1<0||position-1>messages.size()-1)
			return;
		
		if(messages.get(position-1).getMessageType().equals("comment")|| messages.get(position-1).getMessageType().equals("reply")){
			rlHide.setVisibility(View.VISIBLE);
			// Scrolls the list so that the row above the tapped one is at the top, or the tapped
			// row itself when it is first, keeping it above the reply box.
			if(position>1)
				((ListView)listView.getRefreshableView()).setSelection(position-2);
			else
				((ListView)listView.getRefreshableView()).setSelection(position);

			((MsgActivity)getActivity()).showReplyBox("msg",position-1, messages.get(position-1).getSendUid(), messages.get(position-1).getSendUserName(),
					messages.get(position-1).getResourceType(), messages.get(position-1).getResourceId());
		}else if(messages.get(position-1).getMessageType().equals("like")){
			// A like and an at-mention both open the resource they point to.
			onResourceClick(messages.get(position-1).getResourceId(),messages.get(position-1).getResourceType());
		}else if(messages.get(position-1).getMessageType().equals("follow")){
			onUserClick(messages.get(position-1).getSendUid());
		}else if(messages.get(position-1).getMessageType().equals("at")){
			onResourceClick(messages.get(position-1).getResourceId(),messages.get(position-1).getResourceType());
		}

	}

	@Override
	public void onUserClick(String uid) {
		Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
		intent.putExtra("targetUid", uid);
		startActivity(intent);
	}

	@Override
	public void onResourceClick(String resourceId, String type) {
		// Only "footprint" and "post" open a screen; any other type is ignored. Both pass a
		// one-element id list.
		if(type.equals("footprint")){
			Intent it = new Intent(getActivity(), CardOfficialDetailsActivity.class);
			ArrayList<String> ids = new ArrayList<String>();
			ids.add(resourceId);
			it.putStringArrayListExtra("ids", ids);
			it.putExtra("canSendReceiver", 0);
			startActivity(it);
		}else if(type.equals("post")){
			Intent it = new Intent(getActivity(), CardUserDetailsActivity.class);
			ArrayList<String> ids = new ArrayList<String>();
			ids.add(resourceId);
			it.putStringArrayListExtra("ids", ids);
			it.putExtra("canSendReceiver", 0);
			startActivity(it);
		}
		
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// With no network, the pull animation is ended at once because no response will come to
		// end it.
		if(!CommonUtil.isNetworkAvailable((Context) getActivity())){
			ToastUtil.showNotNetwork(getActivity());
			listView.onRefreshComplete();
		}else{
            ((MsgActivity)getActivity()).refreshBadges();
			// This does not check loading, so a refresh during a pending page load posts a second
			// request.
			messageOffset = 0;
			refreshing = true;
			loadMessages();
		}
		
	}
	
	boolean closePad(View hide,MotionEvent motionEvent){
		((MsgActivity)getActivity()).hideReplyBox();
		rlHide.setVisibility(View.GONE);
		// Returns false, so the touch is not reported as consumed.
		return false;
	}
	
	

	@Override
	public void onFollowClick(String uid) {
        // Posts a follow request for the target uid with the "msg" tag; no handler for its
        // response is in this class.
        EventBus.getDefault().post(new HomeManager.HomeFollowRequest(UserHelper.getInstance().getUid(), UserHelper.getInstance().getUser().getToken(), uid, true, "msg"));
	}
}
