/*
 * Runs a find-friends screen with two lists in one layout: recommended users under a header of
 * invite and Weibo icons, and search results that replace them while a non-blank query is set.
 * onActivityCreated wires the adapters and load-more handlers, then requests recommendations,
 * relationship tip counts and bound third-party accounts. Tip counts are written through
 * PreferencesHelper, and the fragment listens for preference changes to refresh the Weibo badge.
 * setQuery switches between the lists and restarts search paging, and search callbacks drop
 * responses for a keyword that is no longer current.
 */
package cc.zenrirex.app.fragments.search;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.ContactFriendActivity;
import cc.zenrirex.app.activities.WeiboFriendActivity;
import cc.zenrirex.app.adapter.FindFriendAdapter;
import cc.zenrirex.app.adapter.search.SearchUserAdapter;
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
import cc.zenrirex.app.util.ShareSDKLoginUtil;
import cc.zenrirex.app.util.ShareSDKUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchUserFragment extends SearchBaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @BindView(R.id.list)
    public ListView list;

    @BindView(R.id.load_more)
    public LoadMoreListViewContainer loadMore;

    @BindView(R.id.search_list)
    public ListView searchList;

    @BindView(R.id.search_more)
    public LoadMoreListViewContainer searchMore;

    public SearchUserAdapter userAdapter;

    public FindFriendAdapter findFriendAdapter;

    /**
     * Backs findFriendAdapter; loadRecommendUsers appends each new page here.
     */
    public List<Fate> fateList = new ArrayList<>();

    /**
     * Weibo badge inside the header; it is null until initHeaderView runs, so updateContactBadge
     * must not be called earlier.
     */
    public TextView sinaMsg;

    /**
     * Shared by both SearchUserAdapter instances; getSearchData appends to it and setQuery clears
     * it.
     */
    public List<SearchContent> searchContents = new ArrayList<>();

    @BindView(R.id.multiStateView)
    public MultiStateView multiStateView;

    public SearchUserAdapter searchAdapter;

    public ShareSDKUtil shareUtil;

    /**
     * Null until getBinds receives its first successful response, and replaced as a whole each
     * time.
     */
    public BindsEntity binds;

    /**
     * Next recommendation page to request, starting at 1 and advanced only after a non-empty page.
     */
    public int recommendPage = 1;

    /**
     * Next search page to request; setQuery resets it to 1 for each new keyword.
     */
    public int searchPage = 1;

    /**
     * Keyword of the current search; getSearchData callbacks compare against it to discard stale
     * results.
     */
    public String searchKeyword = "";

    public SharedPreferences preferences;
    public View headerView;

    /**
     * binds is assigned before the loop because updateBindField writes into it. Example: a
     * response listing "qq" and "weibo" leaves qq and wb at "1" and the other four at "0", and
     * both names are added to binds' list. On error binds keeps its previous value.
     */
    private void getBinds() {
        bind(httpClient.getBinds(), new ActionRespone<BindsEntity>() {
            @Override
            public void onNext(BindsEntity response) {
                // every platform starts unbound; the ones returned by the server are marked bound
                binds = new BindsEntity();
                binds.setQq("0");
                binds.setWx("0");
                binds.setFacebook("0");
                binds.setTwitter("0");
                binds.setWb("0");
                binds.setDouban("0");
                if (response != null && response.getBinds().size() >= 0) {
                    for (int i = 0; i < response.getBinds().size(); i++) {
                        // A name that matches none of the switch cases leaves every flag
                        // unchanged, but it is still copied into the list on the next line.
                        updateBindField(response.getBinds().get(i), "1");
                        binds.getBinds().add(response.getBinds().get(i));
                    }
                }
                PreferencesHelper.saveBinds(mContext, binds);
            }

            @Override
            public void onError(final Errors e) {
                ToastUtil.show(mContext, e.getResponeMessage());
            }
        });
    }

    /**
     * Used at start-up and by the error view's retry.
     */
    private void getRelationShip() {
        loadRelationShip("");
    }

    /**
     * The keyword is copied at request time so the callbacks can tell whether setQuery changed it
     * while the request was in flight. The page is sent as a string.
     */
    private void getSearchData() {
        final String requestKeyword = searchKeyword;
        bind(httpClient.search("0", requestKeyword, "" + searchPage), new ActionRespone<List<SearchContent>>() {
            @Override
            public void onNext(List<SearchContent> response) {
                // Without this check, a slow response for an old keyword would be appended to the
                // new keyword's results and would advance searchPage.
                if (!requestKeyword.equals(searchKeyword)) {
                    return;
                }
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                if (response != null && response.size() > 0) {
                    searchPage++;
                    searchContents.addAll(response);
                    searchAdapter.notifyDataSetChanged();
                    // A page shorter than 15 is taken as the last one. For example, 15 results
                    // allow another load-more, while 9 results end paging.
                    searchMore.loadMoreFinish(false, response.size() < 15 ? false : true);
                } else if (searchContents.size() == 0) {
                    multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                    searchMore.loadMoreFinish(true, false);
                } else {
                    searchMore.loadMoreFinish(false, false);
                }
            }

            @Override
            public void onError(final Errors e) {
                if (!requestKeyword.equals(searchKeyword)) {
                    return;
                }
                // searchPage is not advanced on error, so the next load-more asks for the same
                // page again.
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                searchMore.loadMoreError(0, e.getResponeMessage());
                toast(e.getResponeMessage());
            }
        });
    }

    /**
     * Non-positive tip counts are stored as 0. For example, weiboTips of -2 stores 0 and hides the
     * badge. The badge is refreshed directly after the writes. Errors are ignored, so the stored
     * counts stay as they were.
     */
    public final void loadRelationShip(String check) {
        bind(httpClient.relationship(""), new ActionRespone<RelationShip>() {
            @Override
            public void onNext(RelationShip response) {
                if (response.getContactTips() > 0) {
                    PreferencesHelper.setContactMsg(mContext, response.getContactTips());
                } else {
                    PreferencesHelper.setContactMsg(mContext, 0);
                }
                if (response.getWeiboTips() > 0) {
                    PreferencesHelper.setSinaMsgCount(mContext, response.getWeiboTips());
                } else {
                    PreferencesHelper.setSinaMsgCount(mContext, 0);
                }
                updateContactBadge();
            }

            @Override
            public void onError(final Errors e) {
            }
        });
    }

    /**
     * Must run before onActivityCreated calls addHeaderView and setAdapter, because it creates
     * both headerView and findFriendAdapter. It ends with updateContactBadge, which can only work
     * once sinaMsg has been assigned here.
     */
    public final void initHeaderView() {

        headerView = LayoutInflater.from(mContext).inflate(R.layout.view_find_friend_head, null);
        findFriendAdapter = new FindFriendAdapter(getActivity(), fateList);

        sinaMsg = (TextView) headerView.findViewById(R.id.sina_msg);
        ImageView wechat = (ImageView) headerView.findViewById(R.id.findfriend_wechat);
        ImageView qq = (ImageView) headerView.findViewById(R.id.findfriend_qq);
        ImageView sina = (ImageView) headerView.findViewById(R.id.findfriend_sina);
        sina.setSelected(true);
        qq.setSelected(true);
        wechat.setSelected(true);
        // The WeChat and QQ handlers send the same invite share, filled with the current user's id
        // and nickname. shareUtil is created on the first click and reused afterwards.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareData data = new ShareData("Snapmark", "", "http://app.example/download", EShareType.INVITE, "http://dn.app.example/icon.png");
                data.setUserId(UserHelper.getInstance().getUser().getUid() + "");
                data.setUserName(UserHelper.getInstance().getUser().getNickName());
                if (shareUtil == null) {
                    shareUtil = new ShareSDKUtil(mContext);
                }
                shareUtil.share(data, Wechat.NAME);
            }
        });

        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareData data = new ShareData("Snapmark", "", "http://app.example/download", EShareType.INVITE, "http://dn.app.example/icon.png");
                data.setUserId(UserHelper.getInstance().getUser().getUid() + "");
                data.setUserName(UserHelper.getInstance().getUser().getNickName());
                if (shareUtil == null) {
                    shareUtil = new ShareSDKUtil(mContext);
                }
                shareUtil.share(data, QQ.NAME);
            }
        });

        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If preferences record Weibo as bound ("1"), the friend list opens directly.
                // Otherwise the user authorizes through ShareSDK, and the platform's user id and
                // token are sent to the server as a "weibo" binding. On success the flag is stored
                // and the list opens. An authorization error does nothing.
                if (PreferencesHelper.getSina(mContext).equals("1")) {
                    WeiboFriendActivity.launch((Activity) mContext);
                } else {
                    new ShareSDKLoginUtil(mContext).authorize(SinaWeibo.NAME, new ShareSDKLoginUtil.ShareLoginLister() {
                        @Override
                        public void onComplete(String platformName, HashMap<String, Object> res) {
                            PlatformDb dbs = ShareSDK.getPlatform(platformName).getDb();
                            // With no platform database there is no user id or token to send, so
                            // the flow stops silently.
                            if (dbs == null) {
                                return;
                            }
                            blockingSubscribe(httpClient.bindThirdPartyType("weibo", dbs.getUserId(), dbs.getToken()), new ActionRespone<NoneResponse>() {
                                @Override
                                public void onNext(NoneResponse response) {
                                    PreferencesHelper.setSina(mContext, "1");
                                    WeiboFriendActivity.launch(getActivity());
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
        updateContactBadge();
    }

    /**
     * Requests page recommendPage. A non-empty page is appended, advances the counter and always
     * allows another load. An empty page ends paging, and its first flag is true only when no user
     * has been loaded at all. Example: pages 1 and 2 return users and page 3 is empty, so
     * recommendPage stays at 3 and loadMoreFinish(false, false) is called.
     */
    public final void loadRecommendUsers() {

        bind(httpClient.recommendUser("" + recommendPage), new ActionRespone<FindFriendData>() {
            @Override
            public void onNext(FindFriendData response) {
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                if (response.getList().size() > 0) {
                    recommendPage++;
                    fateList.addAll(response.getList());
                    findFriendAdapter.notifyDataSetChanged();
                    loadMore.loadMoreFinish(false, true);
                } else {
                    loadMore.loadMoreFinish(fateList.size() == 0 ? true : false, false);
                }
            }

            @Override
            public void onError(final Errors e) {
                toast(e.getResponeMessage());
                loadMore.loadMoreError(0, e.getResponeMessage());
                // The full ERROR state appears only when nothing is loaded, so a failing later
                // page leaves the existing list visible with the footer error.
                if (fateList.size() == 0) {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                }
            }
        });
    }

    /**
     * Maps server binding names onto BindsEntity setters: "weixin" goes to wx and "weibo" goes to
     * wb. Unknown names are ignored. binds must be non-null.
     */
    public final void updateBindField(String bind, String value) {
        switch (bind) {
            case "qq":
                binds.setQq(value);
                break;
            case "weixin":
                binds.setWx(value);
                break;
            case "facebook":
                binds.setFacebook(value);
                break;
            case "twitter":
                binds.setTwitter(value);
                break;
            case "weibo":
                binds.setWb(value);
                break;
            case "douban":
                binds.setDouban(value);
                break;
        }
    }

    /**
     * Reads the count from preferences rather than from a field, so it reflects whatever
     * loadRelationShip or other writers stored last. Counts of 0 or less hide the badge.
     */
    public final void updateContactBadge() {
        if (PreferencesHelper.getSinaMsgCount(mContext) > 0) {
            sinaMsg.setVisibility(View.VISIBLE);
            sinaMsg.setText("" + PreferencesHelper.getSinaMsgCount(mContext));
        } else {
            sinaMsg.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The call order matters: preferences are registered and the header is built before the
        // list gets its header and adapter, and every request is started only after the handlers
        // and states are in place.
        userAdapter = new SearchUserAdapter(getActivity(), searchContents);
        preferences = PreferencesHelper.getPreferences(mContext);
        preferences.registerOnSharedPreferenceChangeListener(this);
        initHeaderView();
        list.addHeaderView(headerView);
        list.setAdapter(findFriendAdapter);
        loadMore.useDefaultFooter();
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadRecommendUsers();
            }
        });

        // Backed by the same searchContents list that getSearchData appends to, so
        // notifyDataSetChanged there shows the new rows.
        searchAdapter = new SearchUserAdapter(mContext, searchContents);
        searchList.setAdapter(searchAdapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked to hold a SearchContent before it is cast to one and
                // used to open the user's details.
                if (parent.getItemAtPosition(position) instanceof SearchContent) {
                    SearchContent content = (SearchContent) parent.getItemAtPosition(position);
                    UIhelper.startUserDetailsAct(mContext, content.getUid());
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

        // LOADING stays until the first recommendation or search callback switches to CONTENT,
        // EMPTY or ERROR.
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);

        // The retry repeats the recommendation and relationship requests but not getBinds.
        multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                loadRecommendUsers();
                getRelationShip();
            }
        });

        // The three start-up requests run independently. Only the recommendation callback changes
        // the view state.
        loadRecommendUsers();
        getRelationShip();
        getBinds();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 121 with RESULT_OK is handled: the mobile flag is stored as "1", a
        // toast is shown and the contact-friends screen opens.
        if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            toast("绑定手机号码成功");
            PreferencesHelper.setMobile(mContext, "1");
            ContactFriendActivity.launch(getActivity());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_user, container, false);
        // Fills the @BindView fields, which onActivityCreated uses, so this must run before that
        // callback.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated. preferences is still null if that
        // callback never ran.
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any preference key refreshes the badge, not only the Weibo count.
        updateContactBadge();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A non-blank new keyword resets the results and page, shows the search container, hides the
     * recommendations and fetches page 1. Repeating the current keyword changes nothing. A blank
     * query shows the recommendations again, while searchKeyword and searchContents keep their old
     * values.
     */
    @Override
    public void setQuery(String query) {
        if (!StrUtils.isBlank(query)) {
            if (!this.searchKeyword.equals(query)) {
                this.searchKeyword = query;
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                searchMore.setVisibility(View.VISIBLE);
                loadMore.setVisibility(View.GONE);
                // The list is cleared before the fetch so that page 1 replaces the old results.
                // Any in-flight page for the previous keyword is dropped by the keyword check in
                // getSearchData.
                searchContents.clear();
                searchPage = 1;
                getSearchData();
            }
        }
        if (StrUtils.isBlank(query)) {
            searchMore.setVisibility(View.GONE);
            loadMore.setVisibility(View.VISIBLE);
        }
    }
}
