/*
 * Shows the user's Weibo relationships as one sticky-header list. onCreate binds views before
 * init, because init uses the toolbar and the state view at once. init sets up the toolbar title,
 * shows the loading state and starts getConcent; the error view's click repeats that request. Each
 * successful reply appends registered entries and then unregistered ones to the shared relations
 * list, and builds a new adapter over it. The toolbar's home button is routed to the normal back
 * action.
 */
package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.WeiboFriendAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.RelationEntity;
import cc.zenrirex.app.model.RelationShip;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class WeiboFriendActivity extends RxCoreActivity {
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.titleName)
	public TextView titleName;
	@BindView(R.id.multiStateView)
	public MultiStateView multiStateView;
	@BindView(R.id.list)
	public StickyListHeadersListView list;
	/**
	 * Registered relationships come first and unregistered ones follow; the adapter relies on this
	 * order through the count passed to it.
	 */
	public List<RelationEntity> relations = new ArrayList<>();

	public static void launch(Activity context) {
		Intent mIntent = new Intent(context, WeiboFriendActivity.class);
		context.startActivity(mIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_friend);
		ButterKnife.bind(this);
		init();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's navigation icon reports the android.R.id.home item, so it behaves like the
		// system back button.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void getConcent() {
		bind(httpClient.relationship(""), new ActionRespone<RelationShip>() {
			@Override
			public void onError(Errors errors) {
				multiStateView.setViewState(MultiStateView.ViewState.ERROR);
				toast(errors.getResponeMessage());
			}

			@Override
			public void onNext(RelationShip data) {
				multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
				if (data.getWeiboRegisterRelationships().size() > 0) {
					// Size checks skip empty groups; the two addAll calls must stay in this order.
					relations.addAll(data.getWeiboRegisterRelationships());
				}
				if (data.getWeiboUnRegisterRelationships().size() > 0) {
					relations.addAll(data.getWeiboUnRegisterRelationships());
				}
				// The third argument counts the registered entries, which is also the index where
				// unregistered ones begin; for example, 3 registered and 5 unregistered give 8
				// rows, with the boundary at 3.
				list.setAdapter(new WeiboFriendAdapter(WeiboFriendActivity.this, relations, data.getWeiboRegisterRelationships().size()));
			}
		});
	}

	public void init() {

		// Must run before getSupportActionBar, which otherwise has no action bar to return.
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ssdk_back_arr);
		titleName.setText(R.string.weibo_friend);
		// The built-in title is hidden so that only the titleName view shows the screen name.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		multiStateView.setViewState(MultiStateView.ViewState.LOADING);
		getConcent();
		multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				multiStateView.setViewState(MultiStateView.ViewState.LOADING);
				getConcent();
			}
		});
	}
}
