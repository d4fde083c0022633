package cc.zenrirex.app.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.message.MsgResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.message.adapter.GreatListAdapter;
import cc.zenrirex.app.ui.view.EmptyLayout;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The likes the user's posts and albums received (opened from MessageHeader), page by page with
 * pull-to-refresh and load-more, in the way CommentsActivity lists comments.
 */
public class GreatActivity extends RxCoreActivity {

    @BindView(R.id.title_name)
    public TextView titleName;
    @BindView(R.id.list_view)
    public ListView listView;
    @BindView(R.id.refresh)
    public PtrClassicFrameLayout refresh;
    @BindView(R.id.load_more)
    public LoadMoreListViewContainer loadMore;

    public GreatListAdapter adapter;
    public List<MsgResponse.ListEntity> items = new ArrayList<>();
    public EmptyLayout emptyLayout;
    public String uid;
    /** Cursor of the next page: the last loaded item's id; empty asks for the newest page. */
    public String lastMsgId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_great);
        if (UserHelper.getInstance().isLoggedIn()) {
            uid = UserHelper.getInstance().getUid();
        }
        titleName.setText(getString(R.string.im_likes));
        WaveHeader header = new WaveHeader(mContext);
        refresh.setHeaderView(header);
        refresh.addPtrUIHandler(header);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                lastMsgId = "";
                getNetData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        emptyLayout = new EmptyLayout(mContext, listView);
        adapter = new GreatListAdapter(this, items);
        loadMore.useDefaultFooter();
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getNetData();
            }
        });
        listView.setAdapter(adapter);
        emptyLayout.showLoading();
        getNetData();
    }

    public void getNetData() {
        final boolean firstPage = lastMsgId.isEmpty();
        bind(httpClient.msg_like(uid, lastMsgId), new ActionRespone<MsgResponse>() {
            @Override
            public void onNext(MsgResponse response) {
                refresh.refreshComplete();
                List<MsgResponse.ListEntity> data = response == null ? null : response.getList();
                if (firstPage) {
                    items.clear();
                }
                if (data == null || data.isEmpty()) {
                    loadMore.loadMoreFinish(items.isEmpty(), false);
                    if (items.isEmpty()) {
                        emptyLayout.showEmpty();
                    }
                } else {
                    items.addAll(data);
                    lastMsgId = data.get(data.size() - 1).getMsgId();
                    loadMore.loadMoreFinish(false, data.size() > 8);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Errors errors) {
                refresh.refreshComplete();
                loadMore.loadMoreFinish(items.isEmpty(), true);
                ToastUtil.show(mContext, errors.getResponeMessage());
                emptyLayout.showError();
            }
        });
    }

    @OnClick(R.id.title_back)
    public void onClickBack() {
        finish();
    }
}
