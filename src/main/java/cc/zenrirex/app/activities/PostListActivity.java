/*
 * Shows a paged, staggered grid of posts whose source is chosen by the "type" extra, with
 * pull-to-refresh and load-more. initViews reads the type and wires the refresh header, footer,
 * adapter and error retry, then calls getData for the first page. getData sends the current page
 * to one of two endpoints. Each reply passes a sequence check, then onDataLoaded appends to the
 * shared entities list and advances page, or onDataError restores the view state. reload clears
 * entities and resets page to 1 before fetching, so a refresh replaces the list rather than
 * appending to it.
 */
package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.CategoryListAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.post.CategoryData;
import cc.zenrirex.app.model.post.PostEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreStaggeredGridViewContainer;

import com.etsy.android.grid.StaggeredGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class PostListActivity extends RxCoreActivity {

	StaggeredGridView listView;
	LoadMoreStaggeredGridViewContainer loadMore;
	PtrClassicFrameLayout refresh;

	Toolbar toolbar;

	TextView titleName;

	MultiStateView multiStateView;

	/**
	 * Picks the request in getData and also indexes the post_list_type string array for the title,
	 * so both values must match that array's order.
	 */
	public static int TYPE_NEW_PERSON = 0;

	public static int TYPE_SELECTION = 1;

	/** Opens the list of the given type (TYPE_NEW_PERSON or TYPE_SELECTION). */
	public static void start(Activity activity, int type) {
		activity.startActivity(new Intent(activity, PostListActivity.class).putExtra("type", type));
	}

	private int type;

	CategoryListAdapter adapter;

	/**
	 * Appended to by onDataLoaded and cleared by reload; each change is followed by
	 * notifyDataSetChanged on the adapter built over this list.
	 */
	List<PostEntity> entities = new ArrayList<>();

	/**
	 * Next page to request, starting at 1. It advances only when a reply holds at least one post,
	 * so after two non-empty replies it is 3, and an empty or failed reply leaves it unchanged for
	 * the next request.
	 */
	private int page = 1;

	/**
	 * Counts requests so that only the reply to the latest one is applied.
	 */
	private int requestSeq = 0;

	private void onDataLoaded(CategoryData data) {
		multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
		refresh.refreshComplete();
		// A null list leaves the footer untouched. An empty list with nothing loaded yet is
		// reported as an empty result, while an empty list after earlier pages ends loading more.
		if (data.getList() != null) {
			if (data.getList().size() > 0) {
				page++;
				entities.addAll(data.getList());
				adapter.notifyDataSetChanged();
				loadMore.loadMoreFinish(false, true);

			} else {
				if (entities.size() == 0) {
					loadMore.loadMoreFinish(true, false);
				} else
					loadMore.loadMoreFinish(false, false);
			}
		}

	}

	private void onDataError(Errors errors) {
		refresh.refreshComplete();
		// Finishes load-more while keeping it able to load, so scrolling can retry the same page;
		// the error view is shown only when nothing has been loaded yet.
		loadMore.loadMoreFinish(false, true);
		toast(errors.getResponeMessage());
		if (entities.size() == 0) {
			multiStateView.setViewState(MultiStateView.ViewState.ERROR);
		} else
			multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
	}

	private void reload() {
		entities.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		getData();
	}

	private void getData() {
		if (type == TYPE_NEW_PERSON) {
			getNewPersonData();
		} else if (type == TYPE_SELECTION) {
			getSelectionData();
		}
	}

	/**
	 * Builds one PostList.Post from each loaded entity's id, in the same order as entities.
	 */
	private ArrayList<PostList.Post> getList() {
		ArrayList<PostList.Post> list = new ArrayList<>();
		for (PostEntity entity : entities) {
			list.add(PostList.toNewPost(entity.getId()));
		}
		return list;
	}

	private void getNewPersonData() {
		// Each request takes a new number, and its reply is applied only if no newer request has
		// started since. For example, load-more sends request 3, then a pull-to-refresh sends 4;
		// when reply 3 arrives requestSeq is 4, so it is dropped.
		final int request = ++requestSeq;
		bind(httpClient.weeklyList(page + ""), new ActionRespone() {
			public void onDataLoaded(CategoryData dataList) {
				PostListActivity.this.onDataLoaded(dataList);
			}

			@Override
			public void onError(Errors errors) {
				if (request == requestSeq)
					PostListActivity.this.onDataError(errors);
			}

			@Override
			public void onNext(Object o) {
				// After the check, the call below resolves to this anonymous class's own
				// onDataLoaded, which forwards to the activity's method.
				if (request == requestSeq)
					onDataLoaded((CategoryData) o);
			}
		});
	}

	private void getSelectionData() {
		final int request = ++requestSeq;
		// Same flow as getNewPersonData but against the selection endpoint; both share requestSeq,
		// so a reply from either is dropped once any newer request starts.
		bind(httpClient.selectionist(page + ""), new ActionRespone() {
			public void onDataLoaded(CategoryData dataList) {
				PostListActivity.this.onDataLoaded(dataList);
			}

			@Override
			public void onError(Errors errors) {
				if (request == requestSeq)
					PostListActivity.this.onDataError(errors);
			}

			@Override
			public void onNext(Object o) {
				if (request == requestSeq)
					onDataLoaded((CategoryData) o);
			}
		});
	}

	public void initViews() {
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ssdk_back_arr);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// Falls back to 0 (TYPE_NEW_PERSON) when the extra is missing; the value indexes the title
		// array directly.
		type = getIntent().getIntExtra("type", 0);
		String[] stringArray = getResources().getStringArray(R.array.post_list_type);
		titleName.setText(stringArray[type]);

		// header
		WaveHeader header = new WaveHeader(this);
		refresh.setHeaderView(header);
		refresh.addPtrUIHandler(header);
		refresh.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				reload();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Tests the grid rather than the passed content view, so a pull starts a refresh
				// only when the grid cannot scroll further up.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
			}
		});
		refresh.setKeepHeaderWhenRefresh(true);
		refresh.setLastUpdateTimeRelateObject(this);

		// load more container
		loadMore.useDefaultFooter();
		loadMore.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// Fetches using the current page value, which onDataLoaded has already advanced
				// past the last non-empty page.
				getData();
			}
		});

		adapter = new CategoryListAdapter(this, entities);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				PostEntity itemAtPosition = (PostEntity) adapterView.getItemAtPosition(position);
				// Gives the detail screen every loaded post together with the clicked position.
				PostDetailActivity.start2((Activity) mContext, new PostList(getList(), position));
			}
		});
		multiStateView.setViewState(MultiStateView.ViewState.LOADING);
		// Tapping the error view retries the current page without clearing entities.
		multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				multiStateView.setViewState(MultiStateView.ViewState.LOADING);
				getData();
			}
		});
		getData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_list);
		ButterKnife.bind(this);
		initViews();

	}
}
