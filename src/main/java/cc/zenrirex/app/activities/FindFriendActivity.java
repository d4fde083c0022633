/*
 * Runs a find-friends screen: a recommended-user list topped by a header of invite and Weibo
 * buttons, and a keyword user search that swaps a second list in over it. init wires both lists to
 * load-more containers, then starts the first recommendation page, the relationship-count fetch
 * and the bind-status fetch. Recommendation and search each keep their own backing list and page
 * counter, and each response appends to the list and advances the counter. Relationship counts go
 * into preferences, and the preference listener registered in init refreshes the Weibo badge built
 * by initHeaderViews.
 */
package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.FindFriendAdapter;
import cc.zenrirex.app.adapter.search.SearchUserAdapter;
import cc.zenrirex.app.core.SwipeBackCoreActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.Fate;
import cc.zenrirex.app.model.FindFriendData;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.RelationShip;
import cc.zenrirex.app.model.search.SearchContent;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.model.user.BindsEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.util.ShareSDKLoginUtil;
import cc.zenrirex.app.util.ShareSDKUtil;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * handleMessage only dismisses the blocking progress, and the preference listener refreshes the
 * badge on a change to any key.
 */
public class FindFriendActivity extends SwipeBackCoreActivity implements Handler.Callback, SharedPreferences.OnSharedPreferenceChangeListener {

    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.load_more)
    public LoadMoreListViewContainer loadMore;
    @BindView(R.id.search_list)
    public ListView searchList;
    @BindView(R.id.search_more)
    public LoadMoreListViewContainer searchMore;
    @BindView(R.id.search_box)
    public EditText searchBox;
    @BindView(R.id.multiStateView)
    public MultiStateView multiStateView;

    /**
     * Backs friendAdapter and is only ever appended to, so its size tells whether any
     * recommendation page has arrived yet.
     */
    public List<Fate> recommendList = new ArrayList<>();
    /**
     * Shared by reference with searchUserAdapter; startSearch clears it and getSearchData appends
     * to it.
     */
    public List<SearchContent> searchResults = new ArrayList<>();
    public View headerView;
    public FindFriendAdapter friendAdapter;

    /**
     * Each counter is the next page to request, starting at 1; it advances only after a non-empty
     * page, so an error or empty reply makes the next load-more ask for the same page again.
     */
    public int recommendPage = 1, searchPage = 1;
    /**
     * Set by startSearch, so a search load-more request uses the text that was submitted.
     */
    public String keyword = "";
    /**
     * Registered in init and unregistered in onDestroy.
     */
    public SharedPreferences preferences;
    /**
     * Comes from the header view, so updateBadge only works after initHeaderViews has run.
     */
    public TextView badgeView;
    public SearchUserAdapter searchUserAdapter;
    /**
     * Created on the first WeChat or QQ invite tap and reused after that.
     */
    public ShareSDKUtil shareUtil;
    /**
     * Replaced with a fresh entity on every successful getBinds response.
     */
    public BindsEntity bindsEntity;

    public static void start(Activity context) {
        Intent starter = new Intent(context, FindFriendActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_friend);
        // Binding must happen before init, because init uses every bound view at once.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Attached to the back view by the binding class; the keyboard is hidden before finishing so
     * it does not stay open over the previous screen.
     */
    @OnClick
    public void back() {
        SoftInputUtil.hideKeyBoard((Activity) mContext);
        finish();
    }

    /**
     * The header and friendAdapter are built first, so that addHeaderView and setAdapter have
     * non-null arguments; the header is also added before setAdapter, which older ListView
     * versions require.
     */
    public void  init() {
        preferences = PreferencesHelper.getPreferences(mContext);
        preferences.registerOnSharedPreferenceChangeListener(this);
        initHeaderViews();
        list.addHeaderView(headerView);
        list.setAdapter(friendAdapter);
        loadMore.useDefaultFooter();
        // Each load-more on the recommendation list requests the current recommendPage.
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadRecommendUsers();
            }
        });
        searchUserAdapter = new SearchUserAdapter(mContext, searchResults);
        searchList.setAdapter(searchUserAdapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The instanceof check skips taps on rows that do not resolve to a SearchContent,
                // such as the load-more footer.
                if (parent.getItemAtPosition(position) instanceof  SearchContent) {
                    SearchContent searchContent = (SearchContent) parent.getItemAtPosition(position);
                    UIhelper.startUserDetailsAct(mContext, searchContent.getUid());
                }
            }
        });
        searchMore.useDefaultFooter();
        searchMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getSearchData();
            }
        });
        // The screen stays in the loading state until the first recommendation response or error.
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        // A retry from the error view repeats the recommendation and relationship requests;
        // recommendPage is unchanged, so the same page is asked for again.
        multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                loadRecommendUsers();
                getRelationShip();
            }
        });
        loadRecommendUsers();

        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action starts a search, and returning true consumes it; the text
                // is trimmed, and blank text is dropped by startSearch.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    SoftInputUtil.hideKeyBoard((Activity) mContext);
                    startSearch(searchBox.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        searchBox.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString().trim();
                // Emptying the box switches back to the recommendation list without clearing
                // searchResults or cancelling a pending search; typing text alone never starts a
                // search.
                if (text.length() == 0) {
                    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                    loadMore.setVisibility(View.VISIBLE);
                    searchMore.setVisibility(View.GONE);
                }
            }
        });

        // These run alongside loadRecommendUsers, and their failures never change multiStateView.
        getRelationShip();
        getBinds();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 121 returning RESULT_OK counts; the mobile flag is stored as "1"
        // before the contacts screen opens.
        if (requestCode == 121 && resultCode == RESULT_OK) {
            toast("绑定手机号码成功");
            PreferencesHelper.setMobile(mContext, "1");
            ContactFriendActivity.launch(this);
        }
    }

    private void getRelationShip() {
        loadRelationShip("");
    }

    private void getBinds() {
        // Each response starts a new entity with every platform set to "0", marks each name in the
        // server list as "1" through setBindValue, and copies that name into the new entity's
        // list. For example, binds ["qq","weibo"] give Qq and Wb "1" and the rest "0". The result
        // then replaces the stored binds, while an error only shows a toast.
        bind(httpClient.getBinds(), new ActionRespone<BindsEntity>() {
            @Override
            public void onNext(BindsEntity object) {
                bindsEntity = new BindsEntity();
                bindsEntity.setQq("0");
                bindsEntity.setWx("0");
                bindsEntity.setFacebook("0");
                bindsEntity.setTwitter("0");
                bindsEntity.setWb("0");
                bindsEntity.setDouban("0");

                if (object != null && object.getBinds().size() >= 0) {
                    for (int i = 0; i < object.getBinds().size(); i++) {
                        setBindValue(object.getBinds().get(i), "1");
                        bindsEntity.getBinds().add(object.getBinds().get(i));
                    }
                }
                PreferencesHelper.saveBinds(mContext, bindsEntity);
            }

            @Override
            public void onError(Errors e) {
                ToastUtil.show(mContext, e.getResponeMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on, preference changes no longer reach updateBadge.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        SoftInputUtil.hideKeyBoard(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        dismissBlockingProgress();
        // Returning false reports the message as not handled.
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        updateBadge();
    }

    public final void updateBadge() {
        // A positive Weibo count is shown as the badge text, and zero or a negative count hides
        // the badge.
        if (PreferencesHelper.getSinaMsgCount(mContext) > 0) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(PreferencesHelper.getSinaMsgCount(mContext) + "");
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    public final void loadRelationShip(String timeline) {
        // Both tip counts are copied into preferences, with non-positive values stored as 0 (for
        // example -2 becomes 0), and then the badge is refreshed from the stored Weibo count.
        // Errors are ignored, so the badge keeps its last stored value.
        bind(httpClient.relationship(""), new ActionRespone<RelationShip>() {
            @Override
            public void onNext(RelationShip object) {
                if (object.getContactTips() > 0) {
                    PreferencesHelper.setContactMsg(mContext, object.getContactTips());
                } else {
                    PreferencesHelper.setContactMsg(mContext, 0);
                }
                if (object.getWeiboTips() > 0) {
                    PreferencesHelper.setSinaMsgCount(mContext, object.getWeiboTips());
                } else {
                    PreferencesHelper.setSinaMsgCount(mContext, 0);
                }
                updateBadge();
            }

            @Override
            public void onError(Errors e) {

            }
        });
    }

    public void startSearch(String keyword) {
        // A blank keyword returns before any state changes, so the current list stays as it is.
        if (StrUtils.isBlank(keyword)) {
            return;
        }
        // The keyword is saved so that later load-more pages repeat the same query; the results
        // are cleared and the page is reset to 1 before the first fetch.
        this.keyword = keyword;
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        searchMore.setVisibility(View.VISIBLE);
        loadMore.setVisibility(View.GONE);
        searchResults.clear();
        searchPage = 1;
        getSearchData();
    }

    public final void initHeaderViews() {
        // Inflated with no parent; the ListView attaches it as a header in init.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.view_find_friend_head, null);
        friendAdapter = new FindFriendAdapter(this, recommendList);
        badgeView = (TextView) headerView.findViewById(R.id.sina_msg);

        ImageView wechatView = (ImageView) headerView.findViewById(R.id.findfriend_wechat);
        ImageView qqView = (ImageView) headerView.findViewById(R.id.findfriend_qq);
        ImageView sinaView = (ImageView) headerView.findViewById(R.id.findfriend_sina);

        sinaView.setSelected(true);
        qqView.setSelected(true);
        wechatView.setSelected(true);

        // The WeChat and QQ invites build the same ShareData from the current user's id and
        // nickname and differ only in the target platform name.
        wechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareData shareData = new ShareData("Snapway", "", "http://app.example/download",
                        EShareType.INVITE, "http://dn.app.example/icon.png");
                shareData.setUserId(UserHelper.getInstance().getUser().getUid() + "");
                shareData.setUserName(UserHelper.getInstance().getUser().getNickName());
                if (shareUtil == null) {
                    shareUtil = new ShareSDKUtil(mContext);
                }
                shareUtil.share(shareData, Wechat.NAME);
            }
        });

        qqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareData shareData = new ShareData("Snapway", "", "http://app.example/download",
                        EShareType.INVITE, "http://dn.app.example/icon.png");
                shareData.setUserId(UserHelper.getInstance().getUser().getUid() + "");
                shareData.setUserName(UserHelper.getInstance().getUser().getNickName());
                if (shareUtil == null) {
                    shareUtil = new ShareSDKUtil(mContext);
                }
                shareUtil.share(shareData, QQ.NAME);
            }
        });

        sinaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the stored Sina flag at "1", the Weibo friend list opens directly.
                // Otherwise, Weibo is authorized through ShareSDK, and the returned user id and
                // token are bound to the account with a blocking request. On success the flag is
                // set to "1", so later taps skip authorization.
                if (PreferencesHelper.getSina(mContext).equals("1")) {
                    WeiboFriendActivity.launch((Activity) mContext);
                } else {
                    ShareSDKLoginUtil shareLoginUtil = new ShareSDKLoginUtil(mContext);
                    shareLoginUtil.authorize(SinaWeibo.NAME, new ShareSDKLoginUtil.ShareLoginLister() {
                        @Override
                        public void onComplete(String platform, HashMap<String, Object> data) {
                            Platform sina = ShareSDK.getPlatform(platform);
                            PlatformDb platformDb = sina.getDb();
                            // Without platform data there is no id or token to bind, so the tap
                            // ends silently.
                            if (platformDb == null) {
                                return;
                            }
                            blockingSubscribe(httpClient.bindThirdPartyType("weibo", platformDb.getUserId()
                                    , platformDb.getToken()), new ActionRespone<NoneResponse>() {
                                @Override
                                public void onNext(NoneResponse object) {
                                    PreferencesHelper.setSina(mContext, "1");
                                    WeiboFriendActivity.launch(FindFriendActivity.this);
                                }

                                @Override
                                public void onError(Errors e) {
                                    toast(e.getResponeMessage());
                                }

                            });
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            }
        });
        // Shows the count already stored from an earlier visit, before the relationship response
        // arrives.
        updateBadge();
    }

    public final void loadRecommendUsers() {
        // The page number is sent as a string. For a non-empty page, the first argument to
        // loadMoreFinish is false and the second is true. For an empty page the second is false,
        // and the first is true only when nothing has loaded yet.
        bind(httpClient.recommendUser(recommendPage + ""), new ActionRespone<FindFriendData>() {
            @Override
            public void onNext(FindFriendData object) {
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                if (object.getList().size() > 0) {
                    recommendPage++;
                    recommendList.addAll(object.getList());
                    friendAdapter.notifyDataSetChanged();
                    loadMore.loadMoreFinish(false, true);
                } else {
                    if (recommendList.size() == 0) {
                        loadMore.loadMoreFinish(true, false);
                    } else {
                        loadMore.loadMoreFinish(false, false);
                    }
                }
            }

            @Override
            public void onError(Errors e) {
                toast(e.getResponeMessage());
                loadMore.loadMoreError(0, e.getResponeMessage());
                // With nothing loaded, the full error view appears, and tapping it retries.
                // Otherwise the loaded list stays, and only the footer shows the error.
                if (recommendList.size() == 0) {   // 显示error和其他的view
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                }
            }
        });
    }

    private void getSearchData() {
        // Each page uses the saved keyword and searchPage. A page of 15 or more results leaves
        // paging open, while a shorter page closes it after appending. For example, 7 results
        // append, move searchPage to 2 and stop load-more. An empty first page shows the empty
        // state.
        bind(httpClient.search("0", keyword, searchPage + ""), new ActionRespone<List<SearchContent>>() {
            @Override
            public void onNext(List<SearchContent> object) {
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                if (object != null && object.size() > 0) {
                    searchPage++;
                    searchResults.addAll(object);
                    searchUserAdapter.notifyDataSetChanged();
                    if (object.size() < 15) {
                        searchMore.loadMoreFinish(false, false);
                    } else {
                        searchMore.loadMoreFinish(false, true);
                    }
                } else {
                    if (searchResults.size() == 0) {
                        multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                        searchMore.loadMoreFinish(true, false);
                    } else {
                        searchMore.loadMoreFinish(false, false);
                    }
                }
            }

            @Override
            public void onError(Errors e) {
                // Unlike the recommendation path, a search error returns to the content state even
                // when there are no results, and the failure appears only in the footer and a
                // toast.
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                searchMore.loadMoreError(0, e.getResponeMessage());
                toast(e.getResponeMessage());
            }
        });
    }

    /**
     * Maps the server's platform names onto the entity's setters and ignores any other name. It
     * needs bindsEntity to be non-null, which getBinds ensures by creating it first.
     */
    public final void setBindValue(String value, String isBind) {
        switch (value) {
            case "weibo":
                bindsEntity.setWb(isBind);
                break;
            case "weixin":
                bindsEntity.setWx(isBind);
                break;
            case "qq":
                bindsEntity.setQq(isBind);
                break;
            case "facebook":
                bindsEntity.setFacebook(isBind);
                break;
            case "twitter":
                bindsEntity.setTwitter(isBind);
                break;
            case "douban":
                bindsEntity.setDouban(isBind);
                break;
            default:
                break;
        }
    }
}
