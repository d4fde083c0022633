/*
 * Shows the user's notices in a pull-to-refresh list that pages by offset, cached under
 * "msg_notice" per uid. Unlike the message list, initViews resets the offset and posts a
 * NoticeRequest on every call, while the cache read and adapter creation happen only once. The
 * footer is attached or removed depending on page size, not only hidden. Tapping a footprint
 * notice opens its official card; any other notice opens the reply box in MsgActivity with the
 * "not" tag.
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
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.manager.user.vo.Notice;
import cc.zenrirex.app.manager.user.vo.Notices;
import cc.zenrirex.app.db.model.LocationCache;
import cc.zenrirex.app.ui.base.EventFragment;
import cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsActivity;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends EventFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {

	PullToRefreshListView listView;
	RelativeLayout rlHide;

	private NoticeAdapter adapter;
	private int noticeOffset;
	private boolean loading;
	private View footerView;
	/**
	 * Starts true so that the first response replaces cached rows.
	 */
	private boolean refreshing=true;

	private List<Notice> notices;

	@Override
	protected int getLayout() {
		return R.layout.fragment_msg_list;
	}

	@Override
	public void initViews() {
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.getRefreshableView().setCacheColorHint(getResources().getColor(R.color.transparent));
		((ListView) listView.getRefreshableView()).setSelector(new BitmapDrawable());
		listView.setOnItemClickListener(this);
		rlHide.setVisibility(View.GONE);
		// The footer is inflated each time but attached only when a page shows there may be more.
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_bottom, null);		
		// The cache read and the adapter creation happen once. The request below runs on every
		// initViews.
		if (notices == null) {
			notices = new ArrayList<Notice>();
            try {
                // show cached notices until the server answers
                LocationCache locationCache = LocationCacheDaoImpl.getInstance().find("msg_notice", Integer.parseInt(UserHelper.getInstance().getUid()));
                if (locationCache != null) {
                    Notices cacheNotice = JSON.parseObject(locationCache.getData(), Notices.class);
                    if (cacheNotice != null) {
                        notices.addAll(cacheNotice.getMessages());
                        // A full cached page of 30 or more may have more after it, so the footer
                        // is attached.
                        if(notices.size()>29)
                            ((ListView)listView.getRefreshableView()).addFooterView(footerView);
                        if (CommonUtil.isNetworkAvailable((Context) getActivity())) ((MsgActivity)getActivity()).setProgressBarVisiable(View.VISIBLE);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            adapter = new NoticeAdapter(getActivity(), notices);
		}
		listView.setAdapter(adapter);
		// Every initViews reloads from offset 0 in refresh mode, so the first response replaces
		// whatever the list shows.
		refreshing=true;
		noticeOffset = 0;
        loadNotices();
	}

	/**
	 * Unlike the message list, there is no network check here; it only marks loading and posts the
	 * request with the offset as a decimal string.
	 */
	private void loadNotices() {
		
		loading = true;
		EventBus.getDefault().post(
                new UserManager.NoticeRequest(UserHelper.getInstance().getUid(),
                        UserHelper.getInstance().getUser().getToken(), "" + noticeOffset));
	}

	@Override
	public void onLastItemVisible() {
		if (!loading) {
            loadNotices();
		}
	}

	/**
	 * On a refresh, a first page shorter than 30 detaches the footer. A visible footer from an
	 * earlier short page is made visible again, the list is emptied and the page is cached.
	 * Example: a refresh of 30 sets the offset to 30; a next page of 5 sets it to 35 and hides the
	 * footer, which stays attached.
	 */
	public void onEventMainThread(UserManager.NoticeResponse response) {
		if (response.getDataResponse().getStatus() == 0) {
			if(refreshing){
				if(response.getDataResponse().getData().getMessages().size()<30)
					((ListView)listView.getRefreshableView()).removeFooterView(footerView);
				refreshing=false;
				footerView.setVisibility(View.VISIBLE);
				if(notices!=null)
					notices.clear();
                try {
                    LocationCache locationCache = LocationCacheDaoImpl.getInstance().find("msg_notice", Integer.parseInt(UserHelper.getInstance().getUid()));
                    if (locationCache != null) {
                        locationCache.setData(JSON.toJSONString(response.getDataResponse().getData()));
                        LocationCacheDaoImpl.getInstance().update(locationCache);
                    } else {
                        LocationCacheDaoImpl.getInstance().create(new LocationCache("msg_notice", JSON.toJSONString(response.getDataResponse().getData()), Long.parseLong(UserHelper.getInstance().getUid())));
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                ((MsgActivity)getActivity()).setProgressBarVisiable(View.GONE);
			}
			
			// a page holds 30 notices; only a full page can have more after it
			if (((ListView) listView.getRefreshableView()).getFooterViewsCount()<=0&&response.getDataResponse().getData().getMessages().size()>29)
				((ListView) listView.getRefreshableView()).addFooterView(footerView);
			notices.addAll(response.getDataResponse().getData().getMessages());
			noticeOffset += response.getDataResponse().getData().getMessages().size();
			((ListView) listView.getRefreshableView()).requestLayout();
            if(response.getDataResponse().getData().getMessages().size()<30)
                footerView.setVisibility(View.GONE);
            MsgCount count = MsgCountHelper.getInstance().getMsgCount();
            // Seeing the list clears the new-notice counter.
            count.setNewNoticeCount(0);
            MsgCountHelper.getInstance().setMsgCount(count);
		} else {
			ToastUtil.show(getActivity(), response.getDataResponse().getError());
		}

		loading = false;
		listView.onRefreshComplete();
        // Runs after both branches, so the rows are redrawn once per response.
        adapter.notifyDataSetChanged();
	}

	public void onEventMainThread(UserManager.NoticeResponseError responseError) {
		ToastUtil.show(getActivity(), R.string.error_obtain_data);
		loading = false;
		listView.onRefreshComplete();
	}

	/**
	 * Position 0 is the header, so index = position - 1; taps outside the list are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the pull-to-refresh header
		if(position-1<0||position-1>notices.size()-1)
			return;
		
		if(notices.get(position-1).getNotifyType().equals("footprint")){
			Intent it= new Intent(getActivity(), CardOfficialDetailsActivity.class);
			ArrayList<String> ids = new ArrayList<String>();
			ids.add(notices.get(position-1).getResourceId());
			it.putStringArrayListExtra("ids", ids);
			it.putExtra("canSendReceiver", 0);
			startActivity(it);
		}else{
			rlHide.setVisibility(View.VISIBLE);
			if(position>1)
				((ListView)listView.getRefreshableView()).setSelection(position-2);
			else
				((ListView)listView.getRefreshableView()).setSelection(position);
            ((MsgActivity) getActivity()).showReplyBox("not", position - 1, "", "", "", "");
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
            ((MsgActivity) getActivity()).refreshBadges();
            refreshing=true;
			noticeOffset = 0;
            loadNotices();
		}
		
	}
	

	boolean closePad(View hide,MotionEvent motionEvent){
		((MsgActivity)getActivity()).hideReplyBox();
		rlHide.setVisibility(View.GONE);
		// Returns false, so the touch is not reported as consumed.
		return false;
	}

}
